/*
 * Finishes a reload once the icon's spin ends. A page with any known dimension gets its drawee
 * shown and retried in place; otherwise the item gets a new refreshStr and is rebound.
 */
package com.miderex.harbourcimoc.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.miderex.harbourcimoc.model.ImageUrl;

import java.util.UUID;

public class ReloadAnimationListener implements Animation.AnimationListener {
  public final ReloadClickListener listener;

  public ReloadAnimationListener(ReloadClickListener listener) {

    this.listener = listener;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {

    final ImageUrl mImageUrl = listener.url;

    // Either dimension above zero is enough here, while loadImage needs both; a width of 800 with
    // a height of 0 still takes the retry branch.
    if (mImageUrl.width > 0 || mImageUrl.height > 0) {
      ((ReaderAdapter.ImageHolder) listener.holder).reload_layout.setVisibility(View.GONE);
      listener.view.setVisibility(View.VISIBLE);
      listener.view.retry();
    } else {
      mImageUrl.refreshStr = UUID.randomUUID().toString();
      listener.adapter.notifyItemChanged(listener.position);
    }
  }
  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
