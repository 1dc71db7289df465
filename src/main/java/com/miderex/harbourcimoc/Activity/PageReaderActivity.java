/*
 * Page-by-page reader built on ReaderActivity, using a RecyclerViewPager that shows one page at a
 * time. Setup reads preferences for loading neighbouring chapters, scroll speed and trigger
 * offset, and registers this class as the pager's page-change listener. Next and previous move one
 * page, or ask chapterPresenter for the adjacent chapter at either end. onPositionChanged keeps
 * currentPosition and currentPage in step, notes chapter crossings and refreshes the labels.
 * showPages moves the pager's stored positions after the pages are replaced.
 */
package com.miderex.harbourcimoc.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.miderex.harbourcimoc.model.ImageUrl;
import com.miderex.harbourcimoc.widget.rvp.RecyclerViewPager;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.util.MangadexHelper;
import app.util.AppHelper;

import java.util.List;

import seekbar.ProgressSeekBar;

public class PageReaderActivity extends ReaderActivity implements RecyclerViewPager.OnPageChangedListener {

    // Whether reaching the first or the last page loads the neighbouring chapter
    public boolean loadPrev;
    public boolean loadNext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_page_reader;
    }


    @Override
    public void applyStatusBarPadding() {
        super.applyStatusBarPadding();

        loadPrev = config.preferences.getBoolean("pref_reader_page_load_prev", true);
        loadNext = config.preferences.getBoolean("pref_reader_page_load_next", true);
        // The trigger is read as a whole number, and the pager receives 0.01 times it. The default
        // 10 gives an offset of 0.1.
        int trigger = config.preferences.getInt("pref_reader_page_trigger", 10);

        adapter.readMode = 0;
        // Quick turn sets a far smaller scroll-speed value than the default 0.12.
        boolean quick = config.preferences.getBoolean("pref_reader_page_quick_turn", false);
        if (quick) {
            ((RecyclerViewPager) mRecyclerView).setScrollSpeed(0.000001F);
        } else {
            ((RecyclerViewPager) mRecyclerView).setScrollSpeed(0.12F);
        }
        ((RecyclerViewPager) mRecyclerView).setTriggerOffset(0.01F * trigger);
        ((RecyclerViewPager) mRecyclerView).setOnPageChangedListener(this);
        // With no item animator, page changes are not animated.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag hides the progress overlay.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideProgressLayer();
                }
            }
        });
    }

    @Override
    public void showNextPage() {
        hideProgressLayer();

        int position = getCurrentPageIndex();
        // On the last page, "next" asks for the next chapter instead of scrolling.
        if (position == adapter.getItemCount() - 1) {
            chapterPresenter.loadNextChapter();
        } else {
            int target = position + 1;
            mRecyclerView.smoothScrollToPosition(target);
        }
    }

    @Override
    public void showPrevPage() {
        hideProgressLayer();

        int position = getCurrentPageIndex();
        // On the first page, "previous" asks for the previous chapter instead of scrolling.
        if (position == 0) {
            chapterPresenter.loadPrevChapter();
        } else {
            int target = position - 1;
            mRecyclerView.smoothScrollToPosition(target);
        }
    }

    @Override
    public void onPageSelected(ProgressSeekBar seekBar, int position, boolean fromUser) {
        // Only user drags on the seek bar move the pager, so position updates made from code cause
        // no scroll back.
        if (fromUser) {
            // For example, with the pager at 20, currentPage 5 and the bar moved to 8, src is 28.
            // findPosition then gets offset 23, target 8 and a false backwards flag.
            int src = getCurrentPageIndex() + position;
            src = adapter.findPosition(src - currentPage, position, position < currentPage);

            mRecyclerView.scrollToPosition(src);
        }
    }

    @Override
    public int getCurrentPageIndex() {
        return ((RecyclerViewPager) mRecyclerView).getCurrentPosition();
    }

    public void onPositionChanged(int prev, int current) {
        // A negative position from the pager is ignored.
        if (prev < 0 || current < 0) {
            return;
        }
        // With a one-page list, position 0 is also the last, so both adjacent chapters may be
        // requested.
        if (loadPrev && current == 0) {
            MangadexHelper.getChapterInfo().setFromImageUrl(adapter.items.get(current));
            chapterPresenter.loadPrevChapter();
        }
        if (loadNext && current == adapter.getItemCount() - 1) {
            MangadexHelper.getChapterInfo().setFromImageUrl(adapter.items.get(current));
            chapterPresenter.loadNextChapter();
        }
        ImageUrl valNext = adapter.items.get(current);
        ImageUrl valPrev = adapter.items.get(prev);
        currentPosition = current;
        // Chapters are compared with equals, so moving across a chapter boundary tells the
        // presenter which way the reader went.
        if (!valPrev.getChapter().equals(valNext.getChapter())) {
            if (current > prev) {
                chapterPresenter.toNextChapter(valNext);
            } else if (current < prev) {
                chapterPresenter.toPrevChapter(valNext);
            }
        }
        // currentPage holds the page number of the shown image, not its adapter position.
        currentPage = valNext.num;

        updatePageLabels();
    }


    @Override
    public void showPages(List<ImageUrl> list) {

        // After the base class replaces the pages, the pager's stored positions are shifted by the
        // current position. A targetPosition of NO_POSITION means none is set and is left alone.
        super.showPages(list);
        RecyclerViewPager rvp = (RecyclerViewPager) mRecyclerView;
        int current = rvp.getCurrentPosition();
        // shift the pager's stored positions by the current position
        if (rvp.targetPosition != RecyclerView.NO_POSITION) {
            rvp.targetPosition = rvp.targetPosition + current;
        }
        // For example, with the pager at 3 after the update, a startPosition of 0 becomes 3.
        rvp.startPosition = rvp.startPosition + current;
        rvp.lastPosition = rvp.lastPosition + current;
        // A toast confirms that the new pages loaded.
        AppHelper.showToast(PageReaderActivity.this, R.string.reader_load_success);
    }
}
