package app.listener;

import com.miderex.harbourcimoc.Activity.WebViewActivity;

import app.listener2.ScrollListener;

/**
 * Gives the WebClient the browser activity whose controls it keeps in step with page loads.
 */
public class WebViewCallbackImpl implements ScrollListener {
    public final WebViewActivity activity;

    public WebViewCallbackImpl(WebViewActivity activity) {
        this.activity = activity;
    }
}
