// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.NativeAdOptions): the app
// only uses the default options.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
