// Stand-in for the SVGA player's drawable (g.i.a.f_2), which is not served. It draws the
// placeholder of a parsed asset: one solid bar that grows with the current frame.
package g.i.a;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class f_2 extends Drawable {
    public final r videoItem;
    public final g_2 dynamicItem;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int currentFrame;
    /** While cleared nothing is drawn. */
    public boolean cleared = true;

    public f_2(r videoItem, g_2 dynamicItem) {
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
