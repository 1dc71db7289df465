package com.miderex.harbourcimoc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.miderex.harbourcimoc.Activity.ReaderActivity;

import app.ui.gesture.FlingRunner;
import app.ui.gesture.GestureListener;
import app.ui.gesture.PhotoGestureListener;
import app.ui.gesture.ReaderTarget;
import app.ui.gesture.TouchGestureDetector;
import app.ui.gesture.ZoomAnimator;
import app.util.AppHelper;

/**
 * The page image of the page reader: pinch and double tap zoom, drag and fling while zoomed. The
 * zoom is kept in transformMatrix, applied over the drawee's own fitting, between 1 (the whole
 * picture) and the larger of 3 and the double tap scale. Taps and long presses go to the reader's
 * tap zones. A drag that reaches the picture's edge along the scroll axis lets the pager take the
 * touch over, unless alwaysBlockParent is set.
 */
public class PhotoDraweeView extends RetryDraweeView implements GestureListener, FlingRunner.ScrollListener, GestureDetector.OnDoubleTapListener {
    public static final float MIN_SCALE = 1.0f;
    public static final float MAX_SCALE = 3.0f;

    public final Matrix transformMatrix = new Matrix();
    public ReaderTarget readerTarget;
    public boolean alwaysBlockParent;
    public boolean doubleTapEnabled = true;
    public float scaleFactor = 2.0f;
    /** 0: pages turn vertically, 1: horizontally. */
    public int scrollMode;
    public TouchGestureDetector touchDetector;
    public GestureDetector gestureDetector;
    public FlingRunner flingRunner;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        touchDetector = new TouchGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new PhotoGestureListener(this));
        gestureDetector.setOnDoubleTapListener(this);
        flingRunner = new FlingRunner(context, this, this);
    }

    public void setTapListener(ReaderTarget readerTarget) {
        this.readerTarget = readerTarget;
    }

    public void setAlwaysBlockParent(boolean alwaysBlockParent) {
        this.alwaysBlockParent = alwaysBlockParent;
    }

    public void setDoubleTap(boolean doubleTapEnabled) {
        this.doubleTapEnabled = doubleTapEnabled;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    @Override
    public boolean isZoomed() {
        return AppHelper.getScale(transformMatrix) > MIN_SCALE + 0.01f;
    }

    /**
     * Where the picture is on screen, or null before it has bounds.
     */
    public RectF getDisplayRect() {
        RectF rect = new RectF();
        getHierarchy().getActualImageBounds(rect);
        if (rect.isEmpty()) {
            return null;
        }
        transformMatrix.mapRect(rect);
        return rect;
    }

    /**
     * For vertical turning: a picture narrower than the view is scaled to its width and shown
     * from its top.
     */
    public void applyVerticalMode() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        if (rect.width() < getWidth()) {
            float scale = getWidth() / rect.width();
            transformMatrix.postScale(scale, scale);
            rect = getDisplayRect();
        }
        transformMatrix.postTranslate(0, -rect.top);
        checkMatrixBounds();
    }

    /**
     * For horizontal turning: a picture lower than the view is scaled to its height and shown from
     * its left.
     */
    public void applyHorizontalMode() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        if (rect.height() < getHeight()) {
            float scale = getHeight() / rect.height();
            transformMatrix.postScale(scale, scale);
            rect = getDisplayRect();
        }
        transformMatrix.postTranslate(-rect.left, 0);
        checkMatrixBounds();
    }

    /**
     * Centres the picture along an axis where it is smaller than the view, and otherwise keeps its
     * edges from coming inside the view.
     */
    public void checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        transformMatrix.postTranslate(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(transformMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The pager may take the touch only once a drag reaches an edge (see onDrag).
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            removeCallbacks(flingRunner);
            flingRunner.scroller.forceFinished(true);
        }
        touchDetector.scaleDetector.onTouchEvent(event);
        touchDetector.handleTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (touchDetector.isScaling()) {
            return;
        }
        transformMatrix.postTranslate(dx, dy);
        checkMatrixBounds();
        invalidate();
        ViewParent parent = getParent();
        RectF rect = getDisplayRect();
        if (alwaysBlockParent || parent == null) {
            return;
        }
        boolean atEdge;
        if (rect == null) {
            atEdge = true;
        } else if (scrollMode == 0) {
            atEdge = dy > 0 ? rect.top >= -0.5f : rect.bottom <= getHeight() + 0.5f;
        } else {
            atEdge = dx > 0 ? rect.left >= -0.5f : rect.right <= getWidth() + 0.5f;
        }
        if (atEdge) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        flingRunner.fling(rect, getWidth(), getHeight(), (int) velocityX, (int) velocityY);
        postOnAnimation(flingRunner);
    }

    @Override
    public void onScroll(int x, int y) {
        transformMatrix.postTranslate(x, y);
        checkMatrixBounds();
        invalidate();
    }

    @Override
    public void onScale(float factor, float focusX, float focusY) {
        float scale = AppHelper.getScale(transformMatrix);
        float target = Math.max(MIN_SCALE, Math.min(scale * factor, Math.max(MAX_SCALE, scaleFactor)));
        transformMatrix.postScale(target / scale, target / scale, focusX, focusY);
        checkMatrixBounds();
        invalidate();
    }

    @Override
    public void onScaleEnd() {
        checkMatrixBounds();
        invalidate();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (readerTarget != null) {
            ((ReaderActivity) readerTarget).handleTap(e.getRawX(), e.getRawY());
        }
        return true;
    }

    /**
     * Zooms to scaleFactor about the tap, or back to the whole picture when already there.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!doubleTapEnabled) {
            return false;
        }
        float target = AppHelper.getScale(transformMatrix) < scaleFactor - 0.01f ? scaleFactor : MIN_SCALE;
        post(new ZoomAnimator(target, e.getX(), e.getY(), this, transformMatrix, this));
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
