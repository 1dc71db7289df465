/*
 * Receives a bitmap with its float scale, plus a separate completion notice.
 */
package app.listener2;

import android.graphics.Bitmap;

public interface BitmapCallback {
  void onBitmapUpdate(Bitmap bitmap, float scale);

  void onComplete();
}
