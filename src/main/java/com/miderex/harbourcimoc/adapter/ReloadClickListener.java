/*
 * Handles a tap on a page's reload layout by spinning its reload icon once and leaving the reload
 * work to ReloadAnimationListener when the spin ends. Taps that ClickThrottle refuses do nothing,
 * so no second spin starts for them.
 */
package com.miderex.harbourcimoc.adapter;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.miderex.harbourcimoc.model.ImageUrl;
import com.miderex.harbourcimoc.widget.RetryDraweeView;

import app.util.ClickThrottle;

public class ReloadClickListener implements View.OnClickListener {
  public final ReaderAdapter adapter;
  public final ImageUrl url;
  public final int position;
  public final RecyclerView.ViewHolder holder;
  public final RetryDraweeView view;

  public ReloadClickListener(ReaderAdapter readerAdapter, ImageUrl mImageUrl, int position, RecyclerView.ViewHolder holder, RetryDraweeView draweeView) {

    adapter = readerAdapter;
    url = mImageUrl;
    this.position = position;
    this.holder = holder;
    view = draweeView;
  }

  @Override
  public void onClick(View v) {
    if (!ClickThrottle.isClickAllowed()) {
      return;
    }
    // One full turn around the icon's center over 500 ms at constant speed, played once; fill
    // after keeps the icon at its end angle.
    RotateAnimation animation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    animation.setInterpolator(new LinearInterpolator());
    animation.setDuration(500);
    animation.setRepeatCount(0);
    animation.setFillAfter(true);
    animation.setAnimationListener(new ReloadAnimationListener(this));
    ((ReaderAdapter.ImageHolder) holder).reload_icon.startAnimation(animation);
  }
}
