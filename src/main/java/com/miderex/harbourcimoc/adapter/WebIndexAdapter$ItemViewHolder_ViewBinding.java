/*
 * Fills a WebIndexAdapter row holder's icon, title and delete_icon fields from its item view and
 * clears them in unbind. A missing id or wrong view class throws during binding, and a second
 * unbind throws too.
 */
package com.miderex.harbourcimoc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class WebIndexAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public WebIndexAdapter.ItemViewHolder target;

    public WebIndexAdapter$ItemViewHolder_ViewBinding(WebIndexAdapter.ItemViewHolder itemViewHolder, View view) {
        this.target = itemViewHolder;
        // The unqualified R here is butterknife.R, so the icon and title ids come from it, while
        // delete_icon uses the app's R.
        itemViewHolder.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        itemViewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        itemViewHolder.delete_icon = Utils.findRequiredViewAsType(view, com.neko.comic.manga.anime.manhwa.manhua.R.id.delete_icon, "field 'delete_icon'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WebIndexAdapter.ItemViewHolder itemViewHolder = this.target;
        if (itemViewHolder != null) {
            this.target = null;
            itemViewHolder.icon = null;
            itemViewHolder.title = null;
            itemViewHolder.delete_icon = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
