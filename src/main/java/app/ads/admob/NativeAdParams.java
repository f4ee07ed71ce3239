package app.ads.admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads.loader.AdCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Carries the activity, the container and the callback for one native ad load. All three are fixed
 * at construction.
 */
public final class NativeAdParams implements NativeAd.OnNativeAdLoadedListener {
    public final Activity activity;
    public final ViewGroup container;
    public final AdCallback listener;

    public NativeAdParams(Activity activity, ViewGroup container, AdCallback listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    /**
     * Shows the loaded ad's media in the container, in place of whatever it held, and passes the ad
     * on to the callback. The ad's image fills the media view with a centre crop.
     */
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdView adView = new NativeAdView(activity);
        MediaView mediaView = new MediaView(activity);
        mediaView.setOnHierarchyChangeListener(new ImageFitListener());
        adView.addView(mediaView);
        adView.setMediaView(mediaView);
        adView.setNativeAd(nativeAd);

        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);

        if (listener != null)
            listener.onLoaded(nativeAd);
    }
}
