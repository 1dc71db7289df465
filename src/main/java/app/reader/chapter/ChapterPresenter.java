package app.reader.chapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.miderex.harbourcimoc.fragment.ProgressDialogFragment;
import com.miderex.harbourcimoc.model.CollectComic;
import com.miderex.harbourcimoc.model.ImageUrl;
import com.miderex.harbourcimoc.model.MangdexData;

import app.chapter.MangadexChapterInfo;
import app.network.RequestFactory;
import app.network.error.ProgressObserver;
import app.util.MangadexHelper;
import app.view.callback.DetailView;

import app.util.AppHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reader's presenter: the comic of the current chapter, and the chapters before and after it.
 * Chapters are read from MangadexHelper.getChapterInfo(), which the reader keeps on the chapter in
 * view.
 */
public class ChapterPresenter extends BasePresenter<DetailView> {
    public Context context;

    /**
     * Fetches the comic of the current chapter: its chapter list (for the neighbours), the largest
     * chapter number and the comic to collect. The view then shows the pages it was opened with,
     * also when the comic could not be fetched.
     */
    public void loadCurrentChapter(ProgressDialogFragment progressFragment) {
        showProgress(context, progressFragment);
        RequestFactory.InstanceHolder.instance.createRequest(MangadexHelper.mangadexInfo.getMangaUrl()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressObserver(progressFragment) {
            @Override
            public void onResult(Object input) {
                MangadexChapterInfo chapterInfo = MangadexHelper.mangadexInfo;
                try {
                    JSONObject resObject = new JSONObject((String) input);
                    JSONObject mangaObject = resObject.getJSONObject("manga");
                    chapterInfo.setChapterJson(resObject.getJSONObject("chapter"));
                    chapterInfo.updateMaxChapter(0);
                    chapterInfo.collectComic = new CollectComic("https://mangadex.org/title/" + chapterInfo.mangaId, mangaObject.getString("title"), chapterInfo.mangaId, "https://mangadex.org/" + mangaObject.getString("cover_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                view.showCollect(chapterInfo.collectComic);
            }

            @Override
            public void onErrorShown(String e) {
                Log.d("ChapterPresenter onError", "" + e);
                view.showCollect(MangadexHelper.getChapterInfo().collectComic);
            }

            @Override
            public void attachDisposable(Disposable d) {
                if (disposables != null && d != null) {
                    disposables.add(d);
                }
            }
        });
    }

    /**
     * Opens the chapter of an API URL in place of the current one.
     */
    public void loadChapterByUrl(Context context, String url, ProgressDialogFragment progressFragment) {
        showProgress(context, progressFragment);
        loadChapterImages(url, progressFragment, 0);
    }

    /**
     * Appends the next chapter, or tells the view there is none.
     */
    public void loadNextChapter() {
        String url = MangadexHelper.getChapterInfo().getNextChapterUrl();
        if (TextUtils.isEmpty(url)) {
            view.onNextNone();
            return;
        }
        view.onNextLoading();
        loadChapterImages(url, null, 1);
    }

    /**
     * Puts the previous chapter before the current pages, or tells the view there is none.
     */
    public void loadPrevChapter() {
        String url = MangadexHelper.getChapterInfo().getPrevChapterUrl();
        if (TextUtils.isEmpty(url)) {
            view.onPrevNone();
            return;
        }
        view.onPrevLoading();
        loadChapterImages(url, null, -1);
    }

    /**
     * The page in view now belongs to the following chapter, which becomes the current one.
     */
    public void toNextChapter(ImageUrl image) {
        MangadexHelper.getChapterInfo().setFromImageUrl(image);
        view.showSource(image.chapterTitle, image.chapterCount, image.getChapter(), image.langCode);
    }

    /**
     * The page in view now belongs to the preceding chapter, which becomes the current one.
     */
    public void toPrevChapter(ImageUrl image) {
        MangadexHelper.getChapterInfo().setFromImageUrl(image);
        view.showSource(image.chapterTitle, image.chapterCount, image.getChapter(), image.langCode);
    }

    public void showProgress(Context context, ProgressDialogFragment progressFragment) {
        if (progressFragment != null && !progressFragment.isAdded() && !progressFragment.isVisible() && !progressFragment.isRemoving()) {
            progressFragment.show(((Activity) context).getFragmentManager(), "AddCategoriesDialogFragment");
        }
    }

    /**
     * Fetches a chapter's pages. place 0 replaces the reader's chapter, 1 appends the pages, -1 puts
     * them first. A response that is not an OK chapter goes to showError.
     */
    public void loadChapterImages(String url, ProgressDialogFragment progressFragment, final int place) {
        RequestFactory.InstanceHolder.instance.createRequest(url).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressObserver(progressFragment) {
            @Override
            public void onResult(Object input) {
                String result = (String) input;
                MangdexData chapter = AppHelper.isJson(result) ? new Gson().fromJson(result, MangdexData.class) : null;
                if (chapter == null || !"OK".equals(chapter.status)) {
                    view.showError();
                } else if (place == 0) {
                    view.showImages(chapter.toImageUrls());
                } else if (place == 1) {
                    view.showChapters(chapter.toImageUrls());
                } else {
                    view.showPages(chapter.toImageUrls());
                }
            }

            @Override
            public void onErrorShown(String e) {
                Log.d("ChapterPresenter onError", "" + e);
                view.showError();
            }

            @Override
            public void attachDisposable(Disposable d) {
                if (disposables != null && d != null) {
                    disposables.add(d);
                }
            }
        });
    }
}
