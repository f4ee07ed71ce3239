package app.ads.admob;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class AdsInitializer {

    /**
     * Starts the Mobile Ads SDK with the application context. InitListener is told when it is done.
     */
    public static void initialize(Application application) {
        // get global application context
        final Context context = application.getApplicationContext();
        InitListener listener = new InitListener();
        MobileAds.initialize(context, listener);
    }
}
