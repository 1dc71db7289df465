/*
 * Opens the chapter list from the reader: the browser opens comic 101 and starts its reader, whose
 * books icon starts the list. The list loads three chapters newest first, highlights the one being
 * read, and reverses its order on sort. Choosing a chapter finishes the list with RESULT_OK and
 * starts a stream reader on that chapter's pages.
 */
package com.miderex.harbourcimoc.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.miderex.harbourcimoc.ComicSiteRule;
import com.miderex.harbourcimoc.adapter.ChapterAdapter;
import com.miderex.harbourcimoc.model.ImageUrl;
import com.miderex.harbourcimoc.model.MyChapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChapterActivityTest {

    @Rule
    public final ComicSiteRule site = new ComicSiteRule();

    /**
     * Collects each adapter item's chapter number in list order, so each order check compares a
     * single string.
     */
    private static List<String> numbers(ChapterActivity activity) {
        List<String> numbers = new ArrayList<>();
        for (MyChapter chapter : activity.adapter.items) {
            numbers.add(chapter.getChapterNo());
        }
        return numbers;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listShowsTheComicsChaptersSortsAndOpensOne() throws Exception {
        // The browser on comic 101 reads its first chapter
        WebViewActivity browser = WebViewActivityTest.browser();
        WebViewActivityTest.open(browser, WebViewActivityTest.TITLE);
        WebViewActivityTest.await(() -> browser.currentComic != null);
        browser.reader_btn.performClick();
        WebViewActivityTest.await(() -> shadowOf(browser).peekNextStartedActivity() != null);
        ReaderActivity reader = Robolectric.buildActivity(StreamReaderActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        reader.books_icon_layout.performClick();
        Intent open = shadowOf(reader).getNextStartedActivity();

        ChapterActivity list = Robolectric.buildActivity(ChapterActivity.class, open).setup().get();
        // The list fills after setup, so the test waits for all three chapters before checking
        // their order.
        WebViewActivityTest.await(() -> list.adapter.items.size() == 3);
        assertEquals("[3, 2, 1]", numbers(list).toString());
        shadowOf(Looper.getMainLooper()).idle();
        // In newest-first order, position 2 holds chapter 1, the chapter the reader was on, so its
        // text carries the highlight colour.
        ChapterAdapter.TextHolder current = (ChapterAdapter.TextHolder) list.recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals(Color.parseColor("#FBCA54"), current.text.getCurrentTextColor());
        assertEquals("gb.1:The Night Market", current.text.getText().toString());

        list.sort_icon.performClick();
        assertEquals("[1, 2, 3]", numbers(list).toString());

        // After sorting, position 1 holds chapter 2; clicking it through the adapter's listener
        // with a null view opens that chapter, so the first page passed to the reader belongs to
        // chapter 2.
        list.adapter.clickListener.onItemClick(null, 1);
        WebViewActivityTest.await(() -> list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(StreamReaderActivity.class.getName(), next.getComponent().getClassName());
        List<ImageUrl> pages = (List<ImageUrl>) next.getSerializableExtra("cimoc.intent.extra.IMAGLE_LIST");
        assertEquals(4, pages.size());
        assertEquals("2", pages.get(0).chapter);
    }
}
