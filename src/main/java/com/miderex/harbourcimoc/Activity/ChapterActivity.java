/*
 * Lists the chapters of the current manga and opens the reader for the chapter the user taps. The
 * list comes from the shared MangadexChapterInfo: initViews shows its cached chapters, or requests
 * the manga page when none are cached, and the result returns through showEmpty. A tap requests
 * that chapter's image list; readerPresenter, whose view is this activity, passes the images to
 * showImages, which starts the reader and closes this screen. The sort icon flips sortOrder,
 * pushes it to the chapter info and refills the list. Pull-to-refresh and load-more are both
 * switched off at setup.
 */
package com.miderex.harbourcimoc.Activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.miderex.harbourcimoc.adapter.ChapterAdapter;
import com.miderex.harbourcimoc.model.ImageUrl;
import com.miderex.harbourcimoc.model.MyChapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.adapter.ListAdapter;
import app.base.SwipeBackBaseActivity;
import app.chapter.MangadexChapterInfo;
import app.reader.chapter.BasePresenter;
import app.reader.chapter.MangadexChapterObserver;
import app.reader.chapter.ReaderObserver;
import app.reader.chapter.ReaderPresenter;
import app.ui.gesture.BottomTextView;
import app.ui.gesture.HeaderTextView;
import app.util.MangadexHelper;
import app.network.RequestFactory;
import app.view.callback.ImagesView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ChapterActivity extends SwipeBackBaseActivity implements ImagesView {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;


    @BindView(R.id.refreshLayout)
    public TwinklingRefreshLayout refreshLayout;

    public ChapterAdapter adapter;

    /**
     * Set only when the shared chapter info is a MangadexChapterInfo. Otherwise it stays null and
     * no adapter is created, yet initViews and showEmpty read it directly.
     */
    public MangadexChapterInfo chapterManager;
    @BindView(R.id.sort_icon)
    public ImageView sort_icon;


    @BindView(R.id.back_btn)
    public ImageView back_btn;

    /**
     * Created in createPresenter; request observers report to this activity through it.
     */
    public ReaderPresenter readerPresenter;
    /**
     * Page counter for getChapterPage. showEmpty resets it to 0, and each load-more page holds
     * pageSize chapters.
     */
    public int pageIndex = 0;
    public int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.chapter_activity;
    }
    public int sortOrder = 1;   // 0 is ascending order , 1 is descending order

    @Override
    public void applyStatusBarPadding() {
        super.applyStatusBarPadding();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A null chapter info also fails this check.
        if (MangadexHelper.getChapterInfo() instanceof MangadexChapterInfo) {
            chapterManager = (MangadexChapterInfo) MangadexHelper.getChapterInfo();
            List<MyChapter> allChapters = new ArrayList<>();
            adapter = new ChapterAdapter(context, allChapters);
            recyclerView.setAdapter(adapter);
            adapter.clickListener = new ListAdapter.ClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // The tapped chapter's page address is turned into an API address. An empty
                    // result means the tap does nothing.
                    String url = MangadexHelper.buildChapterApiUrl("https://mangadex.org/chapter/" + adapter.items.get(position).chapterId);
                    if (!TextUtils.isEmpty(url)) {
                        // The dialog is shown only if it is not already added, visible or being
                        // removed. Showing an attached dialog fragment again would throw.
                        if (progressDialog != null && !progressDialog.isAdded() && !progressDialog.isVisible() && !progressDialog.isRemoving()) {
                            progressDialog.show(((Activity) context).getFragmentManager(), "AddCategoriesDialogFragment");
                        }
                        // The observer reports back through readerPresenter, whose view is this
                        // activity.
                        RequestFactory.InstanceHolder.instance.createRequest(url)
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MangadexChapterObserver(readerPresenter, progressDialog, url));
                    }
                }

            };

        }

        HeaderTextView headerView = new HeaderTextView(context);
        headerView.setTextColor(getResources().getColor(R.color.white));
        refreshLayout.setHeaderView(headerView);
        BottomTextView bottomView = new BottomTextView(context);
        bottomView.setTextColor(getResources().getColor(R.color.white));
        refreshLayout.setBottomView(bottomView);
        // With both turned off, onLoadMore below runs only if load-more is enabled somewhere else.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore();
                if (chapterManager != null && adapter != null) {

                    // Ascending order keeps paging while the first listed chapter number is below
                    // maxChapter, and descending order while it is above 1. For example,
                    // descending with first chapter "12" gives 12 > 1, so the next page loads.
                    // Chapter numbers must parse as numbers.
                    boolean callNextPage = (sortOrder == 0) ? (Double.valueOf(adapter.getItem(0).getChapterNo()) < chapterManager.maxChapter) : Double.valueOf(adapter.getItem(0).getChapterNo()) > 1;
                    if (callNextPage) {

                        pageIndex++;
                        // The next page is appended after the current items. A null page adds
                        // nothing, but pageIndex has already moved on.
                        List<MyChapter> rawDatas = chapterManager.getChapterPage(pageIndex, pageSize);
                        if (rawDatas != null) {
                            adapter.addItems(adapter.items.size(), rawDatas);
                        }


                    }

                }
            }
        });

        sort_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sortOrder == 0) {
                    sortOrder = 1;
                } else {
                    sortOrder = 0;
                }
                // The chapter info is updated only when its order really differs.
                if (chapterManager != null && chapterManager.sortOrder != sortOrder) {
                    chapterManager.sortOrder = sortOrder;
                    // drop the cached list so it is rebuilt in the new order
                    chapterManager.chapters = null;
                }
                // If getChapters returns null, the list on screen keeps its old content and order.
                if (chapterManager != null && chapterManager.getChapters() != null) {
                    adapter.replaceItems(chapterManager.getChapters());
                }

            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * Kept in readerPresenter so request observers can report to this view.
     */
    @Override
    public BasePresenter createPresenter() {
        readerPresenter = new ReaderPresenter();
        readerPresenter.view = this;
        readerPresenter.disposables = new CompositeDisposable();
        return readerPresenter;
    }

    @Override
    public void initViews() {
        // Needs chapterManager to be set. Cached chapters are shown at once; otherwise the manga
        // page is fetched, and ReaderObserver reports back through readerPresenter.
        List<MyChapter> rawDatas = chapterManager.getChapters();
        if (rawDatas != null) {
            adapter.items.clear();
            adapter.items.addAll(rawDatas);
            // notify the adapter's observers that the data changed
            adapter.notifyDataSetChanged();
            scrollToReadChapter();

        } else {
            if (progressDialog != null && !progressDialog.isAdded() && !progressDialog.isVisible() && !progressDialog.isRemoving()) {
                progressDialog.show(((Activity) context).getFragmentManager(), "AddCategoriesDialogFragment");
            }
            String url = MangadexHelper.mangadexInfo.getMangaUrl();
            if (!TextUtils.isEmpty(url)) {
                RequestFactory.InstanceHolder.instance.createRequest(url)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new ReaderObserver(readerPresenter, progressDialog));

            }
        }
    }


    public void scrollToReadChapter() {
        if (MangadexHelper.getChapterInfo() != null && !TextUtils.isEmpty(MangadexHelper.getChapterInfo().getChapterNumber())) {
            // The read chapter number is cut to an int only to check the list size. For example,
            // "12.5" becomes 12, so the list needs at least 12 items before the search runs.
            int index = (int) Float.valueOf(MangadexHelper.getChapterInfo().getChapterNumber()).floatValue();
            if (adapter != null && adapter.items != null && adapter.items.size() >= index) {
                for (int index2 = 0; index2 < adapter.items.size(); index2++) {
                    // Matching compares chapter-number strings exactly, so "12.5" matches "12.5"
                    // but not "12.50".
                    if (adapter.items.get(index2).getChapterNo().equals(MangadexHelper.getChapterInfo().getChapterNumber())) {
                        recyclerView.scrollToPosition(index2);
                        return;
                    }
                }
            }
        }
    }


    /**
     * Errors leave the screen unchanged.
     */
    @Override
    public void showError() {
    }

    @Override
    public void showImages(List<ImageUrl> images) {

        // An empty image list leaves this screen open and does nothing.
        if (images.size() > 0) {

            // Reader mode defaults to 1. A screen preference of 2 passes SCREEN 1, a preference of
            // 1 passes 0, and any other value adds no extra.
            int mode = config.preferences.getInt("pref_reader_mode", 1);
            int screen = config.preferences.getInt("pref_reader_screen", 1);
            Intent intent = ReaderActivity.createReaderIntent(context, images, mode);
            if (screen == 2) {
                intent.putExtra("cimoc.intent.extra.SCREEN", 1);
            } else if (screen == 1) {
                intent.putExtra("cimoc.intent.extra.SCREEN", 0);
            }

            startActivity(intent);

            // This screen reports success to its caller and leaves the back stack, so leaving the
            // reader does not return here.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void showEmpty() {
        // Paging starts again from the first page, and a null page shows an empty list.
        pageIndex = 0;
        List<MyChapter> rawDatas = chapterManager.getChapterPage(pageIndex, pageSize);
        if (rawDatas == null) {
            rawDatas = new ArrayList<>();
        }
        adapter.items.clear();
        adapter.items.addAll(rawDatas);
        adapter.notifyDataSetChanged();
        scrollToReadChapter();
    }
}
