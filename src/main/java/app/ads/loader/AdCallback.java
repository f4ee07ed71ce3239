package app.ads.loader;

/**
 * Result of an ad step. NativeAdLoader calls onLoaded to hand the decision over; the admob
 * listeners call onLoaded with the loaded ad, or onFailed with the error message.
 */
public interface AdCallback {

    void onLoaded(Object result);

    void onFailed(Object error);
}
