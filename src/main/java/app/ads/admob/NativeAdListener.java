package app.ads.admob;

import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import app.brarara.core.callback.ads.NativeAdCallback;
import h.e.b.b.a.k_2;
import h.e.b.b.a.o;
import h.e.b.b.f.a.z0;
import app.util.Utils;

/**
 * Sends each native ad event to analytics. Only a load failure reaches the callback, and a click
 * hides the container.
 */
public final class NativeAdListener extends h.e.b.b.a.c {
    public final NativeAdCallback listener;
    public final ViewGroup container;

    public NativeAdListener(NativeAdCallback listener, ViewGroup container) {
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void b() {
        Utils.logAnalyticsEvent("ad_admob_native_closed");
    }

    @Override
    public void c(k_2 i) {
        o responseInfo = i.c();
        try {
            // This branch never runs. It makes the RemoteException catch legal even if nothing
            // else in the block declares that exception.
            if (false) {
                throw (RemoteException) null;
            }
            z0 delegate = responseInfo.a_4;
            if (delegate != null) {
                delegate.d();
            }
        } catch (RemoteException e) {
            // The error is only logged; the callback and the failure event below still run.
            h.e.b.b.a.u.a.x2("Could not forward getResponseId to ResponseInfo.", e);
        }
        String errorMessage = i.b;

        if (listener != null)
            listener.onAdFailedToLoad(errorMessage);

        Utils.logAnalyticsEvent("ad_admob_native_failed");
    }

    @Override
    public void d() {
        Utils.logAnalyticsEvent("ad_admob_native_impression");
    }

    @Override
    public void f() {
        Utils.logAnalyticsEvent("ad_admob_native_loaded");
    }

    @Override
    public void g() {
        Utils.logAnalyticsEvent("ad_admob_native_opened");
    }

    @Override
    public void t() {
        // With no container, the hiding step is skipped, but the click is still logged.
        if (container != null)
            container.setVisibility(View.GONE);

        Utils.logAnalyticsEvent("ad_admob_native_clicked");
    }
}
