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
    protected void a(int resultCode, Bundle resultData) {
    }

    /**
     * The binder that delivers incoming results to its owning receiver, this$0.
     */
    public static class MyResultReceiver extends IResultReceiver.Stub {
        public final ResultReceiver this$0;

        public MyResultReceiver(ResultReceiver owner) {
            this.this$0 = owner;
        }
    }
}
