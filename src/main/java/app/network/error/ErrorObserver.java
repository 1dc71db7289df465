/*
 * Base observer that does the shared UI work for request results. It forwards values to onResult
 * and hands the Disposable to attachDisposable. On completion or error it dismisses the progress
 * dialog, and an error also becomes a toast followed by onErrorShown. Every callback casts this to
 * ProgressObserver, so concrete observers must extend that subclass.
 */
package app.network.error;

import android.util.Log;
import android.widget.Toast;

import com.miderex.harbourcimoc.application.MyApplication;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public abstract class ErrorObserver<T> implements Observer<T> {
    /**
     * One Toast is kept per observer; later messages replace its text instead of stacking new
     * toasts.
     */
    public Toast toast;

    @Override
    public void onNext(T t) {
        ((ProgressObserver<T>) this).onResult(t);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        ProgressObserver progressObserver = (ProgressObserver) this;
        Log.d("doOnSubscribe", "doOnSubscribe");
        progressObserver.attachDisposable(disposable);
    }

    @Override
    public void onComplete() {
        ProgressObserver progressObserver = (ProgressObserver) this;
        Log.d("doOnCompleted", "doOnCompleted");
        if (progressObserver.progressDialog != null) {
            Log.d("doOnCompleted", "dismissAllowingStateLoss");
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host
            // has saved its state.
            progressObserver.progressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Known network failures map to localized messages, checked in this order; SSL handshake
        // failures share the message used for refused connections.
        if (e instanceof SocketTimeoutException) {
            handleError(MyApplication.instance.getResources().getString(R.string.Network_link_timeout));
        } else if ((e instanceof ConnectException) || (e instanceof SSLHandshakeException)) {
            handleError(MyApplication.instance.getResources().getString(R.string.Abnormal_network_link));
        } else if (e instanceof UnknownHostException) {
            handleError(MyApplication.instance.getResources().getString(R.string.Network_abnormal));
        } else {
            // Any other error shows its own exception message, which may be null, and the same
            // text goes to onErrorShown.
            String message = e.getMessage();
            showToast(message);
            ProgressObserver progressObserver = (ProgressObserver) this;
            Log.d("doOnError", "doOnError");
            if (progressObserver.progressDialog != null) {
                progressObserver.progressDialog.dismissAllowingStateLoss();
            }
            progressObserver.onErrorShown(message);
        }
    }

    /**
     * Shared path for mapped errors: show the toast, dismiss the dialog if one was given, then let
     * the subclass react.
     */
    public final void handleError(String message) {
        showToast(message);
        ProgressObserver progressObserver = (ProgressObserver) this;
        Log.d("doOnError", "doOnError");
        if (progressObserver.progressDialog != null) {
            progressObserver.progressDialog.dismissAllowingStateLoss();
        }
        progressObserver.onErrorShown(message);
    }

    public void showToast(String message) {
        if (toast == null) {
            this.toast = Toast.makeText(MyApplication.instance, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        this.toast.show();
    }
}
