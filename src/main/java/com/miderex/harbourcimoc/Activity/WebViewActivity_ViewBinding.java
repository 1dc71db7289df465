/*
 * Copies views out of an inflated layout into WebViewActivity's public fields, and clears those
 * fields again in unbind. The constructor looks up each id with findRequiredViewAsType, which
 * throws as soon as a view is absent or not of the stated class, so a layout missing any of these
 * ids fails at bind time rather than later. Four lookups (home_btn, add_reader_btn_icon,
 * add_reader_btn_text, refresh) are checked but not stored, so unbind has nothing of theirs to
 * clear. After one unbind the target is null, and a second call throws.
 */
package com.miderex.harbourcimoc.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.teldenor.library.TickView;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses it as its only record of
     * whether clearing has already happened.
     */
    public WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity webViewActivity, View view) {
        this.target = webViewActivity;
        // The message string names the field in the exception thrown when the view is missing or
        // has the wrong type.
        webViewActivity.root_layout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
        // The id comes from another library's R class instead of the app's; it must still name a
        // view inside this layout or binding throws.
        webViewActivity.search_bar = Utils.findRequiredViewAsType(view, com.davemorrissey.labs.subscaleview.R.id.search_bar, "field 'search_bar'", LinearLayout.class);
        webViewActivity.search_text = Utils.findRequiredViewAsType(view, R.id.search_text, "field 'search_text'", TextView.class);
        webViewActivity.web_load_link = Utils.findRequiredViewAsType(view, R.id.web_load_link, "field 'web_load_link'", TextView.class);
        webViewActivity.leftBtn = Utils.findRequiredViewAsType(view, R.id.left_btn, "field 'leftBtn'", LinearLayout.class);
        webViewActivity.rightBtn = Utils.findRequiredViewAsType(view, R.id.right_btn, "field 'rightBtn'", LinearLayout.class);
        // Looked up only to require the view; the result is not kept
        Utils.findRequiredViewAsType(view, R.id.home_btn, "field 'homeBtn'", ImageView.class);
        webViewActivity.home_layout = Utils.findRequiredViewAsType(view, R.id.home_layout, "field 'home_layout'", LinearLayout.class);
        webViewActivity.isSupper = Utils.findRequiredViewAsType(view, R.id.isSupper, "field 'isSupper'", ImageView.class);
        webViewActivity.add_reader_btn = Utils.findRequiredViewAsType(view, R.id.add_reader_btn, "field 'add_reader_btn'", LinearLayout.class);
        Utils.findRequiredViewAsType(view, R.id.add_reader_btn_icon, "field 'add_reader_btn_icon'", ImageView.class);
        Utils.findRequiredViewAsType(view, R.id.add_reader_btn_text, "field 'add_reader_btn_text'", TextView.class);
        webViewActivity.reader_btn = Utils.findRequiredViewAsType(view, R.id.reader_btn, "field 'reader_btn'", LinearLayout.class);
        webViewActivity.add_reader_btn_suc = Utils.findRequiredViewAsType(view, R.id.add_reader_btn_suc, "field 'add_reader_btn_suc'", LinearLayout.class);
        Utils.findRequiredViewAsType(view, R.id.refresh, "field 'refresh'", ImageView.class);
        webViewActivity.refresh_layout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refresh_layout'", LinearLayout.class);
        webViewActivity.read_chapter = Utils.findRequiredViewAsType(view, R.id.read_chapter, "field 'read_chapter'", TextView.class);
        webViewActivity.right_jiantou = Utils.findRequiredViewAsType(view, R.id.right_jiantou, "field 'right_jiantou'", LinearLayout.class);
        webViewActivity.right_jiantou_img = Utils.findRequiredViewAsType(view, R.id.right_jiantou_img, "field 'right_jiantou_img'", ImageView.class);
        webViewActivity.left_icon = Utils.findRequiredViewAsType(view, R.id.left_icon, "field 'left_icon'", ImageView.class);
        // Like search_bar, this id is taken from a library R class, here butterknife's.
        webViewActivity.right_icon = Utils.findRequiredViewAsType(view, butterknife.R.id.right_icon, "field 'right_icon'", ImageView.class);
        webViewActivity.tickView = Utils.findRequiredViewAsType(view, R.id.tick_view_accent, "field 'tickView'", TickView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local lets the method clear the field and still null out the
        // activity's views.
        WebViewActivity webViewActivity = this.target;
        if (webViewActivity != null) {
            // Nulling target before the fields means a repeat call takes the throwing path below.
            this.target = null;
            webViewActivity.root_layout = null;
            webViewActivity.search_bar = null;
            webViewActivity.search_text = null;
            webViewActivity.web_load_link = null;
            webViewActivity.leftBtn = null;
            webViewActivity.rightBtn = null;
            webViewActivity.home_layout = null;
            webViewActivity.isSupper = null;
            webViewActivity.add_reader_btn = null;
            webViewActivity.reader_btn = null;
            webViewActivity.add_reader_btn_suc = null;
            webViewActivity.refresh_layout = null;
            webViewActivity.read_chapter = null;
            webViewActivity.right_jiantou = null;
            webViewActivity.right_jiantou_img = null;
            webViewActivity.left_icon = null;
            webViewActivity.right_icon = null;
            webViewActivity.tickView = null;
            return;
        }
        // Reached only when unbind runs again after a completed unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
