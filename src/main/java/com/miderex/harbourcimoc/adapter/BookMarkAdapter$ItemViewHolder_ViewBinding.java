/*
 * Fills a BookMarkAdapter row holder's four view fields from its item view and clears them in
 * unbind, throwing if any id is missing, if a typed view has the wrong class, or if unbind is
 * called twice.
 */
package com.miderex.harbourcimoc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import butterknife.internal.Utils;

public class BookMarkAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public BookMarkAdapter.ItemViewHolder target;

    public BookMarkAdapter$ItemViewHolder_ViewBinding(BookMarkAdapter.ItemViewHolder itemViewHolder, View view) {
        this.target = itemViewHolder;
        itemViewHolder.icon = Utils.findRequiredViewAsType(view, R.id.image_view, "field 'icon'", SimpleDraweeView.class);
        itemViewHolder.title = Utils.findRequiredViewAsType(view, butterknife.R.id.title, "field 'title'", TextView.class);
        // selectBg is a plain View, so findRequiredView checks only that the id exists, with no
        // class check.
        itemViewHolder.selectBg = Utils.findRequiredView(view, R.id.select_bg, "field 'selectBg'");
        itemViewHolder.selectIcon = Utils.findRequiredViewAsType(view, R.id.select_icon, "field 'selectIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        BookMarkAdapter.ItemViewHolder itemViewHolder = this.target;
        if (itemViewHolder != null) {
            // Clearing target first is what makes a second unbind throw.
            this.target = null;
            itemViewHolder.icon = null;
            itemViewHolder.title = null;
            itemViewHolder.selectBg = null;
            itemViewHolder.selectIcon = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
