/*
 * Checks that the application frees Fresco's bitmap memory cache under memory pressure.
 * cachePage() plants a small decoded bitmap under the cache key the pipeline derives for a fixed
 * URI. The test then calls the application's trim and low-memory callbacks and checks whether that
 * entry survives.
 */
package com.miderex.harbourcimoc.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    /**
     * Used only as a cache key; nothing is fetched from it.
     */
    private static final Uri PAGE = Uri.parse("http://127.0.0.1/page.png");

    /** Puts a decoded page into the bitmap memory cache under the key the app's pipeline makes. */
    private static void cachePage(ImagePipeline pipeline) {
        CloseableImage image = new CloseableStaticBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565),
                b -> { }, ImmutableQualityInfo.FULL_QUALITY, 0);
        // The cache keeps its own reference, so closing the one that cache() returns leaves the
        // entry owned by the cache alone.
        pipeline.getBitmapMemoryCache().cache(pipeline.getCacheKeyFactory()
                .getBitmapCacheKey(ImageRequest.fromUri(PAGE), null), CloseableReference.of(image)).close();
        assertTrue(pipeline.isInBitmapMemoryCache(PAGE));
    }

    @Test
    public void memoryTrimmingClearsImageCaches() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Fresco is already initialized once the application exists, and the pipeline calls below
        // depend on that.
        assertTrue(Fresco.hasBeenInitialized());
        ImagePipeline pipeline = Fresco.getImagePipeline();

        cachePage(pipeline);
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND); // 40: below 60, kept
        assertTrue(pipeline.isInBitmapMemoryCache(PAGE));
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE); // 60: cleared
        assertFalse(pipeline.isInBitmapMemoryCache(PAGE));

        cachePage(pipeline);
        // onLowMemory clears the cache as well, without any trim level.
        app.onLowMemory();
        assertFalse(pipeline.isInBitmapMemoryCache(PAGE));
    }
}
