package com.miderex.harbourcimoc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.miderex.harbourcimoc.Activity.ReaderActivity;

import app.ui.gesture.CustomLayoutGestureListener;
import app.ui.gesture.ReaderTarget;

/**
 * A reader page layer (loading layer, end-of-chapter card) that turns the taps and long presses
 * its children leave into the reader's tap zones, with raw screen coordinates. With intercept set
 * its children get no touches at all.
 */
public class CustomLayout extends LinearLayout implements GestureDetector.OnDoubleTapListener {
    public ReaderTarget readerTarget;
    public boolean intercept;
    public GestureDetector gestureDetector;

    public CustomLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        gestureDetector = new GestureDetector(context, new CustomLayoutGestureListener(this));
        gestureDetector.setOnDoubleTapListener(this);
    }

    public void setTapListener(ReaderTarget readerTarget) {
        this.readerTarget = readerTarget;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a reader the touch goes on to the parent.
        if (readerTarget == null) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (readerTarget != null) {
            ((ReaderActivity) readerTarget).handleTap(e.getRawX(), e.getRawY());
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
