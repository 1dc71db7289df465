// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which is not served:
// the header a TwinklingRefreshLayout shows above its content.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** Pulling down; fraction is the pulled height over the maximum. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** Released before the refresh started. */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float fraction, float maxHeadHeight);

    void onFinish(OnAnimEndListener listener);

    void reset();
}
