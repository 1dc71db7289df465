/*
 * Reacts to a tap on a card's favorite button by checking AppHelper.isCollected for the card's
 * comicId. When the comic is not collected, it adds the comic taken from MangadexHelper's chapter
 * info and switches the button to the favorited look. When it is collected, it opens a confirm
 * dialog whose RemoveCollectionListener removes the comic and restores the unfavorited look.
 */
package com.miderex.harbourcimoc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.miderex.harbourcimoc.model.ImageUrl;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.ui.widget.DialogHelper;
import app.util.MangadexHelper;

import app.util.AppHelper;

import java.lang.ref.SoftReference;

/**
 * Handles the favorite button on a chapter-end card. The same AppHelper.isCollected check decides which branch
 * runs here and which look onBindViewHolder applies.
 */
public class CollectionClickListener implements View.OnClickListener {
  public final ReaderAdapter adapter;
  public final ImageUrl url;
  public final ReaderAdapter.AdvertisementHolder holder;

  public CollectionClickListener(ReaderAdapter readerAdapter, ImageUrl mImageUrl, ReaderAdapter.AdvertisementHolder holder) {

    adapter = readerAdapter;
    url = mImageUrl;
    this.holder = holder;
  }


  @Override
  public void onClick(View v) {
    Context context = adapter.context;
      if(!AppHelper.isCollected(adapter.context,url.comicId)){

        // When the chapter info holds no collectComic, nothing happens, not even a toast, and the
        // button keeps its unfavorited look.
        if (MangadexHelper.getChapterInfo().collectComic != null) {
          AppHelper.addCollection(context, MangadexHelper.getChapterInfo().collectComic);
          AppHelper.showLayoutToast(adapter.context,R.layout.add_msg_info_layout);

          // These three calls match the collected branch in ReaderAdapter.onBindViewHolder, so a
          // later rebind shows the same look.
          holder.collectionBtn.setBackgroundResource(R.drawable.adverties_uncollection_btn_bg);
          holder.collectionText.setTextColor(Color.parseColor("#666666"));
          holder.collectionText.setText(adapter.context.getResources().getString(R.string.favorited));
        }
      }else {
        DialogHelper.InstanceHolder.instance.showMessageDialog(new SoftReference<>(context), adapter.context.getResources().getString(R.string.delete_manga), new RemoveCollectionListener(this), null);
      }


  }
}
