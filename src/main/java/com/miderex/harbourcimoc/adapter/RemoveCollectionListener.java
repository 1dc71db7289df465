/*
 * Removes the card's comic from the stored collection when the confirm dialog opened by
 * CollectionClickListener calls it. It then posts a ChapterEvent and gives the button its
 * unfavorited look, the same look onBindViewHolder uses for comics that are not collected.
 */
package com.miderex.harbourcimoc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.miderex.harbourcimoc.model.CollectComic;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.model.ChapterEvent;

import app.util.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemoveCollectionListener implements View.OnClickListener {
  public final CollectionClickListener listener;

  public RemoveCollectionListener(CollectionClickListener listener) {
    this.listener = listener;
  }


  @Override
  public void onClick(View v) {

    Context context = listener.adapter.context;
    String cid = listener.url.comicId;
    List<CollectComic> list = AppHelper.getCollection(context);
    // A missing stored list is treated as empty, so an empty list is saved.
    if (list == null) {
      list = new ArrayList<>();
    }
    Iterator<CollectComic> iterator = list.iterator();
    while (iterator.hasNext()) {
      CollectComic localCollection = iterator.next();
      // Every entry with this comicId is removed, duplicates included.
      if (localCollection.comicId.equals(cid)) {
        iterator.remove();
      }
    }

    AppHelper.saveList(context, "cimoc.intent.extra.Collection", list);

    // No field of the event is set before it is posted.
    EventBus eventBus = EventBus.getDefault();
    ChapterEvent event = new ChapterEvent();
    eventBus.post(event);


    listener.holder.collectionText.setTextColor(Color.parseColor("#1E1F25"));
    listener.holder.collectionBtn.setBackgroundResource(R.drawable.adverties_collection_btn_bg);
    listener.holder.collectionText.setText(listener.adapter.context.getResources().getString(R.string.favorite));
    }

}
