/*
 * Updates one reader page's ImageHolder as a bitmap load reports back. A delivered bitmap marks
 * the ImageUrl as loaded and hides the loading layout, while onComplete switches to the reload
 * layout and counts an attempt. Every callback casts the holder to ReaderAdapter.ImageHolder, so
 * it must be one.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listener2.BitmapCallback;

import com.miderex.harbourcimoc.adapter.ReaderAdapter;
import com.miderex.harbourcimoc.model.ImageUrl;

public class ImageLoadCallback implements BitmapCallback {
    public final ReaderAdapter adapter;
    public final ImageUrl url;
    public final RecyclerView.ViewHolder holder;
    public ImageLoadCallback(ReaderAdapter adapter, ImageUrl url, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.url = url;
        this.holder = holder;
    }

    /**
     * In readMode 1, both content_layout and the scale image view get WRAP_CONTENT height, so the
     * page takes the image's own height; the existing LayoutParams objects are changed in place.
     */
    @Override
    public void onBitmapUpdate(Bitmap bitmap, float scale) {
        url.success=true;
        ((ReaderAdapter.ImageHolder)holder).read_loding_layout.setVisibility(View.GONE);
        if(adapter.readMode==1){
            ViewGroup.LayoutParams params = ((ReaderAdapter.ImageHolder)holder).content_layout.getLayoutParams();
            params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.LayoutParams params2 = ((ReaderAdapter.ImageHolder)holder).subsamplingScaleImageView.getLayoutParams();
            params2.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * retryCount is checked before it is incremented, so calls made at counts 0 to 3 show
     * error_btn_layout, and from the fifth call on only reload_layout shows.
     */
    @Override
    public void onComplete() {
        // The retry button is only offered for the first few failures
        if(((ReaderAdapter.ImageHolder)holder).retryCount<4){
            ((ReaderAdapter.ImageHolder)holder).reload_layout.setVisibility(View.VISIBLE);
            ((ReaderAdapter.ImageHolder)holder).error_btn_layout.setVisibility(View.VISIBLE);
        }else{
            ((ReaderAdapter.ImageHolder)holder).reload_layout.setVisibility(View.VISIBLE);
            ((ReaderAdapter.ImageHolder)holder).error_btn_layout.setVisibility(View.GONE);
        }
        ((ReaderAdapter.ImageHolder)holder).read_loding_layout.setVisibility(View.GONE);
        ((ReaderAdapter.ImageHolder)holder).retryCount+=1;
    }

}
