/*
 * Adds the optional progress dialog that ErrorObserver dismisses, plus the three hooks it calls:
 * attachDisposable on subscribe, onResult for each value and onErrorShown after an error toast.
 */
package app.network.error;

import com.miderex.harbourcimoc.fragment.ProgressDialogFragment;

import io.reactivex.disposables.Disposable;

public abstract class ProgressObserver<T> extends ErrorObserver<T> {
    public ProgressDialogFragment progressDialog;

    public abstract void attachDisposable(Disposable disposable);

    public ProgressObserver(ProgressDialogFragment progressDialogFragment) {
        this.progressDialog = progressDialogFragment;
    }

    /**
     * Without a dialog the field stays null, and ErrorObserver skips dismissal.
     */
    public ProgressObserver() {
    }

    public abstract void onErrorShown(String message);

    public abstract void onResult(T t);
}
