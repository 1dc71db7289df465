/*
 * Drives the browser screen of a WebViewCallbackImpl's activity from WebView navigation events.
 * onPageStarted records the URL and sorts it with MangadexHelper into a supported page, an
 * unsupported page of that site, or any other page; it then sets the support icon and reader
 * buttons and may start loadComicInfo. onPageFinished dismisses the progress dialog unless that
 * load set needsRefresh, and both callbacks refresh the back and forward arrows.
 * shouldOverrideUrlLoading hands chapter URLs to the listener.
 */
package app.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.chapter.MangadexChapterInfo;
import app.listener.WebViewCallbackImpl;
import app.listener.WebViewUrlCallback;
import app.listener2.ScrollListener;
import app.listener2.TouchListener;
import app.util.MangadexHelper;

import com.neko.comic.manga.anime.manhwa.manhua.R;

import java.util.Arrays;
import java.util.List;

public class WebClient extends WebViewClient {

    /**
     * Must be a WebViewUrlCallback, because it is cast when a chapter URL is intercepted.
     */
    public TouchListener listener;

    /**
     * Cast to WebViewCallbackImpl in both page callbacks to reach its activity; when it is null,
     * those callbacks update nothing.
     */
    public ScrollListener pageView;

    public WebClient(TouchListener listener, ScrollListener scrollListener) {
        this.listener = listener;
        this.pageView = scrollListener;
    }

    /**
     * URL of the most recent onPageStarted; a navigation to this same URL is loaded by the WebView
     * directly.
     */
    public String lastUrl;

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (pageView != null) {
            WebViewCallbackImpl webHisCall = (WebViewCallbackImpl) pageView;
            // onPageStarted sets needsRefresh to true just before calling loadComicInfo, and then
            // the dialog is left open here. Otherwise it is dismissed only when attached to a
            // fragment manager, and dismissAllowingStateLoss does not fail after the state has
            // been saved.
            if (!webHisCall.activity.needsRefresh) {
                if (webHisCall.activity.progressDialog != null && webHisCall.activity.progressDialog.getFragmentManager() != null) {
                    if (webHisCall.activity.progressDialog.getFragmentManager().beginTransaction() != null) {
                        webHisCall.activity.progressDialog.dismissAllowingStateLoss();
                    }
                }
            }
            // Each arrow shows its active or gray image depending on whether the history can go
            // back or forward.
            if (webHisCall.activity.webView.canGoBack()) {
                webHisCall.activity.left_icon.setImageResource(R.mipmap.left_btn);
            } else {
                webHisCall.activity.left_icon.setImageResource(R.mipmap.gray_left);
            }
            if (webHisCall.activity.webView.canGoForward()) {
                webHisCall.activity.right_icon.setImageResource(R.mipmap.right_btn);
            } else {
                webHisCall.activity.right_icon.setImageResource(R.mipmap.gray_right);
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Recorded whether or not pageView is set, so both shouldOverrideUrlLoading overloads can
        // compare against it.
        lastUrl = url;
        if (pageView != null) {
            WebViewCallbackImpl webHisCall = (WebViewCallbackImpl) pageView;
            webHisCall.activity.chapterUrl = url;
            webHisCall.activity.web_load_link.setText(url);
            webHisCall.activity.updateReaderButton();
            if (MangadexHelper.isMangadexUrl(url)) {
                webHisCall.activity.isSupper.setVisibility(View.VISIBLE);
                if (MangadexHelper.isMangadexBaseUrl(url)) {
                    webHisCall.activity.isSupper.setImageResource(R.mipmap.green_like);
                    // Only URLs under the title prefix count as supported first pages and get
                    // showSupportPopup(true); other base URLs hide both reader buttons.
                    String[] mangadexSupportFirstUrl = {"https://mangadex.org/title/"};
                    List<String> list = Arrays.asList(mangadexSupportFirstUrl);
                    boolean supportFirst = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.isEmpty(url) && url.startsWith(list.get(i))) {
                            supportFirst = true;
                            break;
                        }
                    }

                    if (supportFirst) {
                        webHisCall.activity.showSupportPopup(true);
                    } else {
                        webHisCall.activity.add_reader_btn.setVisibility(View.GONE);
                        webHisCall.activity.reader_btn.setVisibility(View.GONE);
                    }

                    MangadexChapterInfo mangadexChapterInfo = new MangadexChapterInfo();
                    // The manga id is the path segment after "/title/" or, failing that, after "/manga/"
                    String mangaId = "";
                    if (!TextUtils.isEmpty(url)) {
                        // String.split drops trailing empty strings. For the prefix followed by
                        // "abc/xyz", the parts are "" and "abc/xyz", giving the id "abc". For the
                        // bare prefix there is only one part, so the manga prefix is tried and the
                        // id stays empty.
                        String[] titleParts = url.split("https://mangadex.org/title/");
                        if (titleParts.length > 1) {
                            String[] segments = titleParts[1].split("/");
                            if (segments.length > 0) {
                                mangaId = segments[0];
                            }
                        } else {
                            String[] mangaParts = url.split("https://mangadex.org/manga/");
                            if (mangaParts.length > 1) {
                                String[] segments = mangaParts[1].split("/");
                                if (segments.length > 0) {
                                    mangaId = segments[0];
                                }
                            }
                        }
                    }
                    webHisCall.activity.comicUrl = mangaId;
                    // A URL equal to the current comic's URL only refreshes the add button.
                    // Otherwise the reader button is hidden, and when an id was found,
                    // needsRefresh is set so onPageFinished keeps the progress dialog open while
                    // loadComicInfo runs with it.
                    if (webHisCall.activity.currentComic != null && webHisCall.activity.currentComic.getUrl().equals(url)) {
                        webHisCall.activity.updateAddReaderButton();
                    } else {
                        webHisCall.activity.reader_btn.setVisibility(View.GONE);
                        mangadexChapterInfo.mangaId = webHisCall.activity.comicUrl;
                        if (!TextUtils.isEmpty(mangadexChapterInfo.mangaId)) {
                            webHisCall.activity.needsRefresh = true;
                            webHisCall.activity.chapterLoadPresenter.loadComicInfo(webHisCall.activity.context, mangadexChapterInfo, url, webHisCall.activity.comicUrl, webHisCall.activity.progressDialog);
                        }
                    }
                } else {
                    // Unsupported pages of the site show the progress dialog with needsRefresh
                    // false, so onPageFinished dismisses it, and mark the page red.
                    webHisCall.activity.needsRefresh = false;
                    webHisCall.activity.showProgressDialog();
                    webHisCall.activity.isSupper.setImageResource(R.mipmap.red_like);
                    webHisCall.activity.showSupportPopup(false);
                }
            } else {
                // Other sites hide the support icon and all three reader buttons.
                webHisCall.activity.needsRefresh = false;
                webHisCall.activity.showProgressDialog();
                webHisCall.activity.isSupper.setVisibility(View.GONE);
                webHisCall.activity.add_reader_btn.setVisibility(View.GONE);
                webHisCall.activity.add_reader_btn_suc.setVisibility(View.GONE);
                webHisCall.activity.reader_btn.setVisibility(View.GONE);
            }
            // Same arrow refresh as in onPageFinished, so the arrows update as soon as navigation
            // starts.
            if (webHisCall.activity.webView.canGoBack()) {
                webHisCall.activity.left_icon.setImageResource(R.mipmap.left_btn);
            } else {
                webHisCall.activity.left_icon.setImageResource(R.mipmap.gray_left);
            }
            if (webHisCall.activity.webView.canGoForward()) {
                webHisCall.activity.right_icon.setImageResource(R.mipmap.right_btn);
            } else {
                webHisCall.activity.right_icon.setImageResource(R.mipmap.gray_right);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Concatenating with "" turns a null url into the text "null" before the check. Chapter
        // URLs go to the listener and the WebView does not load them, a repeat of lastUrl is
        // loaded explicitly, and anything else takes the default behaviour.
        if (MangadexHelper.isMangadexChapterUrl("" + url)) {
            ((WebViewUrlCallback) listener).loadUrl(url);
        } else if (lastUrl != null && lastUrl.equals(url)) {
            view.loadUrl(url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Request-based overload that applies the same three-way choice to the request's URL text.
        String url = "" + request.getUrl().toString();
        if (MangadexHelper.isMangadexChapterUrl(url)) {
            ((WebViewUrlCallback) listener).loadUrl(url);
        } else if (lastUrl != null && lastUrl.equals(url)) {
            view.loadUrl(url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }
}
