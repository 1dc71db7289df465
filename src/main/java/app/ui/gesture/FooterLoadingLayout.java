/*
 * Footer for the refresh layout, built from the load_layout view with a progress bar and a label.
 * Every refresh callback is forwarded to an optional delegate set with setiBottomView. getView
 * hands back the delegate's view when there is one. Without a delegate the callbacks do nothing,
 * and the footer changes only through setLoadFinished.
 */
package app.ui.gesture;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.neko.comic.manga.anime.manhwa.manhua.R;

public class FooterLoadingLayout extends LinearLayout implements IBottomView {
    public TextView textView;
    public ProgressBar progressBar;
    public IBottomView bottomView;
    public Context context;

    public FooterLoadingLayout(Context context) {
        super(context);
        this.context = context;
        this.setGravity(Gravity.CENTER);
        // Inflated with a null parent, so the root attributes of load_layout are not applied as
        // layout params before the view is added here.
        View view = LinearLayout.inflate(this.context, R.layout.load_layout, null);
        this.progressBar = view.findViewById(R.id.reader_Progress);
        this.textView = view.findViewById(R.id.load_text);
        this.addView(view);
    }

    /**
     * true hides the spinner and shows the load-more hint; false shows the spinner with the
     * loading text.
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
        if (bottomView != null) {
            bottomView.reset();
        }
    }

    @Override
    public void startLoadingMore(float fraction, float maxHeadHeight) {
        if (bottomView != null) {
            bottomView.startLoadingMore(fraction, maxHeadHeight);
        }
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        if (bottomView != null) {
            bottomView.onPullReleasing(fraction, maxHeadHeight, headHeight);
        }
    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {
        if (bottomView != null) {
            bottomView.onPullingUp(fraction, maxHeadHeight, headHeight);
        }
    }

    @Override
    public void onFinish() {
        if (bottomView != null) {
            bottomView.onFinish();
        }
    }

    @Override
    public View getView() {
        // Once a delegate with a view is set, the refresh layout shows that view instead of this
        // layout.
        return bottomView != null && bottomView.getView() != null ? bottomView.getView() : this;
    }

    /**
     * Passing null falls back to this layout and makes the callbacks no-ops again.
     */
    public void setiBottomView(IBottomView iBottomView) {
        this.bottomView = iBottomView;
    }



}
