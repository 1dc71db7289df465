/*
 * Loads manga and chapter data over the network and passes the results to a CollectView.
 * loadComicInfo fetches the manga URL from a MangadexChapterInfo, parses the JSON, stores the
 * chapter object, last chapter number and a CollectComic in public fields, then calls
 * view.showCollect; on failure it retries itself. loadChapter later reads those three fields and
 * copies them into MangadexHelper's shared chapter info before showing the page images.
 * loadChapter should therefore run after loadComicInfo has succeeded, or it copies a null chapter
 * object, a zero last chapter and no collectComic. Both requests deliver results on the Android
 * main thread and register their disposables with the presenter.
 */
package app.reader.chapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.miderex.harbourcimoc.application.MyApplication;
import com.miderex.harbourcimoc.fragment.ProgressDialogFragment;
import com.miderex.harbourcimoc.model.CollectComic;
import com.miderex.harbourcimoc.model.MangdexData;
import com.miderex.harbourcimoc.model.MyChapter;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.chapter.MangadexChapterInfo;
import app.network.RequestFactory;
import app.network.error.ProgressObserver;
import app.util.MangadexHelper;
import app.view.callback.CollectView;

import app.util.AppHelper;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterLoadPresenter extends BasePresenter<CollectView> {
    /**
     * The "chapter" object from the last successful loadComicInfo response; loadChapter copies it
     * into MangadexHelper.
     */
    public JSONObject chapterObject;
    /**
     * Highest chapter number from the manga JSON, set to 1 when that field is an empty string;
     * stays 0.0 until loadComicInfo succeeds.
     */
    public double lastChapter;
    public CollectComic collectComic;
    /**
     * Failed attempts of loadComicInfo so far; a successful response resets it to 0, and hitting
     * the limit also resets it.
     */
    public int retryCount = 0;


    /**
     * Requests a chapter URL and, for mangadex chapter API responses with status "OK", publishes
     * the manga id, language code and the fields stored by loadComicInfo through MangadexHelper,
     * then shows the image URLs. context must be an Activity, because it is cast to reach the
     * fragment manager.
     */
    public void loadChapter(Context context,String url, ProgressDialogFragment progressFragment) {
        // The progress dialog is shown only if it is not already added, visible or being removed,
        // so repeated calls do not show it twice.
        if (progressFragment != null && !progressFragment.isAdded() && !progressFragment.isVisible() && !progressFragment.isRemoving()) {
            progressFragment.show(((Activity)context).getFragmentManager(), "AddCategoriesDialogFragment");
        }
        RequestFactory.InstanceHolder.instance.createRequest(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(progressFragment) {
                    @Override
                    public void onResult(Object input) {
                        String result = (String) input;
                        Log.d("TestPresenter onSuccess", "" + result);
                        // A body that is not JSON clears the view; JSON from a URL outside the
                        // mangadex chapter API prefix reaches no view method at all.
                        if (AppHelper.isJson(result)) {
                            Gson gson = new Gson();
                            if (url.startsWith("https://mangadex.org/api/chapter/")) {
                                MangdexData chapter = gson.fromJson(result, MangdexData.class);
                                if ((chapter != null) && ("OK".equals(chapter.status))) {
                                    MangadexHelper.mangadexInfo.mangaId = chapter.manga_id + "";
                                    MangadexHelper.mangadexInfo.langCode = chapter.lang_code;
                                    // These come from fields set by loadComicInfo, not from this
                                    // response.
                                    MangadexHelper.mangadexInfo.setChapterJson(chapterObject);
                                    MangadexHelper.mangadexInfo.updateMaxChapter(lastChapter);
                                    // The same object becomes MangadexHelper.chapterInfo, so the
                                    // line below writes collectComic into it through
                                    // getChapterInfo().
                                    MangadexHelper.chapterInfo = MangadexHelper.mangadexInfo;
                                    if (collectComic != null) {
                                        MangadexHelper.getChapterInfo().collectComic = collectComic;
                                    }
                                    view.showImages(chapter.toImageUrls());
                                } else {
                                    view.onCollectCleared();
                                }
                            }
                        }else {
                            view.onCollectCleared();
                        }
                    }

                    @Override
                    public void onErrorShown(String e) {
                        Log.d("TestPresenter onError", "" + e);
                        view.onCollectCleared();
                    }

                    @Override
                    public void attachDisposable(Disposable d) {
                        // Adding the subscription to the presenter's disposables lets the
                        // presenter dispose it together with its other requests.
                        if (disposables != null && d != null) {
                            disposables.add(d);
                        }
                        Log.d("TestPresenter", new StringBuilder("addDisposable")
                                .append(d.toString())
                                .toString());
                    }
                });
    }

    /**
     * Does nothing when the chapter info has no manga URL. A parsed response sets chapterObject,
     * lastChapter and collectComic for a later loadChapter call. Missing or malformed JSON keys
     * raise JSONException, which ends in view.showMessage(comicId) with no retry.
     */
    public void loadComicInfo(Context context, MangadexChapterInfo chapterInfo, String source, String comicId, ProgressDialogFragment progressFragment) {
        String url = chapterInfo.getMangaUrl();
        if (TextUtils.isEmpty(url)) return;
        if (progressFragment != null && !progressFragment.isAdded() && !progressFragment.isVisible() && !progressFragment.isRemoving()) {
            progressFragment.show(((Activity)context).getFragmentManager(), "AddCategoriesDialogFragment");
        }
        RequestFactory.InstanceHolder.instance.createRequest(url).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressObserver(progressFragment) {
            @Override
            public void onResult(Object input) {
                String result = (String) input;
                Log.d("Reader onSuccess", "" + result);
                retryCount = 0;
                try {
                    JSONObject resObject = new JSONObject(result);
                    JSONObject mangaObject = resObject.getJSONObject("manga");
                    chapterObject = resObject.getJSONObject("chapter");
                    // getString throws if "last_chapter" is absent, and getDouble throws if the
                    // value is not numeric; both go to the catch below.
                    if(!TextUtils.isEmpty(""+ mangaObject.getString("last_chapter"))) {
                        lastChapter = mangaObject.getDouble("last_chapter");
                    }else {
                        lastChapter = 1;
                    }
                    // The cover URL is built by appending the relative "cover_url" value to the
                    // mangadex site root.
                    collectComic = new CollectComic(source, mangaObject.getString("title"), comicId, "https://mangadex.org/" + mangaObject.getString("cover_url"));
                    // When selectChapter returns a chapter, its load URL is set to the site's
                    // chapter page and it becomes the first chapter to open.
                    MyChapter firstChapter = MangadexHelper.selectChapter(chapterObject);
                    if (firstChapter != null) {
                        firstChapter.loadApiUrl = "https://mangadex.org/chapter/";
                        collectComic.firstChapter = firstChapter;
                    }
                    view.showCollect(collectComic);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showMessage(comicId);
                }
            }

            @Override
            public void onErrorShown(String e) {
                Log.d("ReaderPresenter onError", "" + e);
                // network failures skip the retries
                if(e.equals(MyApplication.instance.getResources().getString(R.string.Abnormal_network_link)) ||
                        e.equals(MyApplication.instance.getResources().getString(R.string.Network_abnormal))){
                    // Setting 5 makes the increment below give 6, so the retry test fails at once
                    // and the error shows with no retry.
                    retryCount = 5;
                }
                retryCount++;
                // Any other error retries: the first three failures give counts 1 to 3 and retry,
                // and the fourth gives 4 and shows the message, so there are four attempts in all.
                if (retryCount < 4) {
                    loadComicInfo(context,chapterInfo, source, comicId, progressFragment);
                } else {
                    // Reset so that the next call to loadComicInfo starts with a fresh set of
                    // retries.
                    retryCount = 0;
                    view.showMessage(comicId);
                }
            }

            @Override
            public void attachDisposable(Disposable d) {
                if (disposables != null && d != null) {
                    disposables.add(d);
                }
                Log.d("ReaderPresenter Manager", new StringBuilder("addDisposable")
                        .append(d.toString())
                        .toString());
            }
        });
    }


}
