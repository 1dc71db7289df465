/*
 * Receives the bitmap that ReaderAdapter.onBindViewHolder fetches for a page with no cached file.
 * It stores the bitmap's size on the adapter item and posts a RedrawImageRunnable to the UI
 * thread. onComplete instead posts a ShowLoadErrorRunnable and marks the item as not loaded.
 */
package com.miderex.harbourcimoc.adapter;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.miderex.harbourcimoc.model.ImageUrl;

import app.listener2.BitmapCallback;

public class ImageLoadCallback implements BitmapCallback {
    public final ReaderAdapter adapter;
    /**
     * This is the index captured at bind time, and both callbacks use it as is to reach
     * adapter.items.
     */
    public final int position;
    public final ImageUrl url;
    public final RecyclerView.ViewHolder viewHolder;


    public ImageLoadCallback(ReaderAdapter readerAdapter, int position, ImageUrl mImageUrl, RecyclerView.ViewHolder viewHolder) {
        adapter = readerAdapter;
        this.position = position;
        url = mImageUrl;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onBitmapUpdate(Bitmap bitmap, float scale) {
        // The size is written before the post, so loadImage passes its positive width and height
        // check when the posted runnable calls it.
        adapter.items.get(position).width = bitmap.getWidth();
        adapter.items.get(position).height = bitmap.getHeight();
        ((Activity) adapter.contextRef.get()).runOnUiThread(new RedrawImageRunnable(this));
    }

    @Override
    public void onComplete() {
        ((Activity) adapter.contextRef.get()).runOnUiThread(
                new ShowLoadErrorRunnable(this));

        adapter.items.get(position).success = false;
    }

}
