/*
 * Animates a zoom to an absolute target scale over 200 ms around a fixed focus point. Each run
 * computes the eased scale for the elapsed time and hands the listener the factor from the
 * matrix's current scale to that eased scale. It then reposts itself on the view's animation
 * frames until the easing reaches 1.
 */
package app.ui.gesture;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import app.util.AppHelper;

public class ZoomAnimator implements Runnable {
    public final Matrix matrix;
    public final GestureListener listener;
    public final float startScale;
    public final float targetScale;
    public final float focusX;
    public final float focusY;
    public final long startTime;
    public final View view;
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();


    public ZoomAnimator(float scale, float x, float y,
                        View view, Matrix matrix, GestureListener listener) {
        this.focusX = x;
        this.focusY = y;
        startTime = System.currentTimeMillis();
        // The start scale is read once; targetScale is an absolute level.
        startScale = AppHelper.getScale(matrix);
        targetScale = scale;
        this.view = view;
        this.matrix = matrix;
        this.listener = listener;
    }

    @Override
    public void run() {
        float t = Math.min(1f, (System.currentTimeMillis() - startTime) * 1f / 200f);
        float interpolation = interpolator.getInterpolation(t);
        float s = (targetScale - startScale) * interpolation + startScale;
        // For example, going from scale 1 to 2, at 100 ms the easing is 0.5, so s is 1.5; with the
        // matrix at 1.2, the listener receives 1.25.
        float deltaScale = s / AppHelper.getScale(matrix);

        listener.onScale(deltaScale, focusX, focusY);

        // 动画未结束则迭代
        if (interpolation < 1f) {
            // Reposting stops at 200 ms, when t is clamped to 1 and the easing reaches 1.
            view.postOnAnimation(this);
        }
    }

}
