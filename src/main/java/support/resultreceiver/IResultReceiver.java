/*
 * Binder interface for delivering a result code and an optional Bundle across processes. The Stub
 * decodes an incoming call into those two values and passes them to the owner of its
 * ResultReceiver.MyResultReceiver. The Proxy only wraps a remote binder.
 */
package support.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IResultReceiver {
        public static final int NO_FLAGS = 0;

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object directly to
            // callers in the same process.
            this.attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query with the same string that attachInterface registered.
                case INTERFACE_TRANSACTION:
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                case IBinder.FIRST_CALL_TRANSACTION:
                    // The wire format is the token, the result code, then an int flag where
                    // nonzero means a Bundle follows; e.g. code 1 with flag 0 delivers a null
                    // Bundle.
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    final int resultCode = data.readInt();
                    final Bundle resultData;
                    if (0 != data.readInt()) {
                        resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }
                    // The only stub implementation is the receiver's inner binder; deliver to its owner.
                    ResultReceiver.MyResultReceiver receiver = (ResultReceiver.MyResultReceiver) this;
                    receiver.owner.onReceiveResult(resultCode, resultData);
                    return true;
            }
            // Any other code falls back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IResultReceiver {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
