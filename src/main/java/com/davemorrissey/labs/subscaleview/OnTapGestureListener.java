/*
 * Callback receiving the touch coordinates of single taps and long presses.
 */
package com.davemorrissey.labs.subscaleview;

public interface OnTapGestureListener {
    public void onSingleTap(float x, float y);

    void onLongPress(float x, float y);
}
