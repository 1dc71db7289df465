/*
 * Binds SplashActivity's five annotated fields to views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup is required and typed, so a missing view or one of
 * another class makes construction throw.
 */
package com.miderex.harbourcimoc.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neko.comic.manga.anime.manhwa.manhua.R;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;


    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.userAgreement = Utils.findRequiredViewAsType(source, R.id.userAgreement, "field 'userAgreement'", TextView.class);
        target.privacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacyPolicy, "field 'privacyPolicy'", TextView.class);
        target.accept_btn = Utils.findRequiredViewAsType(source, R.id.accept_btn, "field 'accept_btn'", LinearLayout.class);
        // The id comes from the subscaleview library's R class rather than the app's own. The
        // lookup still needs a CheckBox under that id in this layout.
        target.checkBox = Utils.findRequiredViewAsType(source, com.davemorrissey.labs.subscaleview.R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.agreement_layout = Utils.findRequiredViewAsType(source, R.id.agreement_layout, "field 'agreement_layout'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userAgreement = null;
        target.privacyPolicy = null;
        target.accept_btn = null;
        target.checkBox = null;
        target.agreement_layout = null;
    }
}
