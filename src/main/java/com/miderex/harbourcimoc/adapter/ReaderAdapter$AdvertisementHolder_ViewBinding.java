/*
 * Fills the view fields of a ReaderAdapter.AdvertisementHolder from its inflated card layout and
 * clears them again later. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * when the id is missing or the view has another type, so the layout must hold every id used here.
 * unbind may run only once: it drops the target first and then nulls each holder field, so the
 * holder no longer keeps the views.
 */
package com.miderex.harbourcimoc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miderex.harbourcimoc.widget.CustomLayout;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import butterknife.internal.Utils;

public class ReaderAdapter$AdvertisementHolder_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; null means the bindings are gone.
   */
  public ReaderAdapter.AdvertisementHolder target;

  public ReaderAdapter$AdvertisementHolder_ViewBinding(
    ReaderAdapter.AdvertisementHolder target, View source) {
    this.target = target;

    // Each lookup searches the card view passed as source, and the string names the field in the
    // exception message when the view is missing.
    target.prevImage = Utils.findRequiredViewAsType(source, R.id.prevImage, "field 'prevImage'", SimpleDraweeView.class);
    target.nextImage = Utils.findRequiredViewAsType(source, R.id.nextImage, "field 'nextImage'", SimpleDraweeView.class);
    target.advertis_comic_title = Utils.findRequiredViewAsType(source, R.id.advertis_comic_title, "field 'advertis_comic_title'", TextView.class);
    target.advertis_comic_title2 = Utils.findRequiredViewAsType(source, R.id.advertis_comic_title2, "field 'advertis_comic_title2'", TextView.class);
    target.advertis_next_chapter = Utils.findRequiredViewAsType(source, R.id.advertis_next_chapter, "field 'advertis_next_chapter'", TextView.class);
    TextView prevChapter = Utils.findRequiredViewAsType(source, R.id.advertis_prev_chapter, "field 'advertis_prev_chapter'", TextView.class);
    target.next_layout = Utils.findRequiredViewAsType(source, R.id.next_layout, "field 'next_layout'", LinearLayout.class);
    target.next_chapter_layout = Utils.findRequiredViewAsType(source, R.id.next_chapter_layout, "field 'next_chapter_layout'", LinearLayout.class);
    target.customLayout = Utils.findRequiredViewAsType(source, R.id.customLayout, "field 'customLayout'", CustomLayout.class);
    target.collectionBtn = Utils.findRequiredViewAsType(source, R.id.collectionBtn, "field 'collectionBtn'", LinearLayout.class);
    ImageView verticalScreenImg = Utils.findRequiredViewAsType(source, R.id.VerticalScreenImg, "field 'verticalScreenImg'", ImageView.class);
    target.next_chapter_icon = Utils.findRequiredViewAsType(source, R.id.next_chapter_icon, "field 'next_chapter_icon'", ImageView.class);
    target.collectionText = Utils.findRequiredViewAsType(source, R.id.collectionText, "field 'collectionText'", TextView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    // occupationMap is looked up as a plain View, so a view of any type with this id is accepted.
    target.occupationMap = Utils.findRequiredView(source, R.id.occupationMap, "field 'occupationMap'");
  }

  @Override
  public void unbind() {
    ReaderAdapter.AdvertisementHolder target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here are the ones the constructor filled, so any field added to the
    // constructor also belongs in this list.
    target.prevImage = null;
    target.nextImage = null;
    target.advertis_comic_title = null;
    target.advertis_comic_title2 = null;
    target.advertis_next_chapter = null;
    target.next_layout = null;
    target.next_chapter_layout = null;
    target.customLayout = null;
    target.collectionBtn = null;
    target.next_chapter_icon = null;
    target.collectionText = null;
    target.content_layout = null;
    target.occupationMap = null;
  }
}
