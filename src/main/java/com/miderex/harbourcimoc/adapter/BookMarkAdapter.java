/*
 * Shows saved comic bookmarks as cover-and-title rows and handles taps in two modes, chosen per
 * item by its isEdit flag. Outside edit mode a tap opens WebViewActivity on the comic's URL. In
 * edit mode it flips the item's isSelect, redraws that row, and, when callback is set, pushes the
 * new state into the owning BookMarkActivity's select-all checkbox and delete layout. selectAll
 * sets every item's flag at once, and the row overlay in onBindViewHolder draws whatever isSelect
 * holds. Cover loads go through Fresco and are skipped when the holder already shows the same
 * cover Uri.
 */
package com.miderex.harbourcimoc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ListAdapter;
import app.listener2.PageChangeListener;
import app.util.ClickThrottle;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miderex.harbourcimoc.Activity.BookMarkActivity;
import com.miderex.harbourcimoc.Activity.BookMarkSelectionListener;
import com.miderex.harbourcimoc.Activity.WebViewActivity;
import com.miderex.harbourcimoc.model.CollectComic;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import app.util.AppHelper;

import java.util.Arrays;
import java.util.List;

public class BookMarkAdapter extends ListAdapter<CollectComic> {
    /**
     * The click handler casts this to BookMarkSelectionListener, so any other
     * PageChangeListener set here fails with ClassCastException on the first edit-mode tap.
     */
    public PageChangeListener callback;

    /**
     * Its fields match the ids looked up by BookMarkAdapter$ItemViewHolder_ViewBinding, so
     * bookmark_item_layout must contain all four.
     */
    public static class ItemViewHolder extends ListAdapter.ViewHolder {
        @BindView(R.id.image_view)
        public SimpleDraweeView icon;

        @BindView(R.id.select_bg)
        public View selectBg;

        @BindView(R.id.select_icon)
        public ImageView selectIcon;

        @BindView(butterknife.R.id.title)
        public TextView title;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    public BookMarkAdapter(Context context, List<CollectComic> list) {
        super(context, list);
    }

    /**
     * Sets every item's selection to selected and notifies only the rows whose state changes. A
     * null or empty list is left alone.
     */
    public void selectAll(boolean selected) {
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                // Only items whose state differs are changed and redrawn: with five items of which
                // two are already selected, selectAll(true) notifies three rows.
                if (this.items.get(i).isSelect != selected) {
                    this.items.get(i).isSelect = selected;
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        final CollectComic collectComic = this.items.get(position);
        itemViewHolder.title.setText(collectComic.title);
        Uri parse = Uri.parse(collectComic.cover);
        // The holder's tag remembers the Uri it last loaded, and Uri equality compares the full
        // string. A recycled holder that showed cover A reloads for cover B, while rebinding the
        // same cover skips the whole block and keeps the current image.
        if (!parse.equals(itemViewHolder.icon.getTag())) {
            itemViewHolder.icon.setTag(parse);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(parse).build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setImageRequest(request);
            // Handing Fresco the old controller lets it reuse that controller for the new request
            // instead of building a fresh one.
            builder.setOldController(itemViewHolder.icon.getController());
            builder.setControllerListener(new BaseControllerListener<>());
            AbstractDraweeController controller = builder.build();
            itemViewHolder.icon.setController(controller);
            GenericDraweeHierarchy afterDraw = itemViewHolder.icon.getHierarchy();
            // FIT_CENTER scales the whole cover to fit inside the view with its aspect ratio kept.
            afterDraw.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            // Placeholder image, wrapped with the hierarchy's rounding when present
            Drawable drawable = itemViewHolder.icon.getResources().getDrawable(R.mipmap.placeholder);
            // A null drawable clears the placeholder instead of leaving a previous one.
            if (drawable == null) {
                afterDraw.setPlaceholderImage(null);
            } else {
                Drawable mutate = drawable;
                afterDraw.setPlaceholderImage(mutate);
            }
            // Round all corners by 10dp
            RoundingParams rounding = new RoundingParams();
            float dpToPx = AppHelper.dp2px(this.context, 10);
            // The radii array holds eight floats, an x and a y radius for each of the four
            // corners; one is created if absent so Arrays.fill can give all eight the same pixel
            // value.
            if (rounding.getCornersRadii() == null) {
                rounding.setCornersRadii(new float[8]);
            }
            Arrays.fill(rounding.getCornersRadii(), dpToPx);
            afterDraw.setRoundingParams(rounding);
            // No fade-in
            GenericDraweeHierarchy fade = afterDraw;
            fade.setFadeDuration(0);
        }
        // A fresh listener is set on every bind, replacing the one from the holder's previous
        // item, and it captures this bind's item and position.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isClickAllowed()) {
                    if (collectComic.isEdit) {
                        BookMarkAdapter.this.items.get(position).isSelect = !BookMarkAdapter.this.items.get(position).isSelect;
                        BookMarkAdapter.this.notifyItemChanged(position);
                        if (BookMarkAdapter.this.callback != null) {
                            // The activity's checkbox and adapter are read through the listener,
                            // so the select-all state is recomputed from the activity's own list
                            // after this toggle.
                            BookMarkSelectionListener selectListener = (BookMarkSelectionListener) BookMarkAdapter.this.callback;
                            BookMarkActivity activity = selectListener.activity;
                            CheckBox checkBox = activity.rb_message_radio;
                            ListAdapter listAdapter = activity.adapter;
                            // Checked only when every item is selected
                            boolean allSelected = false;
                            if (listAdapter.items != null) {
                                int index = 0;
                                while (true) {
                                    // Stops at the first unselected item; reaching the end sets
                                    // allSelected. With states selected, selected, unselected the
                                    // loop breaks at index 2 and the box is cleared; an empty but
                                    // non-null list checks it, and a null list leaves it
                                    // unchecked.
                                    if (index < listAdapter.items.size()) {
                                        if (!((CollectComic) listAdapter.items.get(index)).isSelect) {
                                            break;
                                        }
                                        index++;
                                    } else {
                                        allSelected = true;
                                        break;
                                    }
                                }
                            }
                            checkBox.setChecked(allSelected);
                            // Runs after each edit-mode toggle so the delete layout tracks the new
                            // selection.
                            selectListener.activity.updateDeleteLayoutVisibility();
                            return;
                        }
                        return;
                    }
                    Intent intent = new Intent(BookMarkAdapter.this.context, WebViewActivity.class);
                    intent.putExtra("cimoc.intent.extra.SEARCH", collectComic.getUrl());
                    // Starting an activity from a context that may not be an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BookMarkAdapter.this.context.startActivity(intent);
                }
            }
        });
        // Both branches set visibility, so a recycled view never keeps the overlay of the item it
        // showed before.
        if (collectComic.isEdit) {
            itemViewHolder.selectBg.setVisibility(View.VISIBLE);
            itemViewHolder.selectIcon.setVisibility(View.VISIBLE);
            // The icon mirrors isSelect, so the notifyItemChanged after a tap swaps it.
            if (collectComic.isSelect) {
                itemViewHolder.selectIcon.setImageResource(R.mipmap.select_icon);
            } else {
                itemViewHolder.selectIcon.setImageResource(R.mipmap.unselect_icon);
            }
            return;
        }
        itemViewHolder.selectBg.setVisibility(View.GONE);
        itemViewHolder.selectIcon.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemViewHolder(this.inflater.inflate(R.layout.bookmark_item_layout, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        // Returns the comic's own id rather than the position; RecyclerView uses it only when
        // stable ids are enabled.
        return this.items.get(position).id;
    }
}
