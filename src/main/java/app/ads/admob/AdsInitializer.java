package app.ads.admob;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;

import h.e.b.b.f.a.d3;
import h.e.b.b.f.a.dd;
import h.e.b.b.f.a.m1;
import h.e.b.b.f.a.n1;
import h.e.b.b.f.a.o1;
import h.e.b.b.f.a.p1;
import h.e.b.b.f.a.rm;
import h.e.b.b.f.a.ut2;
import h.e.b.b.f.a.v2;
import h.e.b.b.f.a.zc;

public class AdsInitializer {

    /**
     * Exactly one of the three branches runs under settingManager.b's lock. Only the branch where
     * neither d nor e is set does the setup, and it sets d first, so an overlapping call only adds
     * its listener.
     */
    public static void initialize(Application application) {
        // get global application context
        final Context context = application.getApplicationContext();
        InitListener listener = new InitListener();
        // Mobile Ads SDK initialization, inlined
        p1 settingManager = p1.a();
        synchronized (settingManager.b) {
            if (settingManager.d) {
                p1.a().a_4.add(listener);
            } else if (settingManager.e) {
                settingManager.c();
            } else {
                settingManager.d = true;
                p1.a().a_4.add(listener);
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                try {
                    // This branch never runs. It keeps the RemoteException catch legal for the
                    // calls below.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // The shared zc instance is created on first use, and this runs inside the
                    // lock above.
                    if (zc.b == null) {
                        zc.b = new zc();
                    }
                    zc.b.a(context, null);
                    settingManager.d(context);
                    settingManager.c.q2(new o1(settingManager));
                    settingManager.c.i1(new dd());
                    settingManager.c.b();
                    settingManager.c.j2(null, new h.e.b.b.d.b<>(null));
                    d3.a(context);
                    v2<Boolean> flag = d3.Y2;
                    // Only when the flag is false and b() does not end in "0" is the message
                    // logged and the listener posted to m1.
                    if (!ut2.j.f.a(flag).booleanValue() && !settingManager.b().endsWith("0")) {
                        h.e.b.b.a.u.a.s2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new n1(settingManager);
                        rm.b.post(new m1(settingManager, listener));
                    }
                } catch (RemoteException e) {
                    h.e.b.b.a.u.a.L2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
    }
}
