package com.miderex.harbourcimoc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can keep touches from its children: while intercept is set they go to the
 * layout and, as it does not handle them, on to its parent.
 */
public class InterceptTouchEventLineLayout extends LinearLayout {
    public boolean intercept;

    public InterceptTouchEventLineLayout(Context context) {
        super(context);
    }

    public InterceptTouchEventLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchEventLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }
}
