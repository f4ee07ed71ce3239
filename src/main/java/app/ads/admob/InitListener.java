package app.ads.admob;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The status passed to onInitializationComplete is ignored; this only satisfies the listener type
 * the initialization expects.
 */
public final class InitListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus status) {}
}
