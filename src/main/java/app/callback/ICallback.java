/*
 * Carries a notify call, made of a result code and an optional Bundle, across a Binder. Proxy
 * writes the call into a parcel and transacts it, and Stub.onTransact reads it back in the same
 * order and calls the receiver's notify. asInterface picks between the two, so a caller in the
 * same process skips parceling. The parcel holds the interface token, the code, then a flag of 1
 * or 0, and the bundle follows only when the flag is 1.
 */
package app.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which a result (a code and a bundle) is sent back to the side that
 * wrote a BinderCallback into a parcel.
 */
public interface ICallback extends IInterface {

    void notify(int code, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements ICallback {
        public static final String DESCRIPTOR = "app.callback.ICallback";
        /**
         * The first user transaction code; Proxy.notify and onTransact must use the same value.
         */
        public static final int TRANSACTION_notify = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this stub under DESCRIPTOR, so queryLocalInterface in asInterface returns
            // it for a binder of this process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local stub when the binder lives in this process, otherwise a proxy that transacts.
         */
        public static ICallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICallback) {
                return (ICallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the system's interface query with the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_notify: {
                    // Throws when the parcel's interface token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    // Mirrors the flag Proxy writes: a nonzero flag means a bundle follows, and
                    // zero gives null.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    notify(resultCode, bundle);
                    // Writes the empty exception header that Proxy's readException expects.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements ICallback {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notify(int code, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes a two-way call that blocks until the stub has run notify and
                    // replied.
                    remote.transact(TRANSACTION_notify, data, reply, 0);
                    // Rethrows an exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
