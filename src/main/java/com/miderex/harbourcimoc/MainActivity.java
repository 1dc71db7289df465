/*
 * The home screen: a four-column grid of saved web shortcuts with an add tile, a three-column
 * preview of up to six bookmarks, a search bar, and a looping Lottie animation shown in place of
 * the preview when there are no bookmarks. All setup happens in applyStatusBarPadding, which also
 * registers for EventBus so that each ChapterEvent reloads the bookmark preview. A long press puts
 * the grid in edit mode; while editing, tapping a shortcut deletes it from the WebIndexConfig
 * store, and tapping the add tile or touching outside all visible tiles leaves edit mode. A URL
 * chosen on the search screen comes back through onActivityResult and opens in WebViewActivity.
 */
package com.miderex.harbourcimoc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ListAdapter;
import app.base.BaseActivity;
import app.listener2.WebIndexListener;
import app.model.ChapterEvent;
import app.ui.widget.DialogHelper;
import app.ui.widget.DismissClickListener;
import app.ui.widget.WebIndexSaveListener;
import app.util.WebIndexConfig;

import bookmark.util.BookMarkUtils;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.miderex.harbourcimoc.Activity.BookMarkActivity;
import com.miderex.harbourcimoc.Activity.SearchActivity;
import com.miderex.harbourcimoc.Activity.WebViewActivity;
import com.miderex.harbourcimoc.adapter.BookMarkAdapter;
import com.miderex.harbourcimoc.adapter.WebIndexAdapter;
import com.miderex.harbourcimoc.model.WebIndexMode;
import com.miderex.harbourcimoc.widget.CustomEdit;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;
    @BindView(R.id.web_index_recyclerview)
    public RecyclerView web_index_recyclerview;
    @BindView(R.id.bookmark_recyclerview)
    public RecyclerView bookmark_recyclerview;

    @BindView(R.id.boomark_layout)
    public LinearLayout boomark_layout;
    @BindView(R.id.search_bar)
    public TextView search_bar;

    @BindView(R.id.lottie_likeanim)
    public LottieAnimationView lottieAnimationView;

    public WebIndexAdapter webIndexAdapter;
    public BookMarkAdapter bookMarkAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void applyStatusBarPadding() {
        super.applyStatusBarPadding();
        // Paired with the unregister in onDestroy; without it, ChapterEvent messages never reach
        // onMessageEvent.
        EventBus.getDefault().register(this);

        search_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                // Request code 111 is the one onActivityResult matches to open the returned URL.
                startActivityForResult(intent, 111);

            }
        });
        boomark_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookMarkActivity.class);
                startActivity(intent);
            }
        });


        // The grid starts from the list stored in WebIndexConfig.
        webIndexAdapter = new WebIndexAdapter(context, WebIndexConfig.SingletonHolder.INSTANCE.getWebIndexList(context));
        webIndexAdapter.refreshAddButton();
        web_index_recyclerview.setLayoutManager(new GridLayoutManager(context, 4));
        web_index_recyclerview.setAdapter(webIndexAdapter);
        webIndexAdapter.clickListener = new ListAdapter.ClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // Taps mean different things in edit mode: shortcuts are deleted and the add tile
                // ends editing, whereas outside edit mode shortcuts open and the add tile shows
                // the add dialog.
                if (webIndexAdapter.isEditing()) {
                    if (webIndexAdapter.items.get(position).type == WebIndexMode.MODE_WEB_TYPE) {
                        // Remove the tapped entry from the saved list and refresh the grid
                        WebIndexAdapter adapter = webIndexAdapter;
                        WebIndexConfig webIndexConfig = WebIndexConfig.SingletonHolder.INSTANCE;
                        Context adapterContext = adapter.context;
                        WebIndexMode mode = adapter.items.get(position);
                        // The stored list, not the adapter's items, is the source of truth here; a
                        // null result is treated as an empty list.
                        List<WebIndexMode> savedList = webIndexConfig.getWebIndexList(adapterContext);
                        if (savedList == null) {
                            savedList = new ArrayList<>();
                        }
                        // Removing through the iterator avoids a ConcurrentModificationException,
                        // and every entry sharing the tapped mId is removed, not just the first.
                        Iterator<WebIndexMode> iterator = savedList.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().mId.equals(mode.mId)) {
                                iterator.remove();
                            }
                        }
                        // The store is written first, and the adapter's list is then rebuilt from
                        // the same list, so the grid and the store match.
                        webIndexConfig.saveWebIndexList(adapterContext, savedList);
                        adapter.items.clear();
                        adapter.items.addAll(savedList);
                        adapter.notifyDataSetChanged();
                        adapter.refreshAddButton();

                    } else if (webIndexAdapter.items.get(position).type == WebIndexMode.BTN_WEB_TYPE) {
                        webIndexAdapter.setEditing(false);
                    }
                } else {
                    if (webIndexAdapter.items.get(position).type == WebIndexMode.MODE_WEB_TYPE) {
                        final String url = webIndexAdapter.items.get(position).url;
                        final Intent intent = new Intent(context, WebViewActivity.class);
                        // This extra key is the same one onActivityResult reads from the search
                        // result.
                        intent.putExtra("cimoc.intent.extra.SEARCH",url);
                        startActivity(intent);
                    }
                    else if (webIndexAdapter.items.get(position).type == WebIndexMode.BTN_WEB_TYPE) {
                        DialogHelper dialogHelper = DialogHelper.InstanceHolder.instance;
                        // The dialog, its inflater and the save listener all take the context
                        // through this soft reference.
                        SoftReference<Context> softReference = new SoftReference<>(context);
                        String titleText = getResources().getString(R.string.addToHomepage);
                        WebIndexListener webIndexListener = new AddWebIndexHandler.SaveHandler(new AddWebIndexHandler(MainActivity.this));
                        Dialog dialog = new Dialog(softReference.get(), R.style.dialog);
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(softReference.get())
                                .inflate(R.layout.dialog_add_webindex, null);
                        Button negative = linearLayout.findViewById(R.id.negtive);
                        TextView title = linearLayout.findViewById(R.id.title);
                        EditText nameEdit = linearLayout.findViewById(R.id.nameEdit);
                        CustomEdit urlEdit = linearLayout.findViewById(R.id.urlEdit);
                        // An empty title string hides the title view instead of showing a blank
                        // line.
                        if (TextUtils.isEmpty(titleText)) {
                            title.setVisibility(View.GONE);
                        } else {
                            title.setVisibility(View.VISIBLE);
                            title.setText(titleText);
                        }
                        // The negative button only dismisses the dialog; the positive button hands
                        // both text fields and the save handler to WebIndexSaveListener.
                        negative.setOnClickListener(new DismissClickListener(dialogHelper, dialog));
                        linearLayout.findViewById(R.id.positive).setOnClickListener(
                                new WebIndexSaveListener(dialogHelper, webIndexListener, nameEdit, urlEdit, dialog, softReference));
                        dialogHelper.setupDialogWindow(linearLayout, dialog, softReference);
                        dialog.show();
                    }
                }
            }
        };

        webIndexAdapter.longClickListener = new ListAdapter.LongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                // A long press on any tile, including the add tile, enters edit mode.
                webIndexAdapter.setEditing(true);
            }
        };


        // Show at most the first six bookmarks
        ArrayList bookMarks = new ArrayList<>();
        List savedBookMarks = BookMarkUtils.getBookMarkList(context);
        if (savedBookMarks != null) {
            for (int i = 0; i < savedBookMarks.size(); i++) {
                if (i < 6) {
                    bookMarks.add(savedBookMarks.get(i));
                }
            }
        }
        bookMarkAdapter = new BookMarkAdapter(context, bookMarks);
        bookmark_recyclerview.setLayoutManager(new GridLayoutManager(context, 3));
        bookmark_recyclerview.setAdapter(bookMarkAdapter);
        // Must run after the adapter is set, since it checks that adapter's item count.
        updateEmptyState();


        AppBarLayout.LayoutParams appBarlayoutParams = (AppBarLayout.LayoutParams) appbar_layout.getChildAt(0).getLayoutParams();
        // Keeps the app bar's first child from scrolling off with the content.
        appBarlayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);


        // Image assets for the animation are loaded from this folder under the app's assets.
        lottieAnimationView.setImageAssetsFolder("animjson/images");
        lottieAnimationView.setAnimation("animjson/favorite.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down is checked, and the event is always passed on to super afterwards, so
        // the tile under the finger still gets its click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            for (int count = 0; count < ev.getPointerCount(); count++) {
                float touchAtX = ev.getX(count);
                float touchAtY = ev.getY(count);
                boolean isPointInRecyclerView = false;
                if (webIndexAdapter.isEditing() && webIndexAdapter != null && webIndexAdapter.items != null) {
                    for (int x = 0; x < webIndexAdapter.items.size(); x++) {
                        // findViewByPosition gives null for positions with no laid-out view, and
                        // those are skipped, so only visible tiles count as hits.
                        View child = web_index_recyclerview.getLayoutManager().findViewByPosition(x);
                        if (child != null) {
                            boolean isPointInThisChild = false;
                            int[] location = new int[2];
                            child.getLocationOnScreen(location);
                            int childLeft = location[0];
                            int childTop = location[1];
                            int right = childLeft + child.getMeasuredWidth();
                            int bottom = childTop + child.getMeasuredHeight();
                            // Edges are inclusive; the tile's bounds come from its on-screen
                            // position plus its measured size.
                            if (touchAtY >= childTop && touchAtY <= bottom) {
                                if (touchAtX >= childLeft && touchAtX <= right)
                                    isPointInThisChild = true;
                            }
                            if (isPointInThisChild) {
                                isPointInRecyclerView = true;
                                break;
                            }
                        }
                    }
                    // A touch outside every visible tile ends edit mode.
                    if (!isPointInRecyclerView) webIndexAdapter.setEditing(false);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 111:
                    String url = data.getStringExtra("cimoc.intent.extra.SEARCH");
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("cimoc.intent.extra.SEARCH", url);
                    startActivity(intent);
                    break;
                default:
            }
        }
    }

    /**
     * With at least one bookmark the animation is paused and hidden and the grid shown; with none
     * the grid is hidden and the animation plays. Nothing changes while the adapter or its list is
     * null.
     */
    public void updateEmptyState(){
        if(bookMarkAdapter != null && bookMarkAdapter.items != null){
            if(bookMarkAdapter != null && bookMarkAdapter.items != null && bookMarkAdapter.getItemCount() > 0){
                lottieAnimationView.pauseAnimation();
                lottieAnimationView.setVisibility(View.GONE);
                bookmark_recyclerview.setVisibility(View.VISIBLE);
            }else{
                bookmark_recyclerview.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.playAnimation();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the looping animation along with the screen.
        if(lottieAnimationView != null){
            lottieAnimationView.cancelAnimation();
        }
    }

    /**
     * Delivered on the main thread, so the adapter and views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChapterEvent msg) {
        ArrayList bookMarks = new ArrayList<>();
        List savedBookMarks = BookMarkUtils.getBookMarkList(context);
        if (savedBookMarks != null) {
            for (int i = 0; i < savedBookMarks.size(); i++) {
                if (i < 6) {
                    bookMarks.add(savedBookMarks.get(i));
                }
            }
        }
        // The adapter's existing list is refilled in place with the same six-item cap used at
        // setup.
        bookMarkAdapter.items.clear();
        bookMarkAdapter.items.addAll(bookMarks);
        bookMarkAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * The add tile's side of the grid: activity is the screen, through which the add dialog's save
     * handler reaches the screen's context and grid adapter.
     */
    public static class AddWebIndexHandler {
        public final MainActivity activity;

        public AddWebIndexHandler(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * The add dialog's callback; WebIndexSaveListener casts it to this type and refreshes the
         * grid through handler.activity.
         */
        public static class SaveHandler implements WebIndexListener {
            public final AddWebIndexHandler handler;

            public SaveHandler(AddWebIndexHandler handler) {
                this.handler = handler;
            }

            /**
             * Both button callbacks have empty bodies.
             */
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        }
    }
}
