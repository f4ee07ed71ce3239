package app.ads.loader;

import android.app.Activity;

/**
 * Starts a native ad load for a screen. Which ad network, if any, is asked is left to the
 * callback: its onLoaded decides and makes the request itself.
 */
public class NativeAdLoader {

    /**
     * There is no result of its own to pass on, so onLoaded gets null.
     */
    public static void load(Activity activity, AdCallback callback) {
        callback.onLoaded(null);
    }
}
