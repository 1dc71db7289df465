/*
 * Switches a view's visibility around an animation: a view being shown becomes VISIBLE before it
 * starts, and a view being hidden becomes GONE after it ends.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final boolean visible;
    public final View target;

    public VisibilityAnimatorListener(boolean visible, View target) {
        this.visible = visible;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Hiding waits for the end so the animation stays visible while it runs.
        if (!visible) {
            target.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Showing happens before the super call so the view is on screen for the first frame.
        if (visible) {
            target.setVisibility(View.VISIBLE);
        }
        super.onAnimationStart(animation);
    }
}
