package com.miderex.harbourcimoc.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.miderex.harbourcimoc.model.ImageUrl;

import com.neko.comic.manga.anime.manhwa.manhua.R;

import seekbar.ProgressSeekBar;

/**
 * Reader that shows the pages as one continuous strip (reader mode 1). The first page in view is
 * the current one; a page turn scrolls by one screen.
 */
public class StreamReaderActivity extends ReaderActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_stream_reader;
    }

    @Override
    public void applyStatusBarPadding() {
        super.applyStatusBarPadding();
        adapter.readMode = 1;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideProgressLayer();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position < 0) {
                    return;
                }
                // As in the page reader, a page of another chapter makes that chapter the current one
                ImageUrl image = adapter.items.get(position);
                if (!adapter.items.get(currentPosition).getChapter().equals(image.getChapter())) {
                    if (position > currentPosition) {
                        chapterPresenter.toNextChapter(image);
                    } else {
                        chapterPresenter.toPrevChapter(image);
                    }
                }
                currentPosition = position;
                currentPage = image.num;
                updatePageLabels();
            }
        });
    }

    @Override
    public void showNextPage() {
        hideProgressLayer();
        scrollByScreen(1);
    }

    @Override
    public void showPrevPage() {
        hideProgressLayer();
        scrollByScreen(-1);
    }

    /**
     * Scrolls one screen along the reading direction; the reversed layout (turn mode 1) runs the
     * other way.
     */
    public void scrollByScreen(int direction) {
        if (turnMode == 2) {
            mRecyclerView.smoothScrollBy(0, direction * mRecyclerView.getHeight());
        } else {
            mRecyclerView.smoothScrollBy((turnMode == 1 ? -direction : direction) * mRecyclerView.getWidth(), 0);
        }
    }

    /**
     * The first page wholly in view, or -1 while none is (a page longer than the screen).
     */
    @Override
    public int getCurrentPageIndex() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * Moving the page bar makes that page of the current chapter the first one in view.
     */
    @Override
    public void onPageSelected(ProgressSeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            layoutManager.scrollToPositionWithOffset(adapter.findPosition(currentPosition + progress - currentPage, progress, progress < currentPage), 0);
        }
    }
}
