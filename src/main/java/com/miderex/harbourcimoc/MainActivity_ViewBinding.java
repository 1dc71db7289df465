/*
 * Binds MainActivity's views for Butter Knife: the constructor looks up each view in source by id
 * and stores it in the matching field, and unbind clears those fields again.
 * findRequiredViewAsType fails when an id is missing or its view has a different type, and its
 * error names the quoted field. The root and scroll views are looked up but stored nowhere, so
 * they are checked and never assigned. A second call to unbind throws, since the first one has
 * already cleared target.
 */
package com.miderex.harbourcimoc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.neko.comic.manga.anime.manhwa.manhua.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    /**
     * Every view field of target is assigned before this constructor returns, so code run after
     * binding may read them.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.boomark_layout = Utils.findRequiredViewAsType(source, R.id.boomark_layout, "field 'boomark_layout'", LinearLayout.class);
        target.search_bar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search_bar'", TextView.class);
        target.web_index_recyclerview = Utils.findRequiredViewAsType(source, R.id.web_index_recyclerview, "field 'web_index_recyclerview'", RecyclerView.class);
        target.bookmark_recyclerview = Utils.findRequiredViewAsType(source, R.id.bookmark_recyclerview, "field 'bookmark_recyclerview'", RecyclerView.class);
        // Looked up only to verify that these views exist
        CoordinatorLayout rootLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'root_layout'", CoordinatorLayout.class);
        NestedScrollView scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'",NestedScrollView.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_likeanim, "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // target is null only after an earlier unbind, which is how a repeated call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so any later unbind throws instead of nulling the fields
        // again.
        this.target = null;
        // Drops the activity's references to the bound views; the root and scroll views were never
        // stored, so there is nothing to clear for them.
        target.boomark_layout = null;
        target.search_bar = null;
        target.web_index_recyclerview = null;
        target.bookmark_recyclerview = null;
        target.appbar_layout = null;
        target.lottieAnimationView = null;
    }
}
