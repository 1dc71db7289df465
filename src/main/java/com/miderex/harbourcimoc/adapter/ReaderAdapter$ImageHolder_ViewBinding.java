/*
 * Fills the view fields of a ReaderAdapter.ImageHolder from an inflated page layout and clears
 * them again later. Each lookup goes through Utils.findRequiredViewAsType, which throws when the
 * id is missing or has another type, so any layout used for an ImageHolder must hold all these
 * ids. unbind may run only once, and it nulls each field the constructor set.
 */
package com.miderex.harbourcimoc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.miderex.harbourcimoc.widget.CustomLayout;
import com.miderex.harbourcimoc.widget.InterceptTouchEventLineLayout;
import com.miderex.harbourcimoc.widget.RetryDraweeView;
import com.neko.comic.manga.anime.manhwa.manhua.R;
import com.opensource.svgaplayer.SVGAImageView;

import butterknife.internal.Utils;

public class ReaderAdapter$ImageHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the constructor is the only place that sets it.
   */
  public ReaderAdapter.ImageHolder target;

  public ReaderAdapter$ImageHolder_ViewBinding(
    ReaderAdapter.ImageHolder target, View source) {
    this.target = target;

    target.draweeView = Utils.findRequiredViewAsType(source, R.id.reader_image_view, "field 'draweeView'", RetryDraweeView.class);
    target.reload_layout = Utils.findRequiredViewAsType(source, R.id.reload_layout, "field 'reload_layout'", LinearLayout.class);
    target.error_btn_layout = Utils.findRequiredViewAsType(source, R.id.error_btn_layout, "field 'error_btn_layout'", LinearLayout.class);
    // The id read_load_layout feeds the read_loding_layout field; the names differ, so search by
    // id when tracing this view.
    target.read_loding_layout = Utils.findRequiredViewAsType(source, R.id.read_load_layout, "field 'read_loding_layout'", CustomLayout.class);
    target.load_position = Utils.findRequiredViewAsType(source, R.id.load_position, "field 'load_position'", TextView.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.mSVGAKninghtood, "field 'svgaImageView'", SVGAImageView.class);
    target.subsamplingScaleImageView = Utils.findRequiredViewAsType(source, R.id.samplingScaleImageView, "field 'subsamplingScaleImageView'", SubsamplingScaleImageView.class);
    target.reload_icon = Utils.findRequiredViewAsType(source, R.id.reload_icon, "field 'reload_icon'", ImageView.class);
    // This view must be an InterceptTouchEventLineLayout, because onBindViewHolder calls
    // setIntercept on it.
    target.samplingScaleImageViewLayout = Utils.findRequiredViewAsType(source, R.id.samplingScaleImageViewLayout, "field 'samplingScaleImageViewLayout'", InterceptTouchEventLineLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReaderAdapter.ImageHolder target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its views; keep this list in step with the
    // constructor.
    target.draweeView = null;
    target.reload_layout = null;
    target.error_btn_layout = null;
    target.read_loding_layout = null;
    target.load_position = null;
    target.svgaImageView = null;
    target.subsamplingScaleImageView = null;
    target.reload_icon = null;
    target.samplingScaleImageViewLayout = null;
    target.content_layout = null;
  }
}
