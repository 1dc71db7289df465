/*
 * Runs a comic reader screen that a paged subclass and a scrolling-stream subclass share; each
 * subclass supplies showNextPage, showPrevPage and getCurrentPageIndex. applyStatusBarPadding
 * builds the RecyclerView, the adapter and the control listeners. initViews then fills the tap and
 * key maps from preferences and either shows the page list from the intent or asks
 * ChapterPresenter to load the chapter. Taps, hardware keys and gamepad triggers all resolve to an
 * integer action code that doAction carries out. Changing the reading mode or going landscape
 * restarts the activity as the other subclass, passing the adapter's items and currentPosition in
 * the intent. onStop stores the last read chapter and page as JSON in shared preferences.
 */
package com.miderex.harbourcimoc.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.miderex.harbourcimoc.adapter.ReaderAdapter;
import com.miderex.harbourcimoc.application.MyApplication;
import com.miderex.harbourcimoc.model.CollectComic;
import com.miderex.harbourcimoc.model.ImageUrl;
import com.miderex.harbourcimoc.model.MyChapter;
import com.miderex.harbourcimoc.widget.PreCacheLayoutManager;
import com.miderex.harbourcimoc.widget.RetryDraweeView;
import com.miderex.harbourcimoc.widget.ReverseSeekBar;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.util.AppHelper;
import app.base.BaseActivity;
import app.chapter.AppPreferences;
import app.chapter.MangadexChapterInfo;
import app.adapter.ListAdapter;
import app.model.ChapterEvent;
import app.model.ReadPositionSavedEvent;
import app.reader.chapter.BasePresenter;
import app.reader.chapter.ChapterPresenter;
import app.ui.gesture.ReaderTarget;
import app.ui.widget.ApplyCompat;
import app.ui.widget.AppUtils;
import app.ui.widget.DialogHelper;
import app.util.MangadexHelper;
import app.util.ReadingDirection;
import app.view.callback.DetailView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import seekbar.ProgressSeekBar;

/**
 * Abstract base of both reader activities. It acts as the presenter's DetailView, as the tap
 * target the adapter reports to, and as the progress listener of the reverse seek bar.
 */
public abstract class ReaderActivity extends BaseActivity implements ReaderTarget, ProgressSeekBar.OnProgressChangeListener, DetailView {
    @BindView(R.id.reader_layout) public RelativeLayout mReaderBox;
    @BindView(R.id.reader_recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.reader_info_layout) public View mInfoLayout;
    @BindView(R.id.reader_back_layout) public View mBackLayout;
    @BindView(R.id.reader_progress_layout) public View mProgressLayout;
    @BindView(R.id.reader_chapter_page_text) public TextView mChapterPage;
    @BindView(R.id.reader_chapter_title_text) public TextView mChapterTitle;
    @BindView(R.id.bouttom_view_layout) public LinearLayout bouttom_view_layout;
    @BindView(R.id.chapter_title) public TextView chapter_title;
    @BindView(R.id.reader_Progress) public TextView reader_Progress;
    @BindView(R.id.screenSeekbar) public SeekBar screenSeekbar;
    @BindView(R.id.screenSeekbar2) public SeekBar screenSeekbar2;
    @BindView(R.id.reader_battery_text) public TextView mBatteryText;
    @BindView(R.id.reader_loading_text) public TextView mLoadingText;
    @BindView(R.id.change_btn_layout) public LinearLayout change_btn_layout;
    @BindView(R.id.right_btn) public LinearLayout right_btn;
    @BindView(R.id.left_btn) public LinearLayout left_btn;
    @BindView(R.id.reader_seekbar) public ReverseSeekBar mSeekBar;
    @BindView(R.id.action_layout) public LinearLayout action_layout;
    @BindView(R.id.setting_layout) public LinearLayout setting_layout;
    @BindView(R.id.collectionBtn_layout) public LinearLayout collectionBtn_layout;
    @BindView(R.id.collectionBtn) public ImageView collectionBtn;
    @BindView(R.id.search_bar_layout) public LinearLayout search_bar_layout;
    @BindView(R.id.search_bar_layout2) public LinearLayout search_bar_layout2;


    @BindView(R.id.screen_layout) public RadioGroup screen_layout;
    @BindView(R.id.reader_type) public RadioGroup readerType;
    @BindView(R.id.books_icon_layout) public LinearLayout books_icon_layout;
    @BindView(R.id.heng_read) public RadioButton heng_read;
    @BindView(R.id.shu_read) public RadioButton shuReader;
    @BindView(R.id.stream_read) public RadioButton streamReader;
    @BindView(R.id.page_read) public RadioButton page_read;
    @BindView(R.id.gotoMain) public LinearLayout gotoMain;

    /**
     * Turn mode read from pref_reader_page_turn or pref_reader_stream_turn. A value of 1 reverses
     * the layout, the seek bar and the side tap zones, 2 lays pages out vertically, and any other
     * value scrolls horizontally.
     */
    public int turnMode;
    /**
     * 0 for the page reader and 1 for the stream reader. It comes from the EXTRA_MODE intent extra
     * and is rewritten when the reader type radio changes.
     */
    public int mode;
    public boolean hideNav;
    public boolean showTopBar;
    public boolean hideInfo;
    /**
     * Action codes for doAction, by index: 0 to 4 are the left, top, middle, bottom and right tap
     * zones; 5 and 6 are volume up and down; 7 and 8 are the left and right trigger or shoulder; 9
     * to 12 are d-pad left, right, up and down; 13 to 16 are the B, A, X and Y buttons.
     */
    public int[] clickKeyMap;
    /**
     * Long-press actions for the same five tap zones as clickKeyMap indexes 0 to 4. The stream
     * version carries two extra zero slots.
     */
    public int[] longClickKeyMap;
    /**
     * Adapter index of the page being read. It is sent on as CURREN_POSITION whenever the activity
     * restarts, and onStop uses it to pick the page whose number is saved.
     */
    public int currentPosition;
    /**
     * Full height the top back bar is animated to when the menu opens.
     */
    public int backLayoutHeight;
    /**
     * One-based page shown and the chapter's page count. Both feed the page labels and the seek
     * bar, and totalPages is set by showSource.
     */
    public int currentPage = 1;
    public int totalPages = 1;
    public PreCacheLayoutManager layoutManager;
    public ReaderAdapter adapter;
    public ChapterPresenter chapterPresenter;
    /**
     * Last per-event scroll deltas reported by the RecyclerView, not running offsets.
     */
    public int scrollX;
    public int scrollY;

    /**
     * Set while a picture save runs, so a second save action returns at once instead of starting
     * another copy.
     */
    public boolean isSaving = false;
    /**
     * Stays -1 until a brightness is known. onDestroy persists it only when it is 0 or more.
     */
    public Integer brightness = -1;
    /**
     * Registered in onResume and unregistered in onPause, so it only updates the battery text
     * while the reader is in the foreground.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Converts the level to a percent with integer division, e.g. level 45 of scale 50
                // shows 90%, and 37 of 40 shows 92%.
                mBatteryText.setText(level * 100 / total + "%");
            }
        }
    };
    // Pressed state of the right and left triggers and the key map slots they use
    public boolean[] axisPressed = {false, false};
    public int[] axisKeyMap = {7, 8};
    /**
     * Fraction of full trigger travel. applyStatusBarPadding replaces it with the percent
     * preference times 0.01, so the default 30 gives 0.3.
     */
    public float triggerThreshold = 0.3F;

    /**
     * Mode 0 chooses PageReaderActivity and any other value StreamReaderActivity. The list is
     * copied into an ArrayList so it goes into the intent through the Serializable extra overload.
     */
    public static Intent createReaderIntent(Context context, List<ImageUrl> comic, int mode) {
        Intent intent;
        if (mode == 0) {
            intent = new Intent(context, PageReaderActivity.class);
        } else {
            intent = new Intent(context, StreamReaderActivity.class);
        }
        intent.putExtra("cimoc.intent.extra.IMAGLE_LIST", new ArrayList<>(comic));
        intent.putExtra("cimoc.intent.extra.EXTRA_MODE", mode);
        return intent;
    }
    /**
     * Enables or disables each child button one by one. The reader type group is locked this way
     * while the screen is landscape.
     */
    public static void setGroupEnabled(RadioGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(enabled);
        }
    }
    /**
     * Writes the volume-key and side-tap defaults back into preferences before reading them, so
     * those slots always follow the current toggles. It then builds both key maps, picks the start
     * position, loads pages and sets the landscape or portrait controls. It calls the adapter
     * built in applyStatusBarPadding without a null check on the portrait path, so that setup has
     * to have run first.
     */
    @Override
    public void initViews() {
        // 初始化按键映射
        if (mode == 0) {
            // With volume-key paging off, the up and down slots are forced to 0. doAction treats 0
            // as no action, so onKeyDown hands the volume keys to the system.
            if (!config.preferences.getBoolean("pref_reader_volume_key_controls_page_turning", false)) {
                config.preferences.edit().putInt("pref_reader_page_click_up", 0).apply();
                config.preferences.edit().putInt("pref_reader_page_click_down", 0).apply();
            } else {
                config.preferences.edit().putInt("pref_reader_page_click_up", 1).apply();
                config.preferences.edit().putInt("pref_reader_page_click_down", 2).apply();
            }
            // In reversed turn mode the side zones swap: left moves forward (2) and right moves
            // back (1), matching the reversed layout.
            if (config.preferences.getInt("pref_reader_page_turn", 0) == 1) {
                config.preferences.edit().putInt("pref_reader_page_click_left", 2).apply();
                config.preferences.edit().putInt("pref_reader_page_click_right", 1).apply();
            } else {
                config.preferences.edit().putInt("pref_reader_page_click_left", 1).apply();
                config.preferences.edit().putInt("pref_reader_page_click_right", 2).apply();
            }
            // Page reader defaults: side, top and bottom taps turn pages, the middle tap (11)
            // toggles the menu, and the d-pad up and down (4, 5) change chapter.
            clickKeyMap = new int[]{
                    config.preferences.getInt("pref_reader_page_click_left", 1),
                    config.preferences.getInt("pref_reader_page_click_top", 1),
                    config.preferences.getInt("pref_reader_page_click_middle", 11),
                    config.preferences.getInt("pref_reader_page_click_bottom", 2),
                    config.preferences.getInt("pref_reader_page_click_right", 2),
                    config.preferences.getInt("pref_reader_page_click_up", 1),
                    config.preferences.getInt("pref_reader_page_click_down", 2),
                    config.preferences.getInt("pref_reader_page_joy_lt", 1),
                    config.preferences.getInt("pref_reader_page_joy_rt", 2),
                    config.preferences.getInt("pref_reader_page_joy_left", 1),
                    config.preferences.getInt("pref_reader_page_joy_right", 2),
                    config.preferences.getInt("pref_reader_page_joy_up", 4),
                    config.preferences.getInt("pref_reader_page_joy_down", 5),
                    config.preferences.getInt("pref_reader_page_joy_b", 6),
                    config.preferences.getInt("pref_reader_page_joy_a", 0),
                    config.preferences.getInt("pref_reader_page_joy_x", 11),
                    config.preferences.getInt("pref_reader_page_joy_y", 3)
            };
        } else {
            if (!config.preferences.getBoolean("pref_reader_volume_key_controls_page_turning", false)) {
                config.preferences.edit().putInt("pref_reader_stream_click_up", 0).apply();
                config.preferences.edit().putInt("pref_reader_stream_click_down", 0).apply();
            } else {
                config.preferences.edit().putInt("pref_reader_stream_click_up", 1).apply();
                config.preferences.edit().putInt("pref_reader_stream_click_down", 2).apply();
            }
            // Stream reader defaults: left, right and middle taps toggle the menu (11), and
            // joystick directions and A or B default to 0, which does nothing.
            clickKeyMap = new int[]{
                    config.preferences.getInt("pref_reader_stream_click_left", 11),
                    config.preferences.getInt("pref_reader_stream_click_top", 1),
                    config.preferences.getInt("pref_reader_stream_click_middle", 11),
                    config.preferences.getInt("pref_reader_stream_click_bottom", 2),
                    config.preferences.getInt("pref_reader_stream_click_right", 11),
                    config.preferences.getInt("pref_reader_stream_click_up", 1),
                    config.preferences.getInt("pref_reader_stream_click_down", 2),
                    config.preferences.getInt("pref_reader_stream_joy_lt", 1),
                    config.preferences.getInt("pref_reader_stream_joy_rt", 2),
                    config.preferences.getInt("pref_reader_stream_joy_left", 0),
                    config.preferences.getInt("pref_reader_stream_joy_right", 0),
                    config.preferences.getInt("pref_reader_stream_joy_up", 0),
                    config.preferences.getInt("pref_reader_stream_joy_down", 0),
                    config.preferences.getInt("pref_reader_stream_joy_b", 0),
                    config.preferences.getInt("pref_reader_stream_joy_a", 0),
                    config.preferences.getInt("pref_reader_stream_joy_x", 11),
                    config.preferences.getInt("pref_reader_stream_joy_y", 3)
            };
        }
        // Every long-press zone defaults to 0, so a long press does nothing unless configured.
        if (mode == 0) {
            longClickKeyMap = new int[]{
                    config.preferences.getInt("pref_reader_page_long_click_left", 0),
                    config.preferences.getInt("pref_reader_page_long_click_top", 0),
                    config.preferences.getInt("pref_reader_page_long_click_middle", 0),
                    config.preferences.getInt("pref_reader_page_long_click_bottom", 0),
                    config.preferences.getInt("pref_reader_page_long_click_right", 0)
            };
        } else {
            longClickKeyMap = new int[]{
                    config.preferences.getInt("pref_reader_stream_long_click_left", 0),
                    config.preferences.getInt("pref_reader_stream_long_click_top", 0),
                    config.preferences.getInt("pref_reader_stream_long_click_middle", 0),
                    config.preferences.getInt("pref_reader_stream_long_click_bottom", 0),
                    config.preferences.getInt("pref_reader_stream_long_click_right", 0),
                    0,
                    0
            };
        }
        /********************获取上次阅读位置***************************/
        final List<ImageUrl> images;
        // The start index comes from the intent when a restart or caller supplied one, otherwise
        // 0.
        if (getIntent() != null) {
            currentPosition = getIntent().getIntExtra("cimoc.intent.extra.CURREN_POSITION", 0);
        } else {
            currentPosition = 0;
        }
        // Loading happens only when the chapter info is a MangadexChapterInfo. If it has no
        // collectComic, or its collectComic belongs to another comic id than the current title,
        // the presenter fetches the current chapter. Otherwise the page list carried in the intent
        // is shown at currentPosition.
        if (MangadexHelper.getChapterInfo() instanceof MangadexChapterInfo) {
            MangadexChapterInfo chapterInfo = ((MangadexChapterInfo) MangadexHelper.getChapterInfo());
            if (chapterInfo.collectComic == null) {
                chapterPresenter.loadCurrentChapter(progressDialog);
            } else if (chapterInfo.collectComic != null && !chapterInfo.getComicTitle().equals(chapterInfo.collectComic
                    .comicId)) {
                // The stale collectComic is dropped before reloading, so later collect actions do
                // not store the wrong comic.
                MangadexHelper.getChapterInfo().collectComic = null;
                chapterPresenter.loadCurrentChapter(progressDialog);
            } else {
                images = (List<ImageUrl>) getIntent().getSerializableExtra("cimoc.intent.extra.IMAGLE_LIST");
                if (images != null) {
                    if (images.size() > 0) {
                        // The first page carries the chapter's title, page count, number and
                        // language, which fill the title texts and totalPages.
                        showSource(images.get(0).chapterTitle, images.get(0).chapterCount, images.get(0).getChapter(), images.get(0).langCode);
                    }
                    loadImages(images, currentPosition, 1, false);
                }
            }
        }
        // In landscape the reader type choice is locked, the alternate search bar is shown and
        // every adapter item is set horizontal.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setGroupEnabled(readerType, false);
            search_bar_layout.setVisibility(View.GONE);
            search_bar_layout2.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setAllHorizontal(true);
            }
        } else {
            setGroupEnabled(readerType, true);
            search_bar_layout.setVisibility(View.VISIBLE);
            search_bar_layout2.setVisibility(View.INVISIBLE);
            adapter.setAllHorizontal(false);
        }
    }
    /**
     * Wires the presenter to this view, a fresh CompositeDisposable and the activity context, and
     * keeps it in chapterPresenter for the load calls made elsewhere.
     */
    @Override
    public BasePresenter createPresenter() {
        chapterPresenter = new ChapterPresenter();
        chapterPresenter.view = this;
        chapterPresenter.disposables = new CompositeDisposable();
        chapterPresenter.context = context;
        return chapterPresenter;
    }
    /**
     * Takes mode from the intent here. The mode branches in applyStatusBarPadding and initViews
     * depend on it being set before they run.
     */
    @Override
    public void setTransparentStatusBar() {
        super.setTransparentStatusBar();
        config.preferences.getBoolean("pref_reader_hide_nav", false);
        config.preferences.getBoolean("pref_other_show_topbar", false);
        mode = getIntent().getIntExtra("cimoc.intent.extra.EXTRA_MODE", 0);
    }
    /**
     * Registers with EventBus for ChapterEvent (undone in onDestroy), then builds the layout
     * manager, the adapter and every control listener. Turn mode and orientation are read here.
     */
    @Override
    public void applyStatusBarPadding() {
        super.applyStatusBarPadding();
        EventBus.getDefault().register(this);

        hideInfo = config.preferences.getBoolean("pref_reader_hide", false);
        hideInfo = true;
        // Percent preference to fraction, e.g. 45 becomes 0.45 of trigger travel.
        triggerThreshold = config.preferences.getInt("pref_reader_controller_trig_threshold", 30) * 0.01f;
        mInfoLayout.setVisibility(hideInfo ? View.INVISIBLE : View.VISIBLE);
        String prefTurn = mode == 0 ? "pref_reader_page_turn" : "pref_reader_stream_turn";
        final int actionHeight = action_layout.getLayoutParams().height;
        // A stream reader started with SCREEN 1 comes from a landscape switch. It forces stream
        // turn mode 2 and locks landscape, restores the menu state passed in EXTRA_ISHOWN, and
        // opens the action bar. The preference write comes before turnMode is read below, so this
        // same start already lays out vertically.
        if (mode == 1 && getIntent() != null) {
            int screen = getIntent().getIntExtra("cimoc.intent.extra.SCREEN", 0);
            int alphaShown = getIntent().getIntExtra("EXTRA_ISHOWN", 0);
            if (screen == 1) {
                config.preferences.edit().putInt("pref_reader_stream_turn", 2).apply();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if(alphaShown==1){
                    showProgressLayer();
                }else{
                    hideProgressLayer();
                }
                AppHelper.animateHeight(action_layout, 0, actionHeight, true, 200L);
            }
        }
        // A click listener with an empty body makes the bottom bar consume taps, so they do not
        // reach the reader underneath.
        bouttom_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {}
        });
        backLayoutHeight = getResources().getDimensionPixelSize
                (R.dimen.dp_50);
        int changeLayoutHeight = change_btn_layout.getLayoutParams().height;
        turnMode = config.preferences.getInt(prefTurn, 0);
        if (config.preferences.getBoolean("pref_reader_white_background", false)) {
            mReaderBox.setBackgroundResource(R.color.white);
        }
        // The seek bar runs right to left in reversed turn mode, so dragging matches the page
        // direction.
        mSeekBar.setReverse(turnMode == 1);
        mSeekBar.setOnProgressChangeListener(this);
        layoutManager = new PreCacheLayoutManager(this);
        // Turn mode 2 scrolls vertically; modes 0 and 1 scroll horizontally, and mode 1 also
        // reverses the layout.
        layoutManager.setOrientation(turnMode == 2 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        layoutManager.setReverseLayout(turnMode == 1);
        layoutManager.extraScreens=2;
        // The adapter starts empty; pages arrive later through loadImages, showChapters or
        // showPages.
        adapter = new ReaderAdapter(this, new LinkedList<ImageUrl>());
        adapter.tapListener = this;
        // Percent to factor, e.g. the default 200 gives a scale factor of 2.0.
        adapter.scaleFactor = config.preferences.getInt("pref_reader_scale_factor", 200) * 0.01f;
        adapter.doubleTapEnabled = !config.preferences.getBoolean("pref_reader_ban_double_click", false);
        adapter.isVertical = turnMode == 2;
        // These options are read but not applied to the adapter
        config.preferences.getBoolean("pref_reader_paging", false);
        config.preferences.getBoolean("pref_reader_closeautoresizeimage ", false);
        config.preferences.getBoolean("pref_reader_paging_reverse", false);
        config.preferences.getBoolean("pref_reader_white_edge", false);
        adapter.alwaysBlockParent = config.preferences.getBoolean("pref_reader_page_ban_turn", false);
        adapter.nextChapterMode = turnMode;
        // Item animations are off, so appended chapters and refreshed pages appear without add or
        // change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Keeps five off-screen page holders bound, so going back a few pages does not rebind
        // them.
        mRecyclerView.setItemViewCacheSize(5);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollX = dx;
                scrollY = dy;
            }
        });
        findViewById(R.id.chang).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               toggleOrientation();
            }
        });
        findViewById(R.id.changMode).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                switchReaderMode();
            }
        });

        // Brightness saved by onDestroy takes precedence. If getParam returns null, the system
        // brightness setting is read, with 125 as the fallback.
        if (AppHelper.getParam(context, "cimoc.intent.extra.Brightness", -1) != null) {
            brightness = (Integer) AppHelper.getParam(context, "cimoc.intent.extra.Brightness", -1);
        } else {
            brightness = Settings.System.getInt(context.getContentResolver(), Settings
                    .System.SCREEN_BRIGHTNESS, 125);
        }
        screenSeekbar.setProgress(brightness.intValue());
        screenSeekbar2.setProgress(brightness.intValue());
        // The stored or system value is applied to this window at once, before the user touches
        // either bar.
        AppHelper.setBrightness(context, brightness);
        // Acts only on user drags. The setProgress call on the twin bar comes from code, so it
        // arrives with fromUser false and does not echo back.
        screenSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override public void onProgressChanged(SeekBar seekBar, int progress,
                                                    boolean fromUser) {
                    if (fromUser) {
                        AppHelper.setBrightness(context, progress);
                        brightness = progress;
                        screenSeekbar2.setProgress(progress);
                    }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Mirror of the first bar's listener, so both bars always show the same brightness.
        screenSeekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

           @Override public void onProgressChanged(SeekBar seekBar, int progress,
                     boolean fromUser) {
                    if (fromUser) {
                        AppHelper.setBrightness(context, progress);
                        brightness = progress;
                        screenSeekbar.setProgress(progress);
                    }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Toggles the action bar: it fades out when visible and grows back to its layout height
        // when not.
        setting_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (action_layout.getVisibility() == View.VISIBLE) {
                   AppHelper.animateVisibility((Activity) context,action_layout,
                            false,200L);
                } else {
                    AppHelper.animateHeight(action_layout, 0, actionHeight, true, 200L);

                }

            }
        });
        // Loads the previous chapter, or the next one when pref_reader_page_turn is 1, mirroring
        // the swapped side taps. An empty URL means there is no such chapter, and nothing happens.
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String prevUrl = MangadexHelper.getChapterInfo().getPrevChapterUrl();
                if(config.preferences.getInt("pref_reader_page_turn", 0)==1){
                    prevUrl = MangadexHelper.getChapterInfo().getNextChapterUrl();
                }
                if (!TextUtils.isEmpty(prevUrl)) {
                    chapterPresenter.loadChapterByUrl(context, prevUrl,progressDialog);
                }
            }
        });
        // Mirror of the left button: the next chapter, or the previous one in reversed page turn.
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String nextUrl = MangadexHelper.getChapterInfo().getNextChapterUrl();
                if(config.preferences.getInt("pref_reader_page_turn", 0)==1){
                    nextUrl = MangadexHelper.getChapterInfo().getPrevChapterUrl();
                }
                if (!TextUtils.isEmpty(nextUrl)) {
                    chapterPresenter.loadChapterByUrl(context, nextUrl,progressDialog);
                }

            }
        });
        // The initial check is made before the change listener is attached, so it does not trigger
        // a restart.
        if (mode == 1) {
            streamReader.setChecked(true);
        } else if (mode == 0) {
            page_read.setChecked(true);
        }
        // Persists the chosen mode and restarts as the matching subclass. The adapter's items and
        // currentPosition are carried over, and SCREEN records the current orientation. Stream
        // mode also stores turn mode 2, so the new stream reader scrolls vertically.
        readerType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == streamReader.getId()) {
                    mode = 1;
                }
                else if (checkedId == page_read.getId()) {
                    mode = 0;
                }
                config.preferences.edit().putInt("pref_reader_mode", mode).apply();
                Intent intent = getIntent();
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    intent.putExtra("cimoc.intent.extra.SCREEN", 1);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    intent.putExtra("cimoc.intent.extra.SCREEN", 0);
                }
                if (mode == 0) {
                    intent.setClass(ReaderActivity.this, PageReaderActivity.class);
                    intent.putExtra("cimoc.intent.extra.EXTRA_MODE", 0);
                    config.preferences.edit().putInt("pref_reader_stream_turn", 0).apply();
                } else if (mode == 1) {
                    intent.setClass(ReaderActivity.this, StreamReaderActivity.class);
                    intent.putExtra("cimoc.intent.extra.EXTRA_MODE", 1);
                    config.preferences.edit().putInt("pref_reader_stream_turn", 2).apply();
                }
                intent.putExtra("cimoc.intent.extra.IMAGLE_LIST", new ArrayList<>(adapter.items));
                intent.putExtra("cimoc.intent.extra.CURREN_POSITION", currentPosition);
                // finish is called before startActivity so the replaced reader does not stay in
                // the back stack.
                finish();
                startActivity(intent);
            }
        });
        // pref_reader_screen holds 2 for landscape and 1 for portrait. The check is made before
        // the listener is attached, so it does not call switchOrientation.
        int screen = config.preferences.getInt("pref_reader_screen", 1);
        if (screen == 2) {
            heng_read.setChecked(true);
            setGroupEnabled(readerType, false);
            search_bar_layout.setVisibility(View.GONE);
            search_bar_layout2.setVisibility(View.VISIBLE);
        }else if(screen==1){
            shuReader.setChecked(true);
            setGroupEnabled(readerType, true);
            search_bar_layout.setVisibility(View.VISIBLE);
            search_bar_layout2.setVisibility(View.INVISIBLE);
        }
        screen_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Already in landscape (onConfigurationChanged checks it), only the controls change.
                if (checkedId == heng_read.getId() && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    config.preferences.edit().putInt("pref_reader_screen", 2).apply();
                    switchOrientation(2);
                }
                else if (checkedId == shuReader.getId()) {
                    config.preferences.edit().putInt("pref_reader_screen", 1).apply();
                    switchOrientation(1);
                }

            }
        });
        // If the comic is not collected, a dialog offers to add it. The decline button goes
        // straight to the main screen. The confirm button adds the comic and goes there only when
        // a collectComic exists, and does nothing otherwise. An already collected comic goes
        // straight to the main screen.
        gotoMain.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!AppHelper.isCollected(context, MangadexHelper.getChapterInfo().getComicTitle())) {
                    DialogHelper.InstanceHolder.instance.showMessageDialog(new SoftReference<>(context), context.getResources()
                                    .getString(R.string.add_manage), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (MangadexHelper.getChapterInfo().collectComic != null) {
                                        AppHelper.addCollection(context, MangadexHelper.getChapterInfo().collectComic);
                                        collectionBtn.setImageResource(R.mipmap.collection_icon);
                                        AppUtils.startMainActivity(context);
                                    }

                                }
                            }
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.startMainActivity(context);
                                }
                            });
                } else {
                    AppUtils.startMainActivity(context);
                }
            }
        });
        // Opens the chapter list with request code 99. A RESULT_OK answer closes this reader in
        // onActivityResult.
        books_icon_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(context, ChapterActivity.class);
                startActivityForResult(intent, 99);
            }
        });
        // Sets the initial collect icon; onMessageEvent keeps it current afterwards.
        if (AppHelper.isCollected(context, MangadexHelper.getChapterInfo().getComicTitle())) {
            collectionBtn.setImageResource(R.mipmap.collection_icon);
        } else {
            collectionBtn.setImageResource(R.mipmap.uncollection);
        }
        // When the comic is not collected, it is added if a collectComic exists; the toast and the
        // advertisement refresh happen in either case. When it is collected, a confirm dialog
        // removes it.
        collectionBtn_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!AppHelper.isCollected(context, MangadexHelper.getChapterInfo().getComicTitle())) {
                    if (MangadexHelper.getChapterInfo().collectComic != null) {
                        AppHelper.addCollection(context, MangadexHelper.getChapterInfo().collectComic);
                        collectionBtn.setImageResource(R.mipmap.collection_icon);
                    }
                    AppHelper.showLayoutToast(context, R.layout.add_msg_info_layout);
                    adapter.refreshAdvertisements();
                } else {
                    DialogHelper.InstanceHolder.instance.showMessageDialog(new SoftReference<>(context), context.getResources()
                              .getString(R.string.delete_manga),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The same id that the collected check above uses
                                    String comicId = MangadexHelper.getChapterInfo().getComicTitle();
                                    // A missing stored collection is treated as an empty list, so
                                    // the save below still writes a valid list.
                                    List<CollectComic> list = AppHelper.getCollection(context);
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    }
                                    // Drop every stored entry of this comic from the collection
                                    Iterator<CollectComic> iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        if (iterator.next().comicId.equals(comicId)) {
                                            iterator.remove();
                                        }
                                    }
                                    // Saves the reduced list under the collection key. The
                                    // ChapterEvent lets every subscriber, this reader included,
                                    // refresh its collect state.
                                    AppHelper.saveList(context, "cimoc.intent.extra.Collection", list);
                                    EventBus.getDefault().post(new ChapterEvent());
                                    collectionBtn.setImageResource(R.mipmap.uncollection);
                                    adapter.refreshAdvertisements();
                                }
                            }, null);

                }

            }
        });
        // A tap on the last item, which loadImages and showChapters make the end-of-chapter page,
        // points the chapter info at that item and loads the next chapter. A tap on any other item
        // turns to the next page.
        if (adapter != null) {
            adapter.clickListener = new ListAdapter.ClickListener() {
                @Override public void onItemClick(View view, int position) {
                    if (position == adapter.getItemCount() - 1) {
                        MangadexHelper.getChapterInfo().setFromImageUrl(adapter.items.get(position));
                        chapterPresenter.loadNextChapter();
                    } else {
                        showNextPage();
                    }
                }
            };
        }
        // The reader opens with the status bar hidden; showProgressLayer brings it back.
        setStatusBarVisible(false);
    }


    /**
     * Maps a tap to an action by the screen third it falls in; the middle of a zoomed image does nothing.
     */
    public final int getTapAction(float x, float y, boolean longClick) {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int currentPosition = getCurrentPageIndex();
        if (currentPosition == RecyclerView.NO_POSITION) {
            currentPosition = layoutManager.findFirstVisibleItemPosition();
        }
        // View types 102 and 103 match the showType values buildPageUrl gives end-of-chapter
        // pages. Any other item is treated as an image, and its holder supplies the zoom state.
        if (mRecyclerView.getAdapter().getItemViewType(currentPosition) != 102
                && mRecyclerView.getAdapter().getItemViewType(currentPosition) != 103) {
            // requireNonNull throws when no holder is bound at that position, for example when the
            // position is not laid out.
            final RetryDraweeView mImageView = ((ReaderAdapter.ImageHolder) Objects.requireNonNull(mRecyclerView.findViewHolderForAdapterPosition(currentPosition))).draweeView;
            final float thirdWidth = point.x / 3.0f;
            final float thirdHeight = point.y / 3.0f;
            if (x < thirdWidth) {
                return longClick ? longClickKeyMap[0] : clickKeyMap[0];
            }
            if (x > thirdWidth * 2.0f) {
                return longClick ? longClickKeyMap[4] : clickKeyMap[4];
            }
            if (y < thirdHeight) {
                return longClick ? longClickKeyMap[1] : clickKeyMap[1];
            }
            if (y > thirdHeight * 2.0f) {
                return longClick ? longClickKeyMap[3] : clickKeyMap[3];
            }
            // A middle tap on a zoomed image returns 0, so it does nothing and the gesture stays
            // with the zoomed view.
            if (!mImageView.isZoomed()) {
                return longClick ? longClickKeyMap[2] : clickKeyMap[2];
            }
            return 0;
        }
        // End-of-chapter pages use the same grid, but a middle tap always maps to the middle slot.
        final float thirdWidth = point.x / 3.0f;
        final float thirdHeight = point.y / 3.0f;
        if (x < thirdWidth) {
            return longClick ? longClickKeyMap[0] : clickKeyMap[0];
        }
        if (x > thirdWidth * 2.0f) {
            return longClick ? longClickKeyMap[4] : clickKeyMap[4];
        }
        if (y < thirdHeight) {
            return longClick ? longClickKeyMap[1] : clickKeyMap[1];
        }
        if (y > thirdHeight * 2.0f) {
            return longClick ? longClickKeyMap[3] : clickKeyMap[3];
        }
        return longClick ? longClickKeyMap[2] : clickKeyMap[2];
    }
    // The top bar's back button closes the reader
    public void onBackClick() {
        finish();
    }

    public void handleTap(float x, float y) {
        doAction(getTapAction(x, y, false));
    }
    public void handleTapWithLongPress(float x, float y){
        doAction(getTapAction(x, y, true));
    }
    /**
     * Carries out one action code. 0 and any unknown code do nothing.
     */
    public final void doAction(int action) {
        switch (action) {
            case 1: // previous page
                // While the menu is open, a page-turn tap only closes it.
                if (mProgressLayout.isShown()) {
                    hideProgressLayer();
                } else {
                    showPrevPage();
                }
                break;
            case 2: // next page
                if (mProgressLayout.isShown()) {
                    hideProgressLayer();
                } else {
                    showNextPage();
                }
                break;
            case 3: { // save picture
                // Re-entry guard: a save that is still running makes further save actions return
                // at once.
                if (!isSaving) {
                    isSaving = true;
                } else {
                    return;
                }
                int currentPosition = getCurrentPageIndex();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    currentPosition = layoutManager.findFirstVisibleItemPosition();
                }
                final String[] urls = adapter.getItem(currentPosition).urls;

                try {
                    String title = mChapterTitle.getText().toString();

                    // A page with no URLs skips this block and ends in the failure toast below.
                    if (urls.length > 0) {
                        String url = urls[0];

                        // Only remote URLs are copied, using the file in the image cache. The
                        // picture is named after the chapter title plus the page num, and its MIME
                        // type is guessed from the URL's file name.
                        if (!url.startsWith("file") && !url.startsWith("content")) {
                            int uid = MyApplication.instance.uid;
                            // The page's cached file goes into the device's pictures; a missing file
                            // or a refused insert ends in the failure toast below
                            File file = AppHelper.getCachedImageFile(this, Uri.parse(url));
                            try (InputStream in = new FileInputStream(file)) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, title + " " + adapter.getItem(currentPosition).num);
                                values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(url));
                                Uri picture = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                if (picture == null) {
                                    throw new IOException("picture not saved");
                                }
                                try (OutputStream out = getContentResolver().openOutputStream(picture)) {
                                    // Copies in 8 KB chunks until read reports end of stream; both
                                    // streams are closed by try-with-resources.
                                    byte[] buffer = new byte[8192];
                                    for (int n; (n = in.read(buffer)) > 0; ) {
                                        out.write(buffer, 0, n);
                                    }
                                }
                            }
                            isSaving = false;
                            AppHelper.showToast(this, R.string.reader_picture_save_success);
                        }
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Any exception, a null insert, or an empty URL list clears the guard and shows
                // the failure toast.
                isSaving = false;
                AppHelper.showToast(this, R.string.reader_picture_save_fail);
                break;
            }
            case 4: { // previous chapter
                chapterPresenter.loadPrevChapter();
                break;
            }
            case 5: { // next chapter
                chapterPresenter.loadNextChapter();
                break;
            }
            case 6: {
                finish();
                break;
            }
            case 7: // first page
                // Jumps to the first adapter item of the loaded chapters.
                mRecyclerView.scrollToPosition(0);
                break;
            case 8: // last page
                // Jumps to the last adapter item, normally the end-of-chapter page.
                mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                break;
            case 9:
                toggleOrientation();
                break;
            case 10:
                switchReaderMode();
                break;
            case 11: // toggle the menu
               if (mProgressLayout.isShown()) {
                    hideProgressLayer();
                } else {
                   showProgressLayer();
                }
                break;
            case 12: {
                int currentPosition = getCurrentPageIndex();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    currentPosition = layoutManager.findFirstVisibleItemPosition();
                }
                final ImageUrl mUrl = adapter.getItem(currentPosition);
                mUrl.getName();
                Object[] src = new Object[]{mUrl.getName(), mUrl.id};
                String.format(Locale.getDefault(), "%s-post-%d", src);
                int uid = MyApplication.instance.uid;
                throw null;
            }
            case 13: { // night mode
                // Flips the stored night flag only; nothing else on screen changes here.
                boolean isNightMode = !config.preferences.getBoolean("pref_night", false);
                config.preferences.edit().putBoolean("pref_night", isNightMode).apply();
                break;
            }
            default:
                break;
        }
    }


    /**
     * Acts only while the menu is shown. It returns to fullscreen, hides the status bar, slides
     * the progress bar and the chapter buttons down by their own height, collapses the action and
     * back bars, and hides the info layout.
     */
    public void hideProgressLayer() {
        if (mProgressLayout.isShown()) {
            enterFullscreen();
            setStatusBarVisible(false);
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
            anim.setDuration(300);
            anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
            anim.setDuration(300);
            mProgressLayout.startAnimation(anim);
            mProgressLayout.setVisibility(View.INVISIBLE);
            if (action_layout.getVisibility() == View.VISIBLE) {
               AppHelper.animateVisibility((Activity) context,action_layout, false, 200L);
            }
            if (mBackLayout.getVisibility() == View.VISIBLE) {
                AppHelper.animateVisibility((Activity) context,mBackLayout, false, 200L);
            }
            change_btn_layout.startAnimation(anim);
            change_btn_layout.setVisibility(View.INVISIBLE);
            mInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the fullscreen and no-limits flags. On Android P and later the window also extends into
     * a short-edge display cutout.
     */
    public final void enterFullscreen() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attributes);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes2 = window.getAttributes();
            attributes2.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes2);
        }
    }

    /**
     * Builds the end-of-chapter item appended after a chapter's pages. Chapter fields are copied
     * from the given page, and showType is 103 in landscape or 102 in portrait; other orientations
     * keep the defaults. The comic title and cover come from collectComic, or the title is left
     * empty. The next chapter's title and number come from getAdjacentChapter(true).
     */
    public ImageUrl buildPageUrl(ImageUrl image) {
        ImageUrl url = new ImageUrl();
        url.chapter = image.getChapter();
        url.chapterID = image.chapterID;
        url.langCode = image.langCode;
        url.chapterTitle = image.chapterTitle;
        url.chapterCount = image.chapterCount;
        url.comicId = image.comicId;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            url.isHorizontal = true;
            url.showType = 103;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            url.isHorizontal = false;
            url.showType = 102;
        }
        if (MangadexHelper.getChapterInfo() != null) {
            if (MangadexHelper.getChapterInfo().collectComic != null) {
                url.comicTitle = MangadexHelper.getChapterInfo().collectComic.title;
                url.comicCover = MangadexHelper.getChapterInfo().collectComic.cover;
            } else {
                url.comicTitle = "";
            }
            MyChapter myChapter = MangadexHelper.getChapterInfo().getAdjacentChapter(true);
            if (myChapter != null) {
                url.nextChapterTitle = myChapter.title;
                url.nextChapterNo = myChapter.getChapterNo();
            }
        } else {
            url.comicTitle = "";
        }
        return url;
    }

    /**
     * Presenter callback for a freshly loaded chapter. It restarts as the reader type stored in
     * pref_reader_mode with the new pages and returns RESULT_OK; an empty list changes nothing.
     */
    @Override
    public void showImages(List<ImageUrl> images) {
        if (images.size() > 0) {
            int mode = config.preferences.getInt("pref_reader_mode", 0);
            startActivity(createReaderIntent(context, images, mode));
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Points the chapter info at the first page, then adds the end-of-chapter page unless the list
     * already ends with one. This changes the caller's list, including one read from the intent.
     * The pages are added through appendItems, and a negative position leaves the scroll where it
     * is.
     */
    public void loadImages(List<ImageUrl> images, int position, int sourceId, boolean isLoading) {
        if (images != null && images.size() > 0) {
            MangadexHelper.getChapterInfo().setFromImageUrl(images.get(0));

            // Append the end-of-chapter page unless the list already ends with one
            if (images.get(images.size() - 1).showType != 102 &&
                    images.get(images.size() - 1).showType != 103) {
                images.add(buildPageUrl(images.get(0)));
            }
        }
        clearAdapterState();
        adapter.appendItems(images);
        if (position >= 0) {
            mRecyclerView.scrollToPosition(position);
        }
        mLoadingText.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        updatePageLabels();
    }

    /**
     * Shows the page list from the intent at currentPosition, as initViews does; the given comic
     * is not read.
     */
    @Override
    public void showCollect(CollectComic comic) {
        final List<ImageUrl> images;

            images = (List<ImageUrl>) getIntent().getSerializableExtra("cimoc.intent.extra.IMAGLE_LIST");
            if (images != null) {
                if (images.size() > 0) {
                    showSource(images.get(0).chapterTitle, images.get(0).chapterCount, images.get(0).getChapter(), images.get(0).langCode);
                }
                loadImages(images, currentPosition, 1, false);
            }


    }

    public final void clearAdapterState() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void onNextNone() {
        AppHelper.showToast(this, R.string.reader_next_none);
    }

    /**
     * Presenter callback for the next chapter. Its pages and its own end-of-chapter page are
     * appended after the current items, so reading continues into it.
     */
    @Override
    public void showChapters(List<ImageUrl> images) {
        if (images.size() > 0) {
            if (adapter != null && adapter.items != null) {
                adapter.setLoadMoreHidden(false);
            }
            images.add(buildPageUrl(images.get(0)));
        }

        clearAdapterState();
        adapter.appendItems(images);

        AppHelper.showToast(this, R.string.reader_load_success);
    }



    public abstract void showNextPage();

    public abstract void showPrevPage();

    public abstract int getCurrentPageIndex();

    /**
     * totalPages takes the chapter's page count. The header reads language, number and title, e.g.
     * "en", "12" and "Start" give "en.12:Start". The top title keeps the first 50 characters and
     * adds "..." when longer, and an empty title clears it.
     */
    @Override
    public void showSource(String chapterTitle, int chapterCount, String chapterNumber, String langCode) {
        totalPages = chapterCount;
        chapter_title.setText(langCode + "." + chapterNumber + ":" + chapterTitle);
        if(!TextUtils.isEmpty(chapterTitle)){mChapterTitle.setText(chapterNumber + " " + ((chapterTitle.length() > 50 ? chapterTitle.substring(0, 50).concat("...")
                : chapterTitle)));
        }else{mChapterTitle.setText("");
        }

    }

    /**
     * Both the top page text and the menu's progress text get the same label.
     */
    public void updatePageLabels() {
        mChapterPage.setText(AppHelper.getPageLabel(currentPage, totalPages));
        reader_Progress.setText(AppHelper.getPageLabel(currentPage, totalPages));
    }

    /**
     * Presenter callback for the previous chapter. Its pages and end-of-chapter page are inserted
     * at index 0, before the current chapter.
     */
    @Override
    public void showPages(List<ImageUrl> images) {
        if (images.size() > 0) {
            if (adapter != null && adapter.items != null) {
                adapter.setLoadMoreHidden(false);
            }
            images.add(buildPageUrl(images.get(0)));
        }
        clearAdapterState();
        adapter.addItems(0, images);
        AppHelper.showToast(this, R.string.reader_load_success);
    }

    @Override
    public void onPrevLoading() {
        AppHelper.showToast(this, R.string.reader_load_prev);
    }

    @Override
    public void onPrevNone() {
        AppHelper.showToast(this, R.string.reader_prev_none);
    }

    @Override
    public void onNextLoading() {
        AppHelper.showToast(this, R.string.reader_load_next);
    }

    /**
     * Request 99 is the chapter list. A RESULT_OK from it means another chapter was opened, so
     * this reader closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 99) {
            finish();
        }
    }

    /**
     * Entering landscape while in page mode restarts the activity as a stream reader with the
     * items, position and menu state. The SCREEN extra set to 1 then makes the new reader lock
     * landscape. In stream mode only the controls and the adapter switch to horizontal. Portrait
     * always restores the portrait controls.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MangadexHelper.isEnabled = false;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            config.preferences.edit().putInt("pref_reader_screen", 2).apply();
            if (mode == 0) {
                Intent intent = getIntent();
                intent.setClass(ReaderActivity.this, StreamReaderActivity.class);
                intent.putExtra("cimoc.intent.extra.EXTRA_MODE", 1);
                intent.putExtra("cimoc.intent.extra.IMAGLE_LIST", new ArrayList<>(adapter.items));
                intent.putExtra("cimoc.intent.extra.SCREEN", 1);
                intent.putExtra("EXTRA_ISHOWN",mProgressLayout.isShown()?1:0);
                intent.putExtra("cimoc.intent.extra.CURREN_POSITION", currentPosition);
                finish();
                startActivity(intent);
            } else {
                heng_read.setChecked(true);
                setGroupEnabled(readerType, false);
                search_bar_layout.setVisibility(View.GONE);
                search_bar_layout2.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setAllHorizontal(true);
                }
                config.preferences.edit().putInt("pref_reader_orientation", 2).apply();
            }

        } else {
            config.preferences.edit().putInt("pref_reader_screen", 1).apply();
            shuReader.setChecked(true);
            setGroupEnabled(readerType, true);
            search_bar_layout.setVisibility(View.VISIBLE);
            search_bar_layout2.setVisibility(View.INVISIBLE);
            adapter.setAllHorizontal(false);
            config.preferences.edit().putInt("pref_reader_orientation", 1).apply();

        }
    }

    /**
     * Persists the brightness only after one was set (0 or more), so the next reader starts from
     * it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(brightness.intValue()>-1){
            AppHelper.setParam(context, "cimoc.intent.extra.Brightness", brightness);
        }
    }

    //当物理按键驱动事件上报之后，回调到当前页面。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no pages loaded, every key goes to the default handling.
        if (adapter.getItemCount() == 0) {
            return super.onKeyDown(keyCode, event);
        }
        int action = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                action = clickKeyMap[5];
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                action = clickKeyMap[6];
                break;
            }
            case KeyEvent.KEYCODE_BUTTON_A: {
                action = clickKeyMap[14];
                break;
            }
            case KeyEvent.KEYCODE_BUTTON_B: {
                action = clickKeyMap[13];
                break;
            }
            case KeyEvent.KEYCODE_BUTTON_X: {
                action = clickKeyMap[15];
                break;
            }
            case KeyEvent.KEYCODE_BUTTON_Y: {
                action = clickKeyMap[16];
                break;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                action = clickKeyMap[11];
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                action = clickKeyMap[12];
                break;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                action = clickKeyMap[9];
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                action = clickKeyMap[10];

                break;
            }
            // L1 and L2 share the left slot, and R1 and R2 share the right slot below.
            case KeyEvent.KEYCODE_BUTTON_L1:

            case KeyEvent.KEYCODE_BUTTON_L2: {
                action = clickKeyMap[7];

                break;
            }
            case KeyEvent.KEYCODE_BUTTON_R1:

            case KeyEvent.KEYCODE_BUTTON_R2: {
                action = clickKeyMap[8];
                break;
            }
        }
        // A mapped action consumes the key. A 0 slot lets the system handle it, e.g. volume
        // change.
        if (action != 0) {
            doAction(action);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Runs on the main thread because it changes the collect icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChapterEvent event) {
        if (AppHelper.isCollected(context, MangadexHelper.getChapterInfo().getComicTitle())) {
            collectionBtn.setImageResource(R.mipmap.collection_icon);
        } else {
            collectionBtn.setImageResource(R.mipmap.uncollection);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Battery changed is a sticky broadcast, so registering delivers the current level at
        // once.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    }


    @Override
    public void onStart() {
        // Publishes this reader's adapter in the static ReaderAdapter.instance while visible;
        // onStop clears it.
        super.onStart();
        if (adapter != null) {
            ReaderAdapter.instance = adapter;
        }
    }


    /**
     * Stores this comic's last read chapter and page in the share_data preferences as a JSON list
     * keyed by comicId, and posts ReadPositionSavedEvent when done.
     */
    @Override
    public void onStop() {
        super.onStop();
        MangadexHelper.isEnabled = false;
        ReaderAdapter.instance = null;

        if (MangadexHelper.getChapterInfo() != null) {
            String currentChapterId = MangadexHelper.getChapterInfo().getChapterId();
            String chapterNo = MangadexHelper.getChapterInfo().getChapterNumber();
            String langCode = MangadexHelper.getChapterInfo().langCode;

            String comicTitle = MangadexHelper.getChapterInfo().getComicTitle();

            final MyChapter chapter = new MyChapter(currentChapterId, chapterNo, langCode, chapterNo);

            chapter.loadApiUrl = MangadexHelper.getChapterInfo().getChapterUrlPrefix();
            chapter.comicId = comicTitle;

            if (adapter != null && adapter.items != null && adapter.items.size() > currentPosition) {
                // num counts pages from 1; the stored position is the page's index in its chapter,
                // which the browser's "read" button hands back as the reader's start position
                chapter.lastReadPosition = adapter.items.get(currentPosition).num - 1;
            }
            SharedPreferences sharedPreferences1 = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
            String readList = sharedPreferences1.getString("cimoc.intent.extra.READ_CIMOC_LAST_CHAPTER", "");
            List<MyChapter> chapterList = new ArrayList<>();
            // With nothing stored yet, the list holds only this chapter.
            if (TextUtils.isEmpty(readList)) {
                chapterList.add(chapter);
            } else {
                List<MyChapter> list = JSON.parseArray(readList, MyChapter.class);
                if (list != null) {
                    // Replace this comic's last read chapter, or add it
                    boolean exists = false;
                    int findIndex = -1;
                    for (int i = 0; i < list.size(); i++) {
                        // An empty comicId never matches, so such a chapter is always added as a
                        // new entry.
                        if (!TextUtils.isEmpty(chapter.comicId) && chapter.comicId.equals(list.get(i).comicId)) {
                            exists = true;
                            findIndex = i;
                            break;
                        }
                    }
                    if (exists) {
                        list.set(findIndex, chapter);
                    } else {
                        list.add(chapter);
                    }
                }
                chapterList = list;
            }
            final SharedPreferences.Editor editor = sharedPreferences1.edit();
            editor.putString("cimoc.intent.extra.READ_CIMOC_LAST_CHAPTER", JSON.toJSONString(chapterList));
            // Written through applyOrCommit before the event is posted, so listeners read the
            // updated list.
            ApplyCompat.applyOrCommit(editor);
            EventBus.getDefault().post(new ReadPositionSavedEvent());
            // A collected comic is passed to addCollection again with the current collectComic.
            if (AppHelper.isCollected(context, MangadexHelper.getChapterInfo().getComicTitle())) {
                if (MangadexHelper.getChapterInfo().collectComic != null) {
                    AppHelper.addCollection(context, MangadexHelper.getChapterInfo().collectComic);
                }
            }
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Only joystick move events are handled. Each historical sample triggers one more call
        // with the event's current values, and because handleAxis fires only on a crossing, the
        // repeats cannot fire twice.
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) ==
                InputDevice.SOURCE_JOYSTICK &&
                event.getAction() == MotionEvent.ACTION_MOVE) {

            // process the joystick movement...
            final int historySize = event.getHistorySize();
            for (int i = 0; i < historySize; i++) {
                processJoystickInput(event);
            }
            processJoystickInput(event);
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    public final void processJoystickInput(MotionEvent event) {
        // The gas axis drives the RT direction and the brake axis drives LT.
        handleAxis(event.getAxisValue(MotionEvent.AXIS_GAS), ReadingDirection.RT);
        handleAxis(event.getAxisValue(MotionEvent.AXIS_BRAKE), ReadingDirection.LT);
    }

    /**
     * Fires the trigger's action once each time its reading rises above the threshold.
     */
    public final void handleAxis(float reading, ReadingDirection direction) {
        // With a 0.3 threshold, a reading of 0.5 presses and fires once, 0.6 stays pressed, 0.2
        // releases, and exactly 0.3 neither presses nor releases.
        if (axisPressed[direction.ordinal()] && reading < triggerThreshold) {
            axisPressed[direction.ordinal()] = false;
        }
        if (!axisPressed[direction.ordinal()] && reading > triggerThreshold) {
            axisPressed[direction.ordinal()] = true;
            doAction(clickKeyMap[axisKeyMap[direction.ordinal()]]);
        }
    }

    /**
     * Swaps between page and stream reader and restarts with the current items, position and
     * orientation flag. Stream mode stores turn mode 2, page mode resets it to 0, and
     * pref_reader_mode is updated so showImages opens the same type later.
     */
    public void switchReaderMode() {
        Intent intent = getIntent();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            intent.putExtra("cimoc.intent.extra.SCREEN", 1);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            intent.putExtra("cimoc.intent.extra.SCREEN", 0);
        }
        if (mode == 1) {
            intent.setClass(ReaderActivity.this, PageReaderActivity.class);
            intent.putExtra("cimoc.intent.extra.EXTRA_MODE", 0);
            config.preferences.edit().putInt("pref_reader_mode", 0).apply();
            config.preferences.edit().putInt("pref_reader_stream_turn", 0).apply();
        } else if (mode == 0) {
            intent.setClass(ReaderActivity.this, StreamReaderActivity.class);
            intent.putExtra("cimoc.intent.extra.EXTRA_MODE", 1);
            config.preferences.edit().putInt("pref_reader_stream_turn", 2).apply();
            config.preferences.edit().putInt("pref_reader_mode", 1).apply();
        }
        intent.putExtra("cimoc.intent.extra.IMAGLE_LIST", new ArrayList<>(adapter.items));
        intent.putExtra("cimoc.intent.extra.CURREN_POSITION", currentPosition);
        finish();
        startActivity(intent);
    }

    /**
     * Leaves fullscreen, shows the status bar and slides the progress bar and chapter buttons up
     * from one own height below. The seek bar's maximum is synced to totalPages before its
     * progress is set to currentPage.
     */
    public void showProgressLayer() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);//非全屏显示
        getWindow().setAttributes(attributes);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setStatusBarVisible(true);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        anim.setDuration(300);
        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0).setDuration(300);
        if (mSeekBar.getMax() != totalPages) {
            mSeekBar.setMax(totalPages);
            mSeekBar.setProgress(totalPages);
        }
        mSeekBar.setProgress(currentPage);
        mProgressLayout.startAnimation(anim);
        mProgressLayout.setVisibility(View.VISIBLE);
        // The back bar grows from 0 to backLayoutHeight only when it is not already visible.
        if (mBackLayout.getVisibility() != View.VISIBLE) {
            AppHelper.animateHeight(mBackLayout, 0, backLayoutHeight, true, 200L);
        }
        change_btn_layout.startAnimation(anim);
        change_btn_layout.setVisibility(View.VISIBLE);
        mInfoLayout.setVisibility(View.GONE);

    }

    /**
     * In landscape it only requests portrait, and onConfigurationChanged then restores the
     * portrait controls. In portrait it restarts as a stream reader with SCREEN 1, which makes the
     * new reader lock landscape.
     */
    public void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Intent intent = getIntent();
            intent.setClass(ReaderActivity.this, StreamReaderActivity.class);
            intent.putExtra("cimoc.intent.extra.EXTRA_MODE", 1);
            intent.putExtra("cimoc.intent.extra.IMAGLE_LIST", new ArrayList<>(adapter.items));
            intent.putExtra("cimoc.intent.extra.SCREEN", 1);
            intent.putExtra("EXTRA_ISHOWN",mProgressLayout.isShown()?1:0);
            intent.putExtra("cimoc.intent.extra.CURREN_POSITION", currentPosition);
            finish();
            startActivity(intent);
        }
    }

    /**
     * 1 requests portrait. 2 restarts as a landscape stream reader, the same way toggleOrientation
     * does, and also stores stream mode in pref_reader_mode.
     */
    public void switchOrientation(int orientation) {
        if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == 2) {
            Intent intent = getIntent();
            intent.setClass(ReaderActivity.this, StreamReaderActivity.class);
            config.preferences.edit().putInt("pref_reader_mode", 1).apply();
            intent.putExtra("cimoc.intent.extra.EXTRA_MODE", 1);
            intent.putExtra("cimoc.intent.extra.IMAGLE_LIST", new ArrayList<>(adapter.items));
            intent.putExtra("cimoc.intent.extra.SCREEN", 1);
            intent.putExtra("EXTRA_ISHOWN",mProgressLayout.isShown()?1:0);
            intent.putExtra("cimoc.intent.extra.CURREN_POSITION", currentPosition);
            finish();
            startActivity(intent);
        }
    }
    /**
     * Fullscreen is applied again each time the window regains focus, e.g. after a dialog closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            enterFullscreen();
        }

    }
}
