package com.miderex.harbourcimoc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.RecyclerView;

import com.miderex.harbourcimoc.Activity.ReaderActivity;

import app.ui.gesture.ReaderTarget;
import app.ui.gesture.RecyclerGestureListener;

/**
 * The stream reader's list. A pinch zooms the whole list between 1 and MAX_SCALE about the
 * fingers; while zoomed a drag across the scroll axis pans. Touches reach the pages mapped into
 * the zoomed space. The taps and long presses no page takes go to the reader's tap zones, with raw
 * screen coordinates; the reader is the activity the list lives in.
 */
public class ZoomableRecyclerView extends RecyclerView implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnDoubleTapListener {
    public static final float MAX_SCALE = 3.0f;

    public ReaderTarget readerTarget;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public float scale = 1.0f;
    public float translateX;
    public float translateY;
    public float lastX;
    public float lastY;

    public ZoomableRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        if (context instanceof ReaderTarget) {
            readerTarget = (ReaderTarget) context;
        }
        gestureDetector = new GestureDetector(context, new RecyclerGestureListener(this));
        gestureDetector.setOnDoubleTapListener(this);
        scaleDetector = new ScaleGestureDetector(context, this);
        scaleDetector.setQuickScaleEnabled(false);
    }

    public boolean isZoomed() {
        return scale > 1.0f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && isZoomed()
                && !scaleDetector.isInProgress()) {
            // Only across the scroll axis: along it the list scrolls itself.
            float dx = getLayoutManager() != null && getLayoutManager().canScrollHorizontally() ? 0 : ev.getX() - lastX;
            float dy = getLayoutManager() != null && getLayoutManager().canScrollVertically() ? 0 : ev.getY() - lastY;
            translateTo(translateX + dx, translateY + dy);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // Go on from the finger that stays, so the pan does not jump.
            int stays = ev.getActionIndex() == 0 ? 1 : 0;
            lastX = ev.getX(stays);
            lastY = ev.getY(stays);
        } else {
            lastX = ev.getX();
            lastY = ev.getY();
        }
        if (!isZoomed()) {
            return super.dispatchTouchEvent(ev);
        }
        Matrix inverse = new Matrix();
        inverse.setScale(1 / scale, 1 / scale);
        inverse.preTranslate(-translateX, -translateY);
        MotionEvent mapped = MotionEvent.obtain(ev);
        mapped.transform(inverse);
        boolean handled = super.dispatchTouchEvent(mapped);
        mapped.recycle();
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Moves the zoomed list, keeping the view filled.
     */
    public void translateTo(float x, float y) {
        translateX = Math.min(0, Math.max(getWidth() - getWidth() * scale, x));
        translateY = Math.min(0, Math.max(getHeight() - getHeight() * scale, y));
        invalidate();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float target = Math.max(1.0f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        // The point under the fingers stays there.
        float x = focusX - (focusX - translateX) * target / scale;
        float y = focusY - (focusY - translateY) * target / scale;
        scale = target;
        translateTo(x, y);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (readerTarget != null) {
            ((ReaderActivity) readerTarget).handleTap(e.getRawX(), e.getRawY());
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
