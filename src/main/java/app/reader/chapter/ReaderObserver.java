/*
 * Handles the chapter-list response for a ReaderPresenter. A parsed response updates the shared
 * MangadexHelper.mangadexInfo before the view is told, while unparsable or failed responses end in
 * showError. The subscription is kept in the presenter's disposables, so detachView can cancel it.
 */
package app.reader.chapter;

import android.util.Log;

import com.miderex.harbourcimoc.fragment.ProgressDialogFragment;

import app.network.error.ProgressObserver;
import app.util.MangadexHelper;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the comic's manga JSON for the chapter list. Its chapters become the current chapter
 * info's list, and the view shows the first page of it through showEmpty.
 */
public class ReaderObserver extends ProgressObserver<String> {
    public ReaderPresenter presenter;

    public ReaderObserver(ReaderPresenter presenter, ProgressDialogFragment progressDialog) {
        super(progressDialog);
        this.presenter = presenter;
    }

    @Override
    public void onResult(String result) {
        Log.d("ReaderObserver onSuccess", "" + result);
        try {
            JSONObject resObject = new JSONObject(result);
            // Both getJSONObject calls throw when their key is missing, which leads to showError.
            // When only manga is missing, the chapter JSON has already been stored.
            MangadexHelper.mangadexInfo.setChapterJson(resObject.getJSONObject("chapter"));
            // A manga object without last_chapter counts as 1.
            MangadexHelper.mangadexInfo.updateMaxChapter(resObject.getJSONObject("manga").optDouble("last_chapter", 1));
            presenter.view.showEmpty();
        } catch (JSONException e) {
            e.printStackTrace();
            presenter.view.showError();
        }
    }

    @Override
    public void onErrorShown(String e) {
        Log.d("ReaderObserver onError", "" + e);
        presenter.view.showError();
    }

    @Override
    public void attachDisposable(Disposable d) {
        // With no disposables yet, the request is not kept and detachView cannot cancel it.
        if (presenter.disposables != null && d != null) {
            presenter.disposables.add(d);
        }
    }
}
