/*
 * Builds a 4 dp rounded frame whose 1 dp stroke takes the hint colour read once in init, and makes
 * that frame the background. All three constructors run init after super, so normalColor holds the
 * hint colour from the XML attributes or style. Focus resets both stroke and hint to normalColor.
 */
package com.miderex.harbourcimoc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.EditText;

import app.util.AppHelper;

/**
 * An EditText framed by a 1 dp stroke. Callers may recolour the stroke and hint to mark the
 * field; gaining focus restores the normal colours.
 */
@SuppressLint("AppCompatCustomView")
public class CustomEdit extends EditText {
    public Context context;
    public GradientDrawable strokeDrawable;
    public int normalColor;

    public CustomEdit(Context context) {
        super(context);
        init(context);
    }

    public CustomEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Read after super has applied the attributes; this is the colour focus returns to.
        normalColor = getCurrentHintTextColor();
        strokeDrawable = new GradientDrawable();
        strokeDrawable.setCornerRadius(AppHelper.dp2px(context, 4));
        strokeDrawable.setStroke(AppHelper.dp2px(context, 1), normalColor);
        setBackground(strokeDrawable);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Only gaining focus restores the colours, and the guard skips calls made before init has
        // built the drawable.
        if (focused && strokeDrawable != null) {
            strokeDrawable.setStroke(AppHelper.dp2px(context, 1), normalColor);
            setHintTextColor(normalColor);
        }
    }
}
