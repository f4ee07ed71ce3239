package app.ads.admob;

import android.app.Activity;
import android.view.ViewGroup;

import app.brarara.core.callback.ads.NativeAdCallback;

/**
 * Carries the activity, the container and the callback for one native ad load. All three are fixed
 * at construction.
 */
public final class NativeAdParams implements h.e.b.b.a.z.b.c {
    public final Activity activity;
    public final ViewGroup container;
    public final NativeAdCallback listener;

    public NativeAdParams(Activity activity, ViewGroup container, NativeAdCallback listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }
}
