// Stand-in for TwinklingRefreshLayout's listener adapter (g.h.a.i_2), which is not served.
package g.h.a;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Callbacks of a TwinklingRefreshLayout; override the ones needed.
 */
public class i_2 {
    /**
     * Load more: the user pulled the content up past the footer's height at its end. Nothing
     * happens unless overridden.
     */
    public void e(TwinklingRefreshLayout refreshLayout) {
    }
}
