/*
 * Fills a ChapterAdapter row holder's text field from its item view, throwing if the text id is
 * missing or not a TextView, and clears it in unbind, which throws if called a second time.
 */
package com.miderex.harbourcimoc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ChapterAdapter$TextHolder_ViewBinding implements Unbinder {
    public ChapterAdapter.TextHolder target;

    public ChapterAdapter$TextHolder_ViewBinding(ChapterAdapter.TextHolder textHolder, View view) {
        this.target = textHolder;
        textHolder.text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        ChapterAdapter.TextHolder textHolder = this.target;
        if (textHolder != null) {
            this.target = null;
            textHolder.text = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
