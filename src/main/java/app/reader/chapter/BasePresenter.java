package app.reader.chapter;

import app.view.callback.BaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the view a presenter reports to and the subscriptions of its requests. The activity sets
 * both in createPresenter.
 */
public class BasePresenter<V extends BaseView> {

    public V view;

    public CompositeDisposable disposables;

    /**
     * Cancels the running requests, so no result reaches a closed screen.
     */
    public void detachView() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
