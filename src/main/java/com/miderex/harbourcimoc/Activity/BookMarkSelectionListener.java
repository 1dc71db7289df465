package com.miderex.harbourcimoc.Activity;

import app.listener2.PageChangeListener;

/**
 * The callback BookMarkActivity hands to its adapter. After an edit-mode tap the adapter reaches
 * the screen through activity to set the select-all tick and the delete bar.
 */
public class BookMarkSelectionListener implements PageChangeListener {
    public final BookMarkActivity activity;

    public BookMarkSelectionListener(BookMarkActivity activity) {
        this.activity = activity;
    }
}
