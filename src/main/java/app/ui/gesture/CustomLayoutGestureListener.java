/*
 * Routes a long press on the custom layout to the reader screen, passing the raw screen
 * coordinates of the touch.
 */
package app.ui.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.miderex.harbourcimoc.Activity.ReaderActivity;
import com.miderex.harbourcimoc.widget.CustomLayout;

public class CustomLayoutGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final CustomLayout layout;


    public CustomLayoutGestureListener(CustomLayout customLayout) {
        this.layout = customLayout;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        ReaderTarget readerTarget = layout.readerTarget;
        // readerTarget may be unset; when it is set, the cast requires it to be a ReaderActivity.
        if (readerTarget != null) {
            ((ReaderActivity) readerTarget).handleTapWithLongPress(e.getRawX(), e.getRawY());
        }
    }
}
