package app.ui.widget;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import app.listener2.BitmapCallback;

/**
 * Hands a fetched bitmap to listener.onBitmapUpdate, and calls listener.onComplete when
 * onFailureImpl runs; the data source is not read.
 */
public final class ImageLoadFailureListener extends BaseBitmapDataSubscriber {
    public final BitmapCallback listener;

    public ImageLoadFailureListener(BitmapCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // The bitmap is only valid during this call.
        listener.onBitmapUpdate(bitmap, 0f);
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        listener.onComplete();
    }
}
