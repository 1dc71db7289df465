/*
 * Shows the user's saved comic collection in a three-column grid and lets the user select and
 * delete entries from it. All setup runs in applyStatusBarPadding, which loads the stored
 * collection, wires the controls and sets the first edit-mode and empty-state look. Selection
 * lives in each item's isSelect flag and edit mode in editMode, which updateEditMode copies into
 * every item's isEdit flag. Deletion asks for confirmation, removes the selected comic ids from
 * the stored list, saves it, posts a ChapterEvent and reloads the grid from the saved list. When
 * the list is empty, a looping animation and a text replace the grid.
 */
package com.miderex.harbourcimoc.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.miderex.harbourcimoc.adapter.BookMarkAdapter;
import com.miderex.harbourcimoc.model.CollectComic;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.base.SwipeBackBaseActivity;
import app.listener2.PageChangeListener;
import app.model.ChapterEvent;
import app.ui.widget.DialogHelper;

import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookMarkActivity extends SwipeBackBaseActivity {


    @BindView(R.id.delete_icon)
    public ImageView delete_icon;

    @BindView(R.id.cancel_button)
    public TextView cancel_button;

    @BindView(R.id.delete_layout)
    public LinearLayout delete_layout;

    @BindView(R.id.edit_view_layout)
    public LinearLayout edit_view_layout;

    /**
     * Select-all checkbox; it is changed both by the user and by code, so its listener must tell
     * the two apart.
     */
    @BindView(R.id.rb_message_radio)
    public CheckBox rb_message_radio;


    @BindView(R.id.back_btn_layout)
    public LinearLayout back_btn_layout;

    @BindView(R.id.bookmark_recyclerview)
    public RecyclerView bookmark_recyclerview;

    @BindView(R.id.nothing_text)
    public TextView nothing_text;

    @BindView(R.id.lottie_likeanim)
    public LottieAnimationView lottieAnimationView;

    @BindView(R.id.checkbox_layout)
    public LinearLayout checkbox_layout;


    /**
     * Created in applyStatusBarPadding; its items carry the isSelect and isEdit flags that every
     * method here reads or writes.
     */
    public BookMarkAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.book_mark_activity;
    }

    /**
     * True while the selection controls are shown; only updateEditMode turns this value into
     * visible state.
     */
    public boolean editMode = false;


    @Override
    public void setTransparentStatusBar() {
        super.setTransparentStatusBar();


    }

    @Override
    public void applyStatusBarPadding() {
        super.applyStatusBarPadding();

        // A missing stored collection becomes an empty list, so the adapter always gets a non-null
        // list and an empty grid shows the empty state.
        List<CollectComic> listdata = AppHelper.getCollection(context);
        if (listdata == null)
            listdata = new ArrayList<>();
        adapter = new BookMarkAdapter(context, listdata);
        bookmark_recyclerview.setLayoutManager(new GridLayoutManager(context, 3));
        bookmark_recyclerview.setAdapter(adapter);
        ((SimpleItemAnimator) bookmark_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);


        // Passed to the adapter as its callback below; it receives this activity.
        PageChangeListener callback = new BookMarkSelectionListener(this);


        adapter.callback = callback;


        checkbox_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the box in code leaves it unpressed, so the checked-change listener
                // returns early and selectAll runs once, here.
                rb_message_radio.setChecked(!rb_message_radio.isChecked());
                if (adapter != null) {
                    adapter.selectAll(rb_message_radio.isChecked());
                    updateDeleteLayoutVisibility();
                }
            }
        });

        // Setting a listener makes the bar clickable, so taps on empty parts of it are consumed
        // and do nothing.
        edit_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rb_message_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                // Calls to setChecked from code, such as in updateEditMode or the row click above,
                // arrive unpressed and are ignored. Only a direct tap on the box selects or clears
                // all items.
                if (!compoundButton.isPressed())
                    return;
                if (adapter != null) {
                    adapter.selectAll(check);
                    updateDeleteLayoutVisibility();
                }
            }
        });


        back_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trash icon only enters edit mode; deleting needs a selection and the delete
                // bar.
                editMode = true;
                updateEditMode();
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMode = false;
                // Clearing the selection before leaving edit mode stops hidden items from staying
                // selected for the next edit session.
                adapter.selectAll(false);
                updateEditMode();

            }
        });

        delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The deletion runs only in the confirm listener; the second listener is null, so
                // cancelling just closes the dialog.
                DialogHelper.InstanceHolder.instance.showMessageDialog(new SoftReference<>(context), context.getResources().getString(R.string.delete_manga), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /* start - Delete selected items from Collection*/
                        List<CollectComic> items = null;
                        // Gathers every item the user has ticked in the grid.
                        List<CollectComic> selected = new ArrayList<>();
                        if (adapter.items != null) {
                            for (int index = 0; index < adapter.items.size(); index++) {
                                if (adapter.items.get(index).isSelect) {
                                    selected.add(adapter.items.get(index));
                                }
                            }
                            items = selected;
                        }
                        // The stored list is read again, and entries are removed from it rather
                        // than from the adapter's list, so the saved data is what changes.
                        List<CollectComic> rawDatas = AppHelper.getCollection(context);
                        if(rawDatas == null){
                            rawDatas = new ArrayList<>();
                        }
                        // Every stored entry whose comicId equals a selected id is dropped,
                        // duplicates included. For example, stored [A, B, B, C] with B selected
                        // leaves [A, C].
                        for (int index = 0; index < items.size(); index++) {
                            Iterator<CollectComic> comicSourceIterator = rawDatas.iterator();
                            while (comicSourceIterator.hasNext()) {
                                CollectComic itemChild = comicSourceIterator.next();
                                if (itemChild.comicId.equals(items.get(index).comicId)) {
                                    comicSourceIterator.remove();
                                }
                            }
                        }

                        AppHelper.saveList(context, "cimoc.intent.extra.Collection", rawDatas);

                        // Tells event subscribers that the stored data changed.
                        EventBus.getDefault().post(new ChapterEvent());

                        /* end - Delete selected items from Collection*/
                        /* start - Update adapter with new items after delete*/
                            adapter.items.clear();
                            // The grid is refilled from the list that was just saved, so screen
                            // and storage match.
                            adapter.items.addAll(rawDatas);
                            // notify the adapter's observers that the data changed
                            adapter.notifyDataSetChanged();
                            // The empty state is checked before edit mode ends, so deleting the
                            // last item shows the empty view at once.
                            updateEmptyState();
                            editMode = false;
                             updateEditMode();
                        /* end - Update adapter with new items after delete*/

                    }
                }, null);
            }
        });

        // editMode is still false here, so the screen starts with the trash icon showing and the
        // edit bar hidden.
        updateEditMode();
        // Loads the animation from assets with its images folder and loops it until the grid has
        // items or the screen is destroyed.
        lottieAnimationView.setImageAssetsFolder("animjson/images");
        lottieAnimationView.setAnimation("animjson/favorite.json");
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimationView.playAnimation();
        updateEmptyState();

    }


    /**
     * Shows the delete bar only while at least one item is selected; the scan stops at the first
     * selected item.
     */
    public void updateDeleteLayoutVisibility() {
        boolean hasSelected = false;
        if (adapter.items != null) {
            for (int index = 0; index < adapter.items.size(); index++) {
                if (adapter.items.get(index).isSelect) {
                    hasSelected = true;
                    break;
                }
            }
        }
        if (hasSelected) {
            delete_layout.setVisibility(View.VISIBLE);
        } else {
            delete_layout.setVisibility(View.GONE);
        }
    }

    public void updateEditMode() {
        // The select-all box is unchecked on entering edit mode and checked when leaving it. The
        // listener ignores this change because it is not pressed.
        rb_message_radio.setChecked(!editMode);
        if (editMode) {
            // Edit mode with an empty list keeps the non-edit look, since there is nothing to
            // select.
            if (adapter != null && adapter.items != null && adapter.items.size() <= 0) {
                cancel_button.setVisibility(View.GONE);
                delete_icon.setVisibility(View.VISIBLE);
                edit_view_layout.setVisibility(View.GONE);
            } else {
                cancel_button.setVisibility(View.VISIBLE);
                delete_icon.setVisibility(View.GONE);
                edit_view_layout.setVisibility(View.VISIBLE);
            }
        } else {
            cancel_button.setVisibility(View.GONE);
            delete_icon.setVisibility(View.VISIBLE);
            edit_view_layout.setVisibility(View.GONE);
        }
        // Every item gets the new isEdit value, then a full refresh redraws all cells at once.
        if (adapter.items != null) {
            for (int index = 0; index < adapter.items.size(); index++) {
                adapter.items.get(index).isEdit = editMode;
            }
            adapter.notifyDataSetChanged();
        }
        // After cancel, selections are cleared, so this hides the delete bar.
        updateDeleteLayoutVisibility();
    }


    /**
     * Does nothing until the adapter and its list exist. After that, the item count alone picks
     * the grid or the empty view.
     */
    public void updateEmptyState() {
        if (adapter != null && adapter.items != null) {
            if (adapter != null && adapter.getItemCount() > 0) {
                // The looping animation is paused while hidden and played again when the list
                // becomes empty.
                lottieAnimationView.pauseAnimation();
                lottieAnimationView.setVisibility(View.GONE);
                nothing_text.setVisibility(View.GONE);
                bookmark_recyclerview.setVisibility(View.VISIBLE);
            } else {
                bookmark_recyclerview.setVisibility(View.GONE);
                nothing_text.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.playAnimation();
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lottieAnimationView != null) {
            // The animation repeats without end, so it is stopped here when the screen goes away.
            lottieAnimationView.cancelAnimation();
        }
    }
}
