package com.miderex.harbourcimoc.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that lays out pages beyond the screen on both sides, so that their
 * images start loading before they scroll in.
 */
public class PreCacheLayoutManager extends LinearLayoutManager {
    /**
     * The extra layout space on each side, in screens along the scroll axis; 0 lays out only what
     * is visible.
     */
    public int extraScreens;

    public PreCacheLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        int screen = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
        extraLayoutSpace[0] = extraScreens * screen;
        extraLayoutSpace[1] = extraScreens * screen;
    }
}
