/*
 * Reports each native ad lifecycle event by logging a named event through Utils.logEvent. Only two
 * events do more: a load failure passes the error message to the optional AdCallback, and a click
 * hides the optional container holding the ad.
 */
package app.ads.admob;

import android.view.View;
import android.view.ViewGroup;

import app.ads.loader.AdCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import app.util.Utils;

public final class NativeAdListener extends AdListener {
    public final AdCallback listener;
    public final ViewGroup container;

    public NativeAdListener(AdCallback listener, ViewGroup container) {
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void onAdClosed() {
        Utils.logEvent("ad_admob_native_closed");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        ResponseInfo responseInfo = error.getResponseInfo();
        responseInfo.getResponseId();
        String errorMessage = error.getMessage();

        // The callback is optional; with none set, a failure is only logged.
        if (listener != null)
            listener.onFailed(errorMessage);

        Utils.logEvent("ad_admob_native_failed");
    }

    @Override
    public void onAdImpression() {
        Utils.logEvent("ad_admob_native_impression");
    }

    @Override
    public void onAdLoaded() {
        Utils.logEvent("ad_admob_native_loaded");
    }

    @Override
    public void onAdOpened() {
        Utils.logEvent("ad_admob_native_opened");
    }

    @Override
    public void onAdClicked() {
        // Hiding the container takes the ad out of view once the user has tapped it.
        if (container != null)
            container.setVisibility(View.GONE);

        Utils.logEvent("ad_admob_native_clicked");
    }
}
