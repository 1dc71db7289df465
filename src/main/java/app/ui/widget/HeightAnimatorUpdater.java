/*
 * Animator listener that writes each animated value into a view's layout height and applies it, so
 * the view grows or shrinks in step with the animation.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final ViewGroup.LayoutParams layoutParams;

    public HeightAnimatorUpdater(ViewGroup.LayoutParams layoutParams, View view) {
        this.layoutParams = layoutParams;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, such as one from ValueAnimator.ofInt; a float
        // animator makes this cast throw.
        int height =  (int) animation.getAnimatedValue();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }
}
