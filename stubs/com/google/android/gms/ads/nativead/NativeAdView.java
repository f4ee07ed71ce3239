// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAdView): a plain
// FrameLayout; no ad is served here, so the registrations are not kept.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
