// Stand-in for the SVGA player's drawable, which is not served. It draws the
// placeholder of a parsed asset: one solid bar that grows with the current frame.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {
    public final SVGAVideoEntity videoItem;
    public final SVGADynamicEntity dynamicItem;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int currentFrame;
    /** While cleared nothing is drawn. */
    public boolean cleared = true;

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
        paint.setColor(videoItem.color);
    }

    public void setCurrentFrame(int frame) {
        if (currentFrame != frame) {
            currentFrame = frame;
            invalidateSelf();
        }
    }

    /**
     * In this stub the drawable paints one solid bar whose width is (currentFrame + 1) / frames of
     * the bounds; frame 4 of 10 fills half. The SVGA library's drawable renders the animation's
     * sprites for the frame instead.
     */
    @Override
    public void draw(Canvas canvas) {
        if (cleared) {
            return;
        }
        Rect bounds = getBounds();
        float fraction = (currentFrame + 1f) / Math.max(1, videoItem.frames);
        canvas.drawRect(bounds.left, bounds.top, bounds.left + bounds.width() * fraction, bounds.bottom, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem.height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
