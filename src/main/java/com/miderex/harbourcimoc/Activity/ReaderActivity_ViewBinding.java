/*
 * Connects ReaderActivity's view fields to views found by id in the given source hierarchy, and
 * wires the back button's click to onBackClick. unbind undoes both. Construct it only after the
 * layout is inflated. Every lookup is required, so a missing id, or a typed lookup that finds a
 * view of another class, makes construction throw. unbind nulls each field the constructor
 * assigned, removes the click listener and drops the target, so it can run only once.
 */
package com.miderex.harbourcimoc.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miderex.harbourcimoc.widget.ReverseSeekBar;
import com.neko.comic.manga.anime.manhwa.manhua.R;

public class ReaderActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    public ReaderActivity target;

    /**
     * Kept so that unbind can remove the click listener installed on it.
     */
    public View backButtonLayout;


    public ReaderActivity_ViewBinding(ReaderActivity target, View source) {
        this.target = target;

        target.mChapterTitle = Utils.findRequiredViewAsType(source, R.id.reader_chapter_title, "field 'mChapterTitle'", TextView.class);
        target.mChapterPage = Utils.findRequiredViewAsType(source, R.id.reader_chapter_page, "field 'mChapterPage'", TextView.class);
        target.mBatteryText = Utils.findRequiredViewAsType(source, R.id.reader_battery, "field 'mBatteryText'", TextView.class);
        // These three lookups are untyped, so any view class is accepted under these ids.
        target.mProgressLayout = Utils.findRequiredView(source, R.id.reader_progress_layout, "field 'mProgressLayout'");
        target.mBackLayout = Utils.findRequiredView(source, R.id.reader_back_layout, "field 'mBackLayout'");
        target.mInfoLayout = Utils.findRequiredView(source, R.id.reader_info_layout, "field 'mInfoLayout'");
        // Cast to the app's ReverseSeekBar, so the view under this id must be that class and not a
        // plain SeekBar.
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.reader_seek_bar, "field 'mSeekBar'", ReverseSeekBar.class);
        target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.reader_loading, "field 'mLoadingText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.reader_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mReaderBox = Utils.findRequiredViewAsType(source, R.id.reader_box, "field 'mReaderBox'", RelativeLayout.class);
        target.screenSeekbar = Utils.findRequiredViewAsType(source, R.id.screen_seek_bar, "field 'screenSeekbar'", SeekBar.class);
        target.screenSeekbar2 = Utils.findRequiredViewAsType(source, R.id.screen_seek_bar2, "field 'screenSeekbar2'", SeekBar.class);
        target.action_layout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'action_layout'", LinearLayout.class);
        target.setting_layout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'setting_layout'", LinearLayout.class);
        target.left_btn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'left_btn'", LinearLayout.class);
        target.right_btn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'right_btn'", LinearLayout.class);
        target.page_read = Utils.findRequiredViewAsType(source, R.id.page_read, "field 'page_read'", RadioButton.class);
        target.streamReader = Utils.findRequiredViewAsType(source, R.id.streamReader, "field 'streamReader'", RadioButton.class);
        target.readerType = Utils.findRequiredViewAsType(source, R.id.readerType, "field 'readerType'", RadioGroup.class);
        target.screen_layout = Utils.findRequiredViewAsType(source, R.id.screen_layout, "field 'screen_layout'", RadioGroup.class);
        target.heng_read = Utils.findRequiredViewAsType(source, R.id.heng_read, "field 'heng_read'", RadioButton.class);
        target.shuReader = Utils.findRequiredViewAsType(source, R.id.shuReader, "field 'shuReader'", RadioButton.class);
        target.search_bar_layout = Utils.findRequiredViewAsType(source, R.id.search_bar_layout, "field 'search_bar_layout'", LinearLayout.class);
        target.search_bar_layout2 = Utils.findRequiredViewAsType(source, R.id.search_bar_layout2, "field 'search_bar_layout2'", LinearLayout.class);
        target.reader_Progress = Utils.findRequiredViewAsType(source, R.id.reader_Progress, "field 'reader_Progress'", TextView.class);
        target.chapter_title = Utils.findRequiredViewAsType(source, R.id.chapter_title, "field 'chapter_title'", TextView.class);
        target.change_btn_layout = Utils.findRequiredViewAsType(source, R.id.change_btn_layout, "field 'change_btn_layout'", LinearLayout.class);
        target.gotoMain = Utils.findRequiredViewAsType(source, R.id.gotoMain, "field 'gotoMain'", LinearLayout.class);
        // The view is only checked for presence, it is not stored on the target
        Utils.findRequiredViewAsType(source, R.id.books_icon, "field 'books_icon'", ImageView.class);
        target.collectionBtn = Utils.findRequiredViewAsType(
                source, R.id.collectionBtn, "field 'collectionBtn'", ImageView.class);
        target.books_icon_layout = Utils.findRequiredViewAsType(source, R.id.books_icon_layout, "field 'books_icon_layout'", LinearLayout.class);
        target.collectionBtn_layout = Utils.findRequiredViewAsType(source, R.id.collectionBtn_layout, "field 'collectionBtn_layout'", LinearLayout.class);
        target.bouttom_view_layout = Utils.findRequiredViewAsType(source, R.id.bouttom_view_layout, "field 'bouttom_view_layout'", LinearLayout.class);
        View view;
        // The back button layout gets no field on the activity. It is only a click source, and the
        // description string names the method it triggers.
        view = Utils.findRequiredView(source, R.id.reader_back_btn_layout, "method 'onBackClick'");
        backButtonLayout = view;
        // Butterknife's debouncing listener ignores further clicks until it is re-enabled on the
        // main thread, so a burst of taps calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the constructor's target parameter, not this.target. unbind removes this
                // listener, so no click reaches the activity after unbinding.
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        ReaderActivity target = this.target;
        // A repeated unbind throws here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChapterTitle = null;
        target.mChapterPage = null;
        target.mBatteryText = null;
        target.mProgressLayout = null;
        target.mBackLayout = null;
        target.mInfoLayout = null;
        target.mSeekBar = null;
        target.mLoadingText = null;
        target.mRecyclerView = null;
        target.mReaderBox = null;
        target.screenSeekbar = null;
        target.screenSeekbar2 = null;
        target.action_layout = null;
        target.setting_layout = null;
        target.left_btn = null;
        target.right_btn = null;
        target.page_read = null;
        target.streamReader = null;
        target.readerType = null;
        target.screen_layout = null;
        target.heng_read = null;
        target.shuReader = null;
        target.search_bar_layout = null;
        target.search_bar_layout2 = null;
        target.reader_Progress = null;
        target.chapter_title = null;
        target.change_btn_layout = null;
        target.gotoMain = null;
        target.collectionBtn = null;
        target.books_icon_layout = null;
        target.collectionBtn_layout = null;
        target.bouttom_view_layout = null;

        // Removing the listener drops the anonymous listener's hold on the activity. Nulling the
        // field afterwards leaves nothing to clear on a later call.
        backButtonLayout.setOnClickListener(null);
        backButtonLayout = null;
    }
}
