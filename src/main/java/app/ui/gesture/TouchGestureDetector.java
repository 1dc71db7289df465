/*
 * Turns raw touch events into drag and fling callbacks, and through its ScaleGestureDetector into
 * pinch-scale callbacks, all sent to one GestureListener. handleTouchEvent tracks one active
 * pointer. It records the start point, begins a drag only once movement passes the touch slop, and
 * feeds a VelocityTracker during the drag. On release it reports a fling if the motion was fast
 * enough. Scale callbacks arrive only when the owner also passes events to scaleDetector.
 * activePointerIndex is recomputed after every event and read by getActiveX and getActiveY on the
 * next one.
 */
package app.ui.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureDetector implements ScaleGestureDetector.OnScaleGestureListener {

    public final ScaleGestureDetector scaleDetector;

    public final float touchSlop; // 最小触发移动距离
    public final float minFlingVelocity; // 最小触发fling惯性事件(移动一定距离后需要足够速度)
    public GestureListener listener;
    public float lastX;
    public float lastY;
    /**
     * Identifier of the pointer driving the drag; it is INVALID_POINTER_ID between gestures.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Index of that pointer in the latest event; it is -1 when the pointer is not part of that
     * event.
     */
    public int activePointerIndex = 0;
    public VelocityTracker velocityTracker;
    /**
     * Becomes true once the gesture moves past touchSlop and stays true until the next
     * ACTION_DOWN.
     */
    public boolean dragging;


    /**
     * If the indexed lookup throws, for example for index -1, the first pointer's coordinate is
     * used instead.
     */
    public final float getActiveX(MotionEvent e) {
        try {
            return e.getX(activePointerIndex);
        } catch (Exception ex) {
            return e.getX();
        }
    }


    public final float getActiveY(MotionEvent e) {
        try {
            return e.getY(activePointerIndex);
        } catch (Exception ex) {
            return e.getY();
        }
    }


    public TouchGestureDetector(Context context, GestureListener gestureListener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = gestureListener;
        scaleDetector = new ScaleGestureDetector(context, this);
        // Quick scale (double-tap then drag) is off, so only two-finger pinches scale.
        scaleDetector.setQuickScaleEnabled(false);
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }


    // 处理拖动和fling事件
    public final boolean handleTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch actions match the cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(0);
                // A new tracker is obtained for each gesture and recycled on UP or CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    // 添加当前MotionEvent到VelocityTracker中
                    velocityTracker.addMovement(event);
                }

                lastX = getActiveX(event);
                lastY = getActiveY(event);
                dragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(event);
                final float y = getActiveY(event);
                final float dx = x - lastX;
                final float dy = y - lastY;

                // lastX and lastY do not advance until dragging starts, so the slop test measures
                // distance from the down point. With touchSlop 8, a move of 6 px is ignored, and a
                // later move to 10 px starts the drag and reports dx 10 at once.
                if (!dragging) {
                    // 判断是否移动距离达到最小限制
                    dragging = Math.sqrt(dy * dy + dx * dx) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }

                break;
            }


            // Cancel drops the tracker without a fling; dragging keeps its value until the next
            // down.
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (dragging) {
                    if (velocityTracker != null) {
                        // The release position becomes the fling's start point.
                        lastX = getActiveX(event);
                        lastY = getActiveY(event);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(event);
                        // A unit of 1000 gives velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity reaches minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // A fling needs either axis to reach minFlingVelocity. Velocities are
                            // negated into scroll-offset terms, so a rightward swipe at 2000 px/s
                            // gives velocityX -2000.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: { // 非最后一个触摸点释放
                // The pointer index is packed into the action bits; masking and shifting extract
                // which finger lifted.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                // 如果释放的是手势移动的触摸点，重置触摸点(activePointerId)，lastX等属性
                if (pointerId == activePointerId) {
                    // Only indices 0 and 1 are considered: the other one of the two takes over.
                    // lastX and lastY jump to that pointer so the next move does not produce a
                    // jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            }
        }
        // After UP or CANCEL this looks up pointer id 0; findPointerIndex returns -1 if the
        // pointer is absent from the event.
        activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        // Ignore invalid scale factors and don't consume the event
        if (Float.isNaN(scale) || Float.isInfinite(scale)) {
            // Returning false tells ScaleGestureDetector the event was not consumed, so it keeps
            // accumulating the factor from the earlier span.
            return false;
        }
        listener.onScale(scale, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepting every scale start lets onScale receive the whole gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        listener.onScaleEnd();
    }
}
