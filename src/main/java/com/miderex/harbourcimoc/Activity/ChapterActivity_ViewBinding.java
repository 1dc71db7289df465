/*
 * Connects ChapterActivity's list, refresh layout, sort icon and back button fields to views under
 * a root, and sets them back to null on unbind. unbind may run only once.
 */
package com.miderex.harbourcimoc.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import butterknife.internal.Utils;

public class ChapterActivity_ViewBinding implements Unbinder {
  public ChapterActivity target;

  public ChapterActivity_ViewBinding(ChapterActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.sort_icon = Utils.findRequiredViewAsType(source, R.id.sort_icon, "field 'sort_icon'", ImageView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChapterActivity target = this.target;
    // A second unbind fails here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.sort_icon = null;
    target.back_btn = null;
  }
}
