package tickview.lib;

import android.content.Context;

import com.github.teldenor.library.TickView;

import display.util.DisplayUtil;

/**
 * The look of a TickView. A setter that changes a value marks the config dirty, so the view
 * rebuilds its paints and animations.
 */
public class TickConfig {

    public interface TickAnimatorListener {
        void onAnimationStart(TickView tickView);

        void onAnimationEnd(TickView tickView);
    }

    public int uncheckColor;
    public int checkColor;
    public int checkTickColor;
    public int radius;
    public int ringRadius;
    public int strokeWidth;
    /**
     * 0 fades the whole tick in, 1 draws it stroke by stroke.
     */
    public int tickStyle = 0;
    public float tickLength;
    public float tickOffset;
    public boolean clickable = true;
    public boolean dirty = false;
    public TickAnimatorListener animationListener;

    public TickConfig(Context context) {
        // The tick arms are sized after the default 30dp radius.
        tickLength = DisplayUtil.dp2px(context, 12);
        tickOffset = DisplayUtil.dp2px(context, 4);
    }

    public TickConfig setUncheckColor(int color) {
        if (uncheckColor != color) {
            uncheckColor = color;
            dirty = true;
        }
        return this;
    }

    public TickConfig setCheckColor(int color) {
        if (checkColor != color) {
            checkColor = color;
            dirty = true;
        }
        return this;
    }

    public TickConfig setCheckTickColor(int color) {
        if (checkTickColor != color) {
            checkTickColor = color;
            dirty = true;
        }
        return this;
    }

    public TickConfig setRingRadius(int ringRadius) {
        if (this.ringRadius != ringRadius) {
            this.ringRadius = ringRadius;
            dirty = true;
        }
        return this;
    }

    public TickConfig setStrokeWidth(int strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            dirty = true;
        }
        return this;
    }

    /**
     * Takes every value of other; the result is dirty when either was.
     */
    public void copyFrom(TickConfig other) {
        if (other == this) {
            return;
        }
        uncheckColor = other.uncheckColor;
        checkColor = other.checkColor;
        checkTickColor = other.checkTickColor;
        radius = other.radius;
        ringRadius = other.ringRadius;
        strokeWidth = other.strokeWidth;
        tickStyle = other.tickStyle;
        tickLength = other.tickLength;
        tickOffset = other.tickOffset;
        clickable = other.clickable;
        animationListener = other.animationListener;
        dirty = dirty || other.dirty;
    }
}
