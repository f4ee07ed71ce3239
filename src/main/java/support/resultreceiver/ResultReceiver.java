package support.resultreceiver;

import android.os.Bundle;

/**
 * Receives a result code and data sent through its binder, {@link MyResultReceiver}.
 */
public class ResultReceiver {

    /**
     * Called when a result is received. Override to handle it; the default does nothing.
     *
     * @param resultCode The result code sent.
     * @param resultData The data sent, may be null.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    /**
     * The binder that delivers incoming results to its owning receiver.
     */
    public static class MyResultReceiver extends IResultReceiver.Stub {
        public final ResultReceiver owner;

        public MyResultReceiver(ResultReceiver owner) {
            this.owner = owner;
        }
    }
}
