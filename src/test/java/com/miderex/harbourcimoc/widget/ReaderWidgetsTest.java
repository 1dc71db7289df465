/*
 * Robolectric tests that drive the reader's widgets with synthetic touch events. In the first test
 * a RecyclerViewPager is driven by slow drags, and the test checks when it turns a page and what
 * it reports. In the second, a PhotoDraweeView is driven by double taps and direct scale calls,
 * and the test checks the scale it reaches. Each test attaches its view to an activity and calls
 * settle() before touching it, so the view has been laid out first. Each gesture is also followed
 * by settle(), so that animations and delayed callbacks have run before the asserts.
 */
package com.miderex.harbourcimoc.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderex.harbourcimoc.widget.rvp.RecyclerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppHelper;

/**
 * Rules of the reader's widgets: page turns by drag, double tap zoom.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderWidgetsTest {

    /**
     * Moves the main looper's clock forward 40 times by 20 ms, 800 ms in all, with 5 ms of real
     * time between steps. Posted and delayed work, such as snap scrolls and zoom animations, runs
     * before the caller asserts.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /**
     * Sends one pointer at (x, 100) with meta state 0 through the view's full dispatch path. Every
     * event of one gesture must share the same downTime.
     */
    private static void touch(View view, long downTime, long time, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, x, 100, 0));
    }

    /** A slow drag along x: it ends at rest, so no fling follows. */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, fromX);
        touch(view, t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2);
        touch(view, t, t + 20, MotionEvent.ACTION_MOVE, toX);
        // Holding the pointer at toX for 980 ms leaves the tracked velocity near zero at release,
        // so only the drag distance decides the page.
        touch(view, t, t + 1000, MotionEvent.ACTION_MOVE, toX);
        touch(view, t, t + 1010, MotionEvent.ACTION_UP, toX);
    }

    @Test
    public void pagerTurnsOnlyPastTheTriggerOffsetAndReportsIt() throws Exception {
        // The activity is created, started and resumed, so a view set as its content gets measured
        // and laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerViewPager pager = new RecyclerViewPager(activity);
        pager.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View page = new View(parent.getContext());
                // Every page fills the pager, so one page is as wide as the pager and the trigger
                // offset is a share of that width.
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // The test expects the 50 px drag below to pass this share of the page width and the 15 px
        // drag to fall short of it.
        pager.setTriggerOffset(0.1f);
        List<String> changes = new ArrayList<>();
        // Each change is logged as "prev>current", so the list shows both how many turns happened
        // and in what order.
        pager.setOnPageChangedListener((prev, current) -> changes.add(prev + ">" + current));
        activity.setContentView(pager);
        settle();

        drag(pager, 300, 250); // past a tenth of the page
        settle();
        // A leftward drag from page 0 moves to page 1 and is reported exactly once.
        assertEquals(Arrays.asList("0>1"), changes);

        drag(pager, 300, 285); // just past the touch slop: back to the same page
        settle();
        // The short drag snaps back, so the position stays 1 and no new change is logged.
        assertEquals(1, pager.getCurrentPosition());
        assertEquals(Arrays.asList("0>1"), changes);
    }

    @Test
    public void doubleTapZoomsToTheScaleFactorAndBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoDraweeView view = new PhotoDraweeView(activity);
        // The scale that a double tap zooms to from scale 1.
        view.setScaleFactor(2.5f);
        activity.setContentView(view);
        settle();

        // The first pass zooms from 1 to 2.5 and the second returns to 1, with isZoomed checked
        // after each pass.
        for (float expected : new float[]{2.5f, 1f}) {
            long t = SystemClock.uptimeMillis();
            touch(view, t, t, MotionEvent.ACTION_DOWN, 100);
            touch(view, t, t + 10, MotionEvent.ACTION_UP, 100);
            // The second tap comes 100 ms after the first, at the same spot, so the pair counts as
            // a double tap.
            touch(view, t + 100, t + 100, MotionEvent.ACTION_DOWN, 100);
            touch(view, t + 100, t + 110, MotionEvent.ACTION_UP, 100);
            settle();
            assertEquals(expected, AppHelper.getScale(view.transformMatrix), 0.01f);
            assertEquals(expected > 1, view.isZoomed());
        }
        // A pinch never goes past the larger of 3 and the double tap scale, nor below the whole picture.
        view.onScale(10f, 0, 0);
        // A factor of 10 applied to scale 1 would give 10, but it is held at the larger of 3 and
        // 2.5, which is 3.
        assertEquals(3f, AppHelper.getScale(view.transformMatrix), 0.01f);
        // A factor of 0.01 applied to scale 3 would give 0.03, but it is held at the whole-picture
        // scale, so the view is not zoomed.
        view.onScale(0.01f, 0, 0);
        assertFalse(view.isZoomed());
    }
}
