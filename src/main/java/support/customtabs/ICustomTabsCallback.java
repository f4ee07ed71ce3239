package support.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The callback a client hands to {@link ICustomTabsService#newSession(ICustomTabsCallback)}.
 */
public interface ICustomTabsCallback extends IInterface {
    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements ICustomTabsCallback {

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
