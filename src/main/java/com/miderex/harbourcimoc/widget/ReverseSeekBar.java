package com.miderex.harbourcimoc.widget;

import android.content.Context;
import android.util.AttributeSet;

import seekbar.ProgressSeekBar;

/**
 * The reader's page bar. Reversed, it runs from right to left, for right-to-left reading: it is
 * drawn mirrored and a touch near the right end gives a low value.
 */
public class ReverseSeekBar extends ProgressSeekBar {
    public boolean reverse;

    public ReverseSeekBar(Context context) {
        super(context);
    }

    public ReverseSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReverseSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
        // Mirroring the view mirrors its touches too, as the parent maps them into its space.
        setScaleX(reverse ? -1f : 1f);
    }
}
