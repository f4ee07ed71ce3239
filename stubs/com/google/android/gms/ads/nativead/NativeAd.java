// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAd). No ad is served
// here, so no instance is ever made.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
