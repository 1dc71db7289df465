package com.miderex.harbourcimoc.widget.rvp;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView of full-size pages (with a LinearLayoutManager) that always comes to rest on one
 * page. A drag further than triggerOffset of a page, or a fling, turns to the neighbouring page;
 * a shorter drag goes back. Page turns scroll at scrollSpeed milliseconds per pixel. When it comes
 * to rest on another page, the listener hears the previous and the new position.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void onPositionChanged(int prev, int current);
    }

    public float scrollSpeed = 0.12f;
    public float triggerOffset = 0.25f;
    public OnPageChangedListener onPageChangedListener;
    /** The page a turn is heading for, NO_POSITION when none. */
    public int targetPosition = NO_POSITION;
    /** The page a drag started on. */
    public int startPosition = 0;
    /** The page last reported to the listener. */
    public int lastPosition = 0;
    public boolean dragged;

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
    }

    public boolean isHorizontal() {
        return getLayoutManager() != null && getLayoutManager().canScrollHorizontally();
    }

    public boolean isReverse() {
        return getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) getLayoutManager()).getReverseLayout();
    }

    /**
     * The page whose centre is nearest to the pager's centre, or NO_POSITION with no page laid out.
     */
    public int getCurrentPosition() {
        int center = isHorizontal() ? getWidth() / 2 : getHeight() / 2;
        int best = NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = isHorizontal() ? (child.getLeft() + child.getRight()) / 2 : (child.getTop() + child.getBottom()) / 2;
            int distance = Math.abs(childCenter - center);
            int position = getChildAdapterPosition(child);
            if (position != NO_POSITION && distance < bestDistance) {
                bestDistance = distance;
                best = position;
            }
        }
        return best;
    }

    /**
     * The page one step from position, forward or back in reading order, within the pages.
     */
    public int stepFrom(int position, boolean forward) {
        int target = forward ? position + 1 : position - 1;
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        return Math.max(0, Math.min(target, count - 1));
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (getLayoutManager() == null) {
            return;
        }
        targetPosition = position;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return scrollSpeed;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    /**
     * How far a page is from its resting place along the scroll axis.
     */
    public int offsetOf(View page) {
        return isHorizontal() ? page.getLeft() - getPaddingLeft() : page.getTop() - getPaddingTop();
    }

    /**
     * Whether content moved by this offset shows a later page: towards the start of the layout,
     * unless the layout is reversed.
     */
    public boolean isForward(int offset) {
        return (offset < 0) != isReverse();
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int velocity = isHorizontal() ? velocityX : velocityY;
        if (Math.abs(velocity) < getMinFlingVelocity()) {
            return false;
        }
        dragged = false;
        // A positive velocity scrolls towards the end of the layout, which is back in a reversed one.
        boolean forward = (velocity > 0) != isReverse();
        View start = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(startPosition);
        int offset = start == null ? 0 : offsetOf(start);
        // A fling against the way the page was dragged returns to it.
        return turnTo(offset != 0 && isForward(offset) != forward ? startPosition : stepFrom(startPosition, forward));
    }

    /**
     * Scrolls to the page unless it is already at rest, which the result tells.
     */
    public boolean turnTo(int position) {
        View page = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
        if (page != null && offsetOf(page) == 0) {
            return false;
        }
        smoothScrollToPosition(position);
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            dragged = true;
            startPosition = getCurrentPosition();
        } else if (state == SCROLL_STATE_IDLE) {
            if (dragged) {
                dragged = false;
                View start = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(startPosition);
                if (start != null) {
                    int offset = offsetOf(start);
                    int size = isHorizontal() ? start.getWidth() : start.getHeight();
                    if (turnTo(Math.abs(offset) > triggerOffset * size ? stepFrom(startPosition, isForward(offset)) : startPosition)) {
                        return;
                    }
                }
            }
            // Left between pages by anything but a turn: one turn to the nearest page.
            if (targetPosition == NO_POSITION && getCurrentPosition() != NO_POSITION && turnTo(getCurrentPosition())) {
                return;
            }
            targetPosition = NO_POSITION;
            notifyPageChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // A jump (scrollToPosition) or a new layout moves pages without any scroll state.
        if (getScrollState() == SCROLL_STATE_IDLE) {
            notifyPageChanged();
        }
    }

    public void notifyPageChanged() {
        int current = getCurrentPosition();
        if (current != NO_POSITION && current != lastPosition) {
            int prev = lastPosition;
            lastPosition = current;
            if (onPageChangedListener != null) {
                onPageChangedListener.onPositionChanged(prev, current);
            }
        }
    }
}
