package support.customtabs;

import android.os.Binder;
import android.os.IInterface;

/**
 * The callback a client hands to {@link ICustomTabsService#newSession(ICustomTabsCallback)}.
 */
public interface ICustomTabsCallback extends IInterface {
    /** Local-side IPC implementation stub class; newSession sends it as the callback's binder. */
    abstract class Stub extends Binder implements ICustomTabsCallback {
    }
}
