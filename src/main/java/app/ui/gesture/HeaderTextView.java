/*
 * Text-only pull-to-refresh header. The label shows the refresh hint below the trigger point, the
 * release hint past it, and the refreshing text while the refresh runs.
 */
package app.ui.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.neko.comic.manga.anime.manhwa.manhua.R;

@SuppressLint({"AppCompatCustomView"})
public class HeaderTextView extends TextView implements IHeaderView {
    public HeaderTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void reset() {
        setText(getContext().getResources().getString(R.string.refresh));
    }

    @Override
    public void startAnim(float fraction, float maxHeadHeight) {
        // Marks the refresh itself starting, whatever fraction is passed.
        setText(getContext().getResources().getString(R.string.Refreshing));
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        if (fraction < 1.0f) {
            setText(getContext().getResources().getString(R.string.refresh));
        }
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // A pull at 0.5 of the trigger height reads refresh and one at 1.3 reads ReleaseRefresh;
        // exactly 1.0 leaves the label unchanged.
        if (fraction < 1.0f) {
            setText(getContext().getResources().getString(R.string.refresh));
        }
        if (fraction > 1.0f) {
            setText(getContext().getResources().getString(R.string.ReleaseRefresh));
        }
    }

    @Override
    public void onFinish(OnAnimEndListener listener) {
        // Signals the end at once, because there is no closing animation.
        listener.onAnimEnd();
    }


}
