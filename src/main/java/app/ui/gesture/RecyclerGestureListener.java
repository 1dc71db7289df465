/*
 * Forwards a long press on the zoomable list to the reader screen in raw screen coordinates, so
 * the same point is reported whichever view caught the touch.
 */
package app.ui.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.miderex.harbourcimoc.Activity.ReaderActivity;
import com.miderex.harbourcimoc.widget.ZoomableRecyclerView;

public class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomableRecyclerView recyclerView;


    public RecyclerGestureListener(ZoomableRecyclerView zoomPicRecyclerView) {
        this.recyclerView = zoomPicRecyclerView;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        ReaderTarget readerTarget = recyclerView.readerTarget;
        // A null readerTarget ignores the press; otherwise it must be a ReaderActivity.
        if (readerTarget != null) {
            ((ReaderActivity) readerTarget).handleTapWithLongPress(e.getRawX(), e.getRawY());
        }
    }


}
