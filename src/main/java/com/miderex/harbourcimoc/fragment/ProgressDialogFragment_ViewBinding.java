/*
 * Looks up the progress bar in the inflated dialog view and assigns it to the fragment's
 * mProgressBar field. unbind clears that field and drops the reference to the fragment.
 */
package com.miderex.harbourcimoc.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.neko.comic.manga.anime.manhwa.manhua.R;

import butterknife.internal.Utils;

/**
 * Binds views onto the target. unbind() may run only once; a second call throws.
 */
public class ProgressDialogFragment_ViewBinding implements Unbinder {
    public ProgressDialogFragment target;

    public ProgressDialogFragment_ViewBinding(ProgressDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view lacks dialog_progress_bar or that view isn't a
        // ProgressBar; the quoted field name goes into that error message.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.dialog_progress_bar, "field 'mProgressBar'", ProgressBar.class);

        TextView mTextView = Utils.findRequiredViewAsType(source, R.id.dialog_progress_text, "field 'mTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProgressDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
    }
}
