/*
 * Shows web shortcut tiles of two kinds: site entries, whose icon is picked from the start of
 * their URL, and button entries drawn with the add icon. refreshAddButton adds or strips button
 * entries depending on list size. setEditing marks every item's isEdit, so each bind shows a
 * delete icon on site entries only. isEditing reads just the first item, relying on setEditing
 * having set all items alike.
 */
package com.miderex.harbourcimoc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ListAdapter;

import butterknife.BindView;

import com.miderex.harbourcimoc.application.MyApplication;
import com.miderex.harbourcimoc.model.WebIndexMode;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class WebIndexAdapter extends ListAdapter<WebIndexMode> {

    public static class ItemViewHolder extends ListAdapter.ViewHolder {
        @BindView(R.id.delete_icon)
        public LinearLayout delete_icon;
        @BindView(butterknife.R.id.icon)
        public ImageView icon;
        @BindView(butterknife.R.id.title)
        public TextView title;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    public WebIndexAdapter(Context context, List<WebIndexMode> list) {
        super(context, list);
    }

    public void refreshAddButton() {
        // Each call decides from the current size alone: seven site entries become eight items
        // with one button, and a second call then sees eight and removes that button again.
        List<WebIndexMode> list = this.items;
        if (list != null) {
            // Below 8 entries an "add" entry is appended, otherwise all non-site entries are removed
            if (list.size() <= 7) {
                // Each appended entry gets a random UUID id, an empty URL and the localized "add"
                // text, read from the application instance's resources.
                this.items.add(new WebIndexMode(UUID.randomUUID().toString(), "", MyApplication.instance.getResources().getString(R.string.add), WebIndexMode.BTN_WEB_TYPE));
                notifyDataSetChanged();
                return;
            }
            // Removing through the iterator avoids the ConcurrentModificationException that
            // list.remove inside a for-each loop would raise.
            Iterator<WebIndexMode> it = this.items.iterator();
            while (it.hasNext()) {
                if (it.next().type != WebIndexMode.MODE_WEB_TYPE) {
                    it.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        WebIndexMode webIndexMode = this.items.get(position);
        ImageView imageView = itemViewHolder.icon;
        if (webIndexMode.type == WebIndexMode.MODE_WEB_TYPE) {
            if (!TextUtils.isEmpty(webIndexMode.url)) {
                if (webIndexMode.url.startsWith("https://www.google.com/")) {
                    webIndexMode.imgRes = R.mipmap.google;
                } else if (webIndexMode.url.startsWith("https://www.facebook.com/")) {
                    webIndexMode.imgRes = R.mipmap.facebook;
                } else if (webIndexMode.url.startsWith("https://twitter.com/")) {
                    webIndexMode.imgRes = R.mipmap.twitter;
                } else if (webIndexMode.url.startsWith("https://www.youtube.com/")) {
                    webIndexMode.imgRes = R.mipmap.youtube;
                } else if (webIndexMode.url.startsWith("https://www.pinterest.com/")) {
                    webIndexMode.imgRes = R.mipmap.pinterest;
                } else {
                    webIndexMode.imgRes = R.mipmap.defu_icon;
                }
            } else {
                webIndexMode.imgRes = R.mipmap.defu_icon;
            }
        } else {
            // Any type other than MODE_WEB_TYPE is drawn as the add button.
            webIndexMode.imgRes = R.mipmap.add;
        }
        imageView.setImageResource(webIndexMode.imgRes);
        itemViewHolder.title.setText(webIndexMode.title);
        // Delete shows only for non-button items in edit mode; every path sets visibility, so
        // recycled rows reset.
        if (webIndexMode.isEdit) {
            if (webIndexMode.type == WebIndexMode.BTN_WEB_TYPE) {
                itemViewHolder.delete_icon.setVisibility(View.GONE);
            } else {
                itemViewHolder.delete_icon.setVisibility(View.VISIBLE);
            }
        } else {
            itemViewHolder.delete_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(this.inflater.inflate(R.layout.web_index_item_layout, viewGroup, false));
    }

    public boolean isEditing() {
        List<WebIndexMode> list = this.items;
        // False for a null or empty list.
        return list != null && list.size() > 0 && this.items.get(0).isEdit;
    }

    public void setEditing(boolean editing) {
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                this.items.get(i).isEdit = editing;
            }
        }
        // Rebinding all rows is needed because each row's delete icon depends on isEdit; it runs
        // even when items is null.
        notifyDataSetChanged();
    }
}
