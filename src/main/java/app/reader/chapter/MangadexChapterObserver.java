package app.reader.chapter;

import android.util.Log;

import com.google.gson.Gson;
import com.miderex.harbourcimoc.fragment.ProgressDialogFragment;
import com.miderex.harbourcimoc.model.MangdexData;

import app.network.error.ProgressObserver;
import app.util.MangadexHelper;

import app.util.AppHelper;

import io.reactivex.disposables.Disposable;

/**
 * Receives a chapter's JSON picked in the chapter list. An OK chapter becomes the current one and
 * its pages go to the view; anything else is reported as an error.
 */
public class MangadexChapterObserver extends ProgressObserver<String> {
    public ReaderPresenter presenter;
    public String url;

    public MangadexChapterObserver(ReaderPresenter presenter, ProgressDialogFragment progressDialog, String url) {
        super(progressDialog);
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public void onResult(String result) {
        Log.d("MangadexChapterObserver", url + " " + result);
        MangdexData chapter = AppHelper.isJson(result) ? new Gson().fromJson(result, MangdexData.class) : null;
        if (chapter != null && "OK".equals(chapter.status)) {
            // Same comic as the list, so its chapter JSON and the largest chapter number stay.
            MangadexHelper.mangadexInfo.mangaId = chapter.manga_id + "";
            MangadexHelper.mangadexInfo.langCode = chapter.lang_code;
            MangadexHelper.chapterInfo = MangadexHelper.mangadexInfo;
            presenter.view.showImages(chapter.toImageUrls());
        } else {
            presenter.view.showError();
        }
    }

    @Override
    public void onErrorShown(String e) {
        Log.d("MangadexChapterObserver onError", "" + e);
        presenter.view.showError();
    }

    @Override
    public void attachDisposable(Disposable d) {
        if (presenter.disposables != null && d != null) {
            presenter.disposables.add(d);
        }
    }
}
