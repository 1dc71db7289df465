/*
 * Callbacks for drag, fling and scale gestures, reported by TouchGestureDetector and ZoomAnimator.
 */
package app.ui.gesture;

public interface GestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    /**
     * scaleFactor is relative to the current scale, not an absolute zoom level.
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();
}
