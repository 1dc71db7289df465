/*
 * Carries an ICallback binder through a Parcel so the receiving side can call back. Reading turns
 * the received binder into an ICallback via asInterface; writing creates a local CallbackStub on
 * first use and writes it, so remote notify calls land in that stub. The stub posts a CallbackTask
 * when handler is set and otherwise calls the empty deliverResult directly; handler is a final
 * null, so the direct call is the one taken.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class BinderCallback implements Parcelable {

    public ICallback binder;
    public final Handler handler = null;

    public void deliverResult(int code, Bundle data) {}

    public BinderCallback(Parcel in) {
        this.binder = ICallback.Stub.asInterface(in.readStrongBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lock keeps two concurrent writes from each creating a stub, so every parcel carries
        // the same binder.
        synchronized (this) {
            if (binder == null) {
                binder = new CallbackStub();
            }
            dest.writeStrongBinder(binder.asBinder());
        }
    }

    public class CallbackTask implements Runnable {

        public final int code;
        public final Bundle data;

        public CallbackTask(int code, Bundle data) {
            this.code = code;
            this.data = data;
        }

        @Override
        public void run() {
            deliverResult(code, data);
        }

    }

    public class CallbackStub extends ICallback.Stub {

        @Override
        public void notify(int code, Bundle data) {
            if (handler != null) {
                handler.post(new CallbackTask(code, data));
            } else {
                deliverResult(code, data);
            }
        }

    }

    public static final Creator<BinderCallback> CREATOR = new Creator<BinderCallback>() {
        @Override
        public BinderCallback createFromParcel(Parcel in) {
            return new BinderCallback(in);
        }

        @Override
        public BinderCallback[] newArray(int size) {
            return new BinderCallback[size];
        }
    };

}
