// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which is not served.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
