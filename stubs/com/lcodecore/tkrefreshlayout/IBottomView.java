// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which is not served:
// the footer a TwinklingRefreshLayout shows below its content while loading more.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    /** Pulling up; fraction is the pulled height over the maximum. */
    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading more has started. */
    void startLoadingMore(float fraction, float maxBottomHeight);

    /** Released before loading started. */
    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading more has finished. */
    void onFinish();

    /** Back to the idle state. */
    void reset();
}
