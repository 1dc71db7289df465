package com.miderex.harbourcimoc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.InputStream;

/**
 * Robolectric's legacy BitmapFactory ignores options.inBitmap, and Fresco's decoder fails on any
 * bitmap it did not hand in. This shadow decodes as before, then draws the pixels into inBitmap and
 * returns it, as Android does.
 */
@Implements(BitmapFactory.class)
public class ReusingBitmapFactoryShadow extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        Bitmap target = opts == null ? null : opts.inBitmap;
        if (decoded == null || target == null || opts.inJustDecodeBounds) {
            return decoded;
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        int[] pixels = new int[width * height];
        decoded.getPixels(pixels, 0, width, 0, 0, width, height);
        target.reconfigure(width, height, opts.inPreferredConfig);
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }
}
