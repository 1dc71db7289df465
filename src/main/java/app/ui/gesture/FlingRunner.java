/*
 * Drives inertial scrolling of zoomed content. fling sets up an OverScroller within the range the
 * content allows. run, posted on the view's animation frames, then reports each frame's movement
 * to the listener as a delta until the scroller stops. fling must be called before run is first
 * posted.
 */
package app.ui.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.OverScroller;

// 加速度
public class FlingRunner implements Runnable {
    public final View view;
    public final ScrollListener listener;
    public final OverScroller scroller;
    public int lastX;
    public int lastY;


    public FlingRunner(Context context, ScrollListener listener, View view) {
        scroller = new OverScroller(context, null);
        this.listener = listener;
        this.view = view;
    }

    public void fling(RectF rectF, int viewWidth, int viewHeight, int velocityX, int velocityY) {
        int startX, startY, maxX, maxY, minX = 0, minY = 0;
        // The scroll position is the negated content offset. For example, content at left -100,
        // 1500 wide, in a 1000-wide view starts at 100 with a range of 0..500.
        startX = Math.round(-rectF.left);
        if (viewWidth < rectF.width()) {
            maxX = Math.round(rectF.width() - viewWidth);
        } else {
            // Content no wider than the view gets a zero-length range at its current position, so
            // it cannot move on that axis.
            minX = maxX = startX;
        }

        startY = Math.round(-rectF.top);
        if (viewHeight < rectF.height()) {
            maxY = Math.round(rectF.height() - viewHeight);
        } else {
            minY = maxY = startY;
        }

        lastX = startX;
        lastY = startY;
        // A fling is skipped only when both axes already sit at their maximum.
        if (startX != maxX || startY != maxY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
        }
    }


    @Override
    public void run() {
        if (scroller.isFinished()) return;
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // Each delta is previous minus current position: moving from 100 to 150 reports -50.
            listener.onScroll(lastX - newX, lastY - newY);
            lastX = newX;
            lastY = newY;
            // 动画未结束则迭代
            view.postOnAnimation(this);
        }
    }


    /**
     * Receives per-frame movement in pixels, in the sign convention of run.
     */
    public interface ScrollListener {
        public void onScroll(int x, int y);
    }
}
