package ir.garrofen.elaanplus;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.garrofen.AppHelper;

/**
 * Entry point of the library. The app gets the shared instance, sets it up with the chainable
 * setters and calls build() once, which starts the helpers and asks for the remote config.
 */
public class GarrofenPlus {

    /**
     * Analytics instance AppHelper.logEvent sends its events to. Events are dropped while it is
     * null.
     */
    public static FirebaseAnalytics analytics;

    /**
     * RemoteConfig sends no request while this is false.
     */
    public static boolean remoteConfigEnabled;

    /**
     * On a debug build, lets RemoteConfig fetch once a minute whatever interval the server gave.
     */
    public static boolean testModeEnabled;

    private static GarrofenPlus instance;

    private Context context;

    private GarrofenPlus() {
    }

    /**
     * The instance is created on first use and shared; each call hands it the caller's context,
     * which build() passes on to AppHelper.
     */
    public static GarrofenPlus getInstance(Context context) {
        if (instance == null) {
            instance = new GarrofenPlus();
        }
        instance.context = context;
        return instance;
    }

    public GarrofenPlus setAnalytics(FirebaseAnalytics analytics) {
        GarrofenPlus.analytics = analytics;
        return this;
    }

    public GarrofenPlus setRemoteConfigEnabled(boolean enabled) {
        remoteConfigEnabled = enabled;
        return this;
    }

    /**
     * Turns AppHelper's logging on or off.
     */
    public GarrofenPlus setDebugEnabled(boolean enabled) {
        AppHelper.loggingEnabled = enabled;
        return this;
    }

    /**
     * The distribution segment the app is published in, for example "playstore". Nothing here
     * reads it.
     */
    public GarrofenPlus setSegment(String segment) {
        return this;
    }

    /**
     * Sets up AppHelper (topic subscription, token, settings) and makes the first remote config
     * request, which RemoteConfig throttles itself.
     */
    public void build() {
        AppHelper.init(context);
        RemoteConfig.requestRemoteConfig();
    }
}
