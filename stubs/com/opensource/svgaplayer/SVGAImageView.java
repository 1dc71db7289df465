// Stand-in for the SVGA player's view (com.opensource.svgaplayer.SVGAImageView), which is not
// served. It steps the frames of the stand-in drawable at the asset's frame rate.
package com.opensource.svgaplayer;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class SVGAImageView extends ImageView {
    /** Whether stopping also clears the picture. */
    public boolean clearsAfterStop = true;
    public ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the animation of the drawable set, repeating until stopped.
     */
    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        stopAnimation(false);
        final SVGADrawable svgaDrawable = (SVGADrawable) drawable;
        svgaDrawable.cleared = false;
        int frames = Math.max(1, svgaDrawable.videoItem.frames);
        int fps = Math.max(1, svgaDrawable.videoItem.fps);
        animator = ValueAnimator.ofInt(0, frames - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(frames * 1000L / fps);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                svgaDrawable.setCurrentFrame((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Stops the animation; with clear the drawable stays set but draws nothing until started
     * again.
     */
    public void stopAnimation(boolean clear) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        Drawable drawable = getDrawable();
        if (clear && drawable instanceof SVGADrawable) {
            ((SVGADrawable) drawable).cleared = true;
            drawable.invalidateSelf();
        }
    }
}
