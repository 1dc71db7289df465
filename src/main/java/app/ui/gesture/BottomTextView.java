/*
 * Text-only footer for the refresh layout. It switches its label by pull progress: a load-more
 * hint below the trigger point, a release hint past it, and the refreshing text while loading.
 */
package app.ui.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.neko.comic.manga.anime.manhwa.manhua.R;

@SuppressLint({"AppCompatCustomView"})
public class BottomTextView extends TextView implements IBottomView {
    public BottomTextView(Context context) {
        super(context);
        // No text is set here; the label first appears when the refresh layout calls reset.
        setGravity(Gravity.CENTER);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void reset() {
        setText(getContext().getResources().getString(R.string.loadMore));
    }

    @Override
    public void startLoadingMore(float fraction, float maxHeadHeight) {
        setText(getContext().getResources().getString(R.string.Refreshing));
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        if (fraction < 1.0f) {
            setText(getContext().getResources().getString(R.string.loadMore));
        }
    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {
        // fraction is the pull relative to the trigger height. At 0.6 the label is loadMore, at
        // 1.2 it is ReleaseRefresh, and at exactly 1.0 the current label is kept.
        if (fraction < 1.0f) {
            setText(getContext().getResources().getString(R.string.loadMore));
        }
        if (fraction > 1.0f) {
            setText(getContext().getResources().getString(R.string.ReleaseRefresh));
        }
    }

    // Nothing to tidy up; the next reset restores the label.
    @Override
    public void onFinish() {

    }


}
