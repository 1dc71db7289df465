/*
 * Posted to the UI thread by ImageLoadCallback, it calls loadImage with no file, so the drawee
 * path requests the item's URLs.
 */
package com.miderex.harbourcimoc.adapter;

public class RedrawImageRunnable implements Runnable {
  public final ImageLoadCallback listener;

  public RedrawImageRunnable(ImageLoadCallback listener) {
    this.listener = listener;
  }

  @Override
  public void run() {

    listener.adapter.loadImage(listener.url, listener.viewHolder, listener.position, null);
  }
}
