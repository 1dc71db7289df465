/*
 * Shows a page's load error on the UI thread after ImageLoadCallback.onComplete posts it. It
 * follows the same retryCount rule as the drawee failure listeners in ReaderAdapter.loadImage.
 */
package com.miderex.harbourcimoc.adapter;

import android.view.View;

public class ShowLoadErrorRunnable implements Runnable {
  public final ImageLoadCallback listener;

  public ShowLoadErrorRunnable(ImageLoadCallback listener) {
    this.listener = listener;
  }

  @Override
  public void run() {

    // Counts 0 to 3 keep the error button; at 4 and above, only the reload layout shows.
    if (((ReaderAdapter.ImageHolder) listener.viewHolder).retryCount < 4) {
      ((ReaderAdapter.ImageHolder) listener.viewHolder).reload_layout.setVisibility(View.VISIBLE);
      ((ReaderAdapter.ImageHolder) listener.viewHolder).error_btn_layout.setVisibility(View.VISIBLE);
    } else {
      ((ReaderAdapter.ImageHolder) listener.viewHolder).reload_layout.setVisibility(View.VISIBLE);
      ((ReaderAdapter.ImageHolder) listener.viewHolder).error_btn_layout.setVisibility(View.GONE);
    }

    ((ReaderAdapter.ImageHolder) listener.viewHolder).read_loding_layout.setVisibility(View.GONE);
    ((ReaderAdapter.ImageHolder) listener.viewHolder).retryCount++;
  }
}
