package app.listener;

import android.text.TextUtils;

import com.miderex.harbourcimoc.Activity.WebViewActivity;

import app.listener2.TouchListener;
import app.util.MangadexHelper;

/**
 * Receives the chapter links the WebClient keeps from the WebView. The chapter is loaded by the
 * app and opened in the reader; if that fails, onCollectCleared loads the link in the WebView.
 */
public class WebViewUrlCallback implements TouchListener {
    public final WebViewActivity activity;

    public WebViewUrlCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    public void loadUrl(String url) {
        activity.pendingUrl = url;
        String apiUrl = MangadexHelper.buildChapterApiUrl(url);
        if (!TextUtils.isEmpty(apiUrl)) {
            // A link opens its chapter at the first page.
            activity.resumePosition = 0;
            activity.chapterLoadPresenter.loadChapter(activity.context, apiUrl, activity.progressDialog);
        }
    }
}
