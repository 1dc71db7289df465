// Stand-in for TwinklingRefreshLayout's listener adapter, which is not served.
package com.lcodecore.tkrefreshlayout;

/**
 * Callbacks of a TwinklingRefreshLayout; override the ones needed.
 */
public class RefreshListenerAdapter {
    /**
     * Load more: the user pulled the content up past the footer's height at its end. Nothing
     * happens unless overridden.
     */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
