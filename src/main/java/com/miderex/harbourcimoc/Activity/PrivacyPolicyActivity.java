/*
 * Shows a web page inside a screen that can be closed by swiping back. The layout only supplies an
 * empty container, and initViews creates a WebView at runtime, adds it to that container,
 * configures it and loads the address returned by getPageUrl. The lifecycle overrides keep the
 * WebView in step with the screen. It is paused and resumed with the activity, has JavaScript
 * turned off on stop and back on on resume, and is blanked, detached and destroyed on destroy.
 */
package com.miderex.harbourcimoc.Activity;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.base.SwipeBackBaseActivity;

import org.greenrobot.eventbus.EventBus;

//隐私协议
public class PrivacyPolicyActivity extends SwipeBackBaseActivity {
    /**
     * Not bound from the layout. It exists only from initViews until onDestroy sets it to null, so
     * the lifecycle methods check it for null first.
     */
    public WebView webView;
    @BindView(R.id.root_layout)
    public LinearLayout root_layout;

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_privacy;
    }

    @Override
    public void initViews() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Built with the application context rather than the activity, so the view is not tied to
        // this activity's context.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(layoutParams);
        // 添加布局
        root_layout.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode makes a page wider than the screen load
        // zoomed out to fit the screen's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        // A cached copy is used whenever one exists, even an expired one, and the network is used
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Lets an https page load http resources.
        webView.getSettings().setMixedContentMode(
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.loadUrl(getPageUrl());
    }

    /**
     * The page this screen shows; TermsActivity shows the user agreement instead.
     */
    public String getPageUrl() {
        return "https://reader.example/policy.html";
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Swaps the page for an empty document so that the page's scripts and media stop
            // before the view is torn down.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            // Destroyed only after it has been removed from its parent. The field is then cleared
            // so that later lifecycle calls skip it.
            webView.destroy();
            webView = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null && webView.getSettings() != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null && webView.getSettings() != null) {
            webView.onResume();
            // Turned back on here because onStop turns it off, so scripts run only while the
            // screen is visible.
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null && webView.getSettings() != null) {
            webView.getSettings().setJavaScriptEnabled(false);
        }
    }
}
