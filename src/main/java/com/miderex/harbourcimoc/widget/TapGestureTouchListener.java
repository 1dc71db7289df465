package com.miderex.harbourcimoc.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.davemorrissey.labs.subscaleview.OnTapGestureListener;

/**
 * Gives an OnTapGestureListener the single taps and long presses of a view that has no tap
 * listener of its own (the Subsampling Scale Image View page), with raw screen coordinates. The
 * view still handles every touch itself.
 */
public class TapGestureTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    public final OnTapGestureListener listener;
    public final GestureDetector gestureDetector;

    public TapGestureTouchListener(Context context, OnTapGestureListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, this);
    }

    public static void attach(View view, OnTapGestureListener listener) {
        view.setOnTouchListener(new TapGestureTouchListener(view.getContext(), listener));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listener.onSingleTap(e.getRawX(), e.getRawY());
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listener.onLongPress(e.getRawX(), e.getRawY());
    }
}
