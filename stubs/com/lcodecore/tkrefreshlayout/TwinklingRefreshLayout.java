// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which is not served.
// It keeps only what the app calls: a header and a footer view, the two enable switches, and
// load more when the content is pulled up at its end.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds its content as the first child. With load more enabled, pulling the content up at its
 * end shows the bottom view; a release past its maximum height calls the listener's load more,
 * and finishLoadmore() ends it. The header is kept hidden, as the app never turns refresh on.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    public IHeaderView headerView;
    public IBottomView bottomView;
    public boolean enableRefresh = true;
    public boolean enableLoadmore = true;
    public RefreshListenerAdapter listener;
    public boolean loadingMore;
    public float maxBottomHeight;
    public float touchSlop;
    public float downY;
    public float pulled;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxBottomHeight = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        View view = header.getView();
        view.setVisibility(View.GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setBottomView(IBottomView bottom) {
        if (bottomView != null) {
            removeView(bottomView.getView());
        }
        bottomView = bottom;
        View view = bottom.getView();
        view.setVisibility(View.GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, (int) maxBottomHeight, Gravity.BOTTOM));
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * Finishes loading more: the bottom view is told, reset and hidden.
     */
    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.reset();
            bottomView.getView().setVisibility(View.GONE);
        }
    }

    public boolean canPullUp() {
        View content = getChildAt(0);
        return enableLoadmore && !loadingMore && bottomView != null && content != null
                && content != bottomView.getView() && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes over an upward drag once the content cannot scroll further down.
                if (downY - ev.getY() > touchSlop && canPullUp()) {
                    pulled = 0;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (bottomView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPullUp();
            case MotionEvent.ACTION_MOVE:
                pulled = Math.max(0, downY - ev.getY());
                bottomView.getView().setVisibility(View.VISIBLE);
                bottomView.onPullingUp(pulled / maxBottomHeight, maxBottomHeight, pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float fraction = pulled / maxBottomHeight;
                pulled = 0;
                if (fraction >= 1 && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    loadingMore = true;
                    bottomView.startLoadingMore(fraction, maxBottomHeight);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    bottomView.onPullReleasing(fraction, maxBottomHeight, fraction * maxBottomHeight);
                    bottomView.reset();
                    bottomView.getView().setVisibility(View.GONE);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
