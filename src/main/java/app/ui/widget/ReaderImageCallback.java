/*
 * Shows a reader page from the app's image cache in a SubsamplingScaleImageView once a bitmap
 * arrives. The bitmap itself is not drawn: the cached file for the URI is loaded instead, at a
 * start scale computed from that file, and the zoom limit is raised to match. Work on the view is
 * posted to the given Handler, and the optional inner callback hears about both updates and
 * completion.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.listener2.BitmapCallback;

import app.util.AppHelper;

import java.io.File;

public final class ReaderImageCallback implements BitmapCallback {
    public final Uri uri;
    public final SubsamplingScaleImageView view;
    public final BitmapCallback callback;
    public final Handler handler;
    public final Context context;


    public ReaderImageCallback(Handler handler, Context context, Uri uri, SubsamplingScaleImageView view, BitmapCallback callback) {
        this.handler = handler;
        this.context = context;
        this.uri = uri;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onBitmapUpdate(Bitmap bitmap, float scale) {
        // Posting makes the file lookup and view changes run on the handler's thread, not on the
        // thread that delivered the bitmap.
        handler.post(new Runnable() {
            @Override
            public void run() {
                File file = AppHelper.getCachedImageFile(context, uri);
                // When the cache holds no file for the URI, nothing is shown and the inner
                // callback gets no update.
                if (file != null && file.exists()) {
                    float initialScale = AppHelper.getInitialScale(context, file.getAbsolutePath());
                    // Max scale sits 2 above the start scale, e.g. initialScale = 1.5 allows zoom to 3.5.
                    view.setMaxScale(2.0f + initialScale);
                    // The image opens at initialScale, centred at (0, 0), with no rotation.
                    view.setImage(ImageSource.uri(file.getAbsolutePath()), new ImageViewState(initialScale, new PointF(0F, 0F), SubsamplingScaleImageView.ORIENTATION_0));
                    if (callback != null) {
                        // The inner callback receives the computed start scale, not the scale
                        // passed into this method.
                        callback.onBitmapUpdate(bitmap, initialScale);
                    }
                }
            }
        });
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
