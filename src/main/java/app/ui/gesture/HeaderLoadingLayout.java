/*
 * Header counterpart of the footer layout. It inflates load_layout with a spinner and a label,
 * forwards refresh callbacks to an optional delegate, and shows the delegate's view in place of
 * itself when one is set. Finishing is never delegated: onFinish always ends the animation at
 * once.
 */
package app.ui.gesture;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.neko.comic.manga.anime.manhwa.manhua.R;

public class HeaderLoadingLayout extends LinearLayout implements IHeaderView {
    public TextView textView;
    public ProgressBar progressBar;
    public IHeaderView headerView;
    public Context context;
    public HeaderLoadingLayout(Context context) {
        super(context);
        this.setGravity(Gravity.CENTER);
        this.context = context;
        this.setGravity(Gravity.CENTER);
        View view = LinearLayout.inflate(this.context, R.layout.load_layout, null);
        this.progressBar = view.findViewById(R.id.reader_Progress);
        this.textView = view.findViewById(R.id.load_text);
        this.addView(view);
    }

    /**
     * Same toggle as the footer: true hides the spinner and shows the load-more text, false shows
     * the spinner with the loading text.
     */
    public void setLoadFinished(boolean isFinished){
        if (isFinished) {
            progressBar.setVisibility(View.GONE);
            textView.setText(context.getResources().getString(R.string.loadMore));
        }else {
            progressBar.setVisibility(View.VISIBLE);
            textView.setText(context.getResources().getString(R.string.loading));
        }
    }

    @Override
    public void reset() {
        if (headerView != null) {
            headerView.reset();
        }
    }

    @Override
    public void startAnim(float fraction, float maxHeadHeight) {
        if (headerView != null) {
            headerView.startAnim(fraction, maxHeadHeight);
        }
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        if (headerView != null) {
            headerView.onPullReleasing(fraction, maxHeadHeight, headHeight);
        }
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        if (headerView != null) {
            headerView.onPullingDown(fraction, maxHeadHeight, headHeight);
        }
    }


    @Override
    public void onFinish(OnAnimEndListener listener) {
        // The listener is signalled immediately, so the refresh layout does not wait for a finish
        // animation, and a delegate's onFinish is never called.
        listener.onAnimEnd();
    }

    @Override
    public View getView() {
        // With a delegate that has a view, that view is displayed instead of this layout.
        return headerView != null && headerView.getView() != null ? headerView.getView() : this;
    }

    public IHeaderView getiHeaderView() {
        return headerView;
    }

    /**
     * Passing null returns to the built-in spinner view.
     */
    public void setiHeaderView(IHeaderView headerView) {
        this.headerView = headerView;
    }
}
