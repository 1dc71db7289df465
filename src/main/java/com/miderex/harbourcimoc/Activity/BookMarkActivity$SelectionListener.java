package com.miderex.harbourcimoc.Activity;

import app.listener2.PageChangeListener;

/**
 * The callback BookMarkActivity hands to its adapter. After an edit-mode tap the adapter reaches
 * the screen through this$0 to set the select-all tick and the delete bar.
 */
public class BookMarkActivity$SelectionListener implements PageChangeListener {
    public final BookMarkActivity this$0;

    public BookMarkActivity$SelectionListener(BookMarkActivity activity) {
        this.this$0 = activity;
    }
}
