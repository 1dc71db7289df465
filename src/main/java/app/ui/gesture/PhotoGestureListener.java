/*
 * Sends a long press on the photo view to the reader screen, with the touch's raw screen
 * coordinates.
 */
package app.ui.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.miderex.harbourcimoc.Activity.ReaderActivity;
import com.miderex.harbourcimoc.widget.PhotoDraweeView;

public class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PhotoDraweeView view;


    public PhotoGestureListener(PhotoDraweeView photoDraweeView) {
        this.view = photoDraweeView;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        ReaderTarget readerTarget = view.readerTarget;
        // Nothing happens when the view has no readerTarget; a target that is set must be a
        // ReaderActivity for the cast to succeed.
        if (readerTarget != null) {
            ((ReaderActivity) readerTarget).handleTapWithLongPress(e.getRawX(), e.getRawY());
        }
    }
}
