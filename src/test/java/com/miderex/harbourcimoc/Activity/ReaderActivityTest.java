package com.miderex.harbourcimoc.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.miderex.harbourcimoc.ComicSiteRule;
import com.miderex.harbourcimoc.ReusingBitmapFactoryShadow;
import com.miderex.harbourcimoc.adapter.ReaderAdapter;
import com.miderex.harbourcimoc.model.ImageUrl;
import com.miderex.harbourcimoc.model.MangdexData;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.chapter.MangadexChapterInfo;
import app.util.ClickThrottle;
import app.util.MangadexHelper;
import comicsite.ComicSiteServer;
import app.util.AppHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The reader jobs against the comic-site stand-in: chapter 1001 of comic 101 (three 200x300 pages)
 * opened as the browser opens it, on a 360x640 dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = ReusingBitmapFactoryShadow.class)
@SuppressWarnings("unchecked")
public class ReaderActivityTest {
    @Rule
    public final ComicSiteRule site = new ComicSiteRule();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A reader's user touches the screen: no button of the end card takes the focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // What the browser sets before it opens a chapter
        MangadexHelper.mangadexInfo = new MangadexChapterInfo();
        MangadexHelper.mangadexInfo.mangaId = "101";
        MangadexHelper.mangadexInfo.langCode = "gb";
        MangadexHelper.chapterInfo = MangadexHelper.mangadexInfo;
        app.getSharedPreferences("cimoc_preferences", 0).edit().putInt("pref_reader_stream_turn", 2).commit();
    }


    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Opens the chapter's pages in the reader of the given mode and waits for its first page. */
    private ActivityController<? extends ReaderActivity> open(int mode, int position) throws Exception {
        List<ImageUrl> pages = new Gson().fromJson(ComicSiteServer.chapter("1001").toString(), MangdexData.class).toImageUrls();
        Intent intent = ReaderActivity.createReaderIntent(app, pages, mode);
        intent.putExtra("cimoc.intent.extra.CURREN_POSITION", position);
        Class<? extends ReaderActivity> reader = mode == 0 ? PageReaderActivity.class : StreamReaderActivity.class;
        ActivityController<? extends ReaderActivity> controller = Robolectric.buildActivity(reader, intent).setup();
        ReaderActivity activity = controller.get();
        await("the pages", () -> activity.adapter.getItemCount() == 4 && activity.adapter.items.get(position).success);
        return controller;
    }

    private static String pageLabel(ReaderActivity reader) {
        return ((TextView) reader.findViewById(R.id.reader_chapter_page)).getText().toString();
    }

    /** A finger tap at the given screen point, through the window's views. */
    private static void tap(ReaderActivity reader, float x, float y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        reader.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        reader.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void readShowsPagesAndTapZonesTurnThem() throws Exception {
        // Stream reader: the bottom third scrolls on to the second page
        ReaderActivity stream = open(1, 0).get();
        assertEquals("1/3", pageLabel(stream));
        tap(stream, 180, 500);
        await("stream page 2", () -> "2/3".equals(pageLabel(stream)));
        // The comic collected here opens its title page from the collection
        stream.collectionBtn_layout.performClick();
        assertEquals("https://mangadex.org/title/101", AppHelper.getCollection(app).get(0).getUrl());
        // and is removed again, also when the reader holds no collected comic
        MangadexHelper.getChapterInfo().collectComic = null;
        stream.collectionBtn_layout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertTrue(AppHelper.getCollection(app).isEmpty());
        // Page reader: the right third turns to the next page
        ReaderActivity page = open(0, 0).get();
        assertEquals("1/3", pageLabel(page));
        tap(page, 330, 320);
        await("page 2", () -> "2/3".equals(pageLabel(page)));
    }

    @Test
    public void gamepadYSavesTheCurrentPicture() throws Exception {
        ReaderActivity reader = open(1, 0).get();
        await("the cached page", () -> AppHelper.getCachedImageFile(app, Uri.parse(reader.adapter.items.get(0).urls[0])) != null);
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y));
        assertEquals(app.getString(R.string.reader_picture_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
    }

    @Test
    public void stoppingStoresTheReadingPosition() throws Exception {
        ActivityController<? extends ReaderActivity> controller = open(0, 0);
        tap(controller.get(), 330, 320);
        await("page 2", () -> "2/3".equals(pageLabel(controller.get())));
        controller.pause().stop();
        assertEquals("1001", AppHelper.getLastReadChapter(app, "101").chapterId);
        // The browser's "read" button hands the stored position back to the reader
        ReaderActivity again = open(0, AppHelper.getLastReadChapter(app, "101").lastReadPosition).get();
        await("page 2 again", () -> "2/3".equals(pageLabel(again)));
    }

    @Test
    public void neighbourChaptersAndModeSwitch() throws Exception {
        ReaderActivity reader = open(1, 0).get();
        // The end card appends the following chapter and its own end card
        reader.adapter.clickListener.onItemClick(null, 3);
        await("chapter 2 appended", () -> reader.adapter.getItemCount() == 9);
        assertEquals("2", reader.adapter.items.get(4).chapter);
        // A chapter without pages adds nothing
        reader.showChapters(new ArrayList<>());
        reader.showPages(new ArrayList<>());
        assertEquals(9, reader.adapter.getItemCount());

        // The next chapter button opens chapter 2 in a new reader; the caller sees RESULT_OK
        ReaderActivity first = open(1, 0).get();
        first.right_btn.performClick();
        await("the next reader", () -> shadowOf(first).peekNextStartedActivity() != null);
        Intent nextIntent = shadowOf(first).getNextStartedActivity();
        assertEquals("2", ((List<ImageUrl>) nextIntent.getSerializableExtra("cimoc.intent.extra.IMAGLE_LIST")).get(0).chapter);
        assertTrue(first.isFinishing());
        // and its previous chapter button goes back to chapter 1
        ReaderActivity second = Robolectric.buildActivity(StreamReaderActivity.class, nextIntent).setup().get();
        await("chapter 2's pages", () -> second.adapter.getItemCount() == 5);
        // The page chosen on the page bar becomes the first page in view
        second.onPageSelected(second.mSeekBar, 4, true);
        await("page 4 first in view", () -> "4/4".equals(pageLabel(second)));
        second.left_btn.performClick();
        await("the previous reader", () -> shadowOf(second).peekNextStartedActivity() != null);
        List<ImageUrl> prev = (List<ImageUrl>) shadowOf(second).getNextStartedActivity().getSerializableExtra("cimoc.intent.extra.IMAGLE_LIST");
        assertEquals("1", prev.get(0).chapter);

        // Switching to the page reader restarts on the same page with the same items
        ReaderActivity stream = open(1, 2).get();
        stream.page_read.performClick();
        Intent restart = shadowOf(stream).getNextStartedActivity();
        assertEquals(PageReaderActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(2, restart.getIntExtra("cimoc.intent.extra.CURREN_POSITION", -1));
        assertEquals(4, ((List<ImageUrl>) restart.getSerializableExtra("cimoc.intent.extra.IMAGLE_LIST")).size());
    }

    @Test
    public void aFailedPageOffersItsRetry() throws Exception {
        // Pages no other test loads, so that none comes from the image caches
        MangadexHelper.mangadexInfo.mangaId = "202";
        List<ImageUrl> pages = new Gson().fromJson(ComicSiteServer.chapter("2001").toString(), MangdexData.class).toImageUrls();
        int port = ComicSiteServer.server.getAddress().getPort();
        ComicSiteServer.stop();
        ReaderActivity reader = Robolectric.buildActivity(StreamReaderActivity.class, ReaderActivity.createReaderIntent(app, pages, 1)).setup().get();
        Supplier<ReaderAdapter.ImageHolder> first = () -> (ReaderAdapter.ImageHolder) reader.mRecyclerView.findViewHolderForAdapterPosition(0);
        await("the failure", () -> first.get().reload_layout.getVisibility() == View.VISIBLE);

        ComicSiteServer.start(port);
        ClickThrottle.lastClickTime = 0;
        first.get().reload_layout.performClick();
        // A view animation runs as its view is drawn: the spin of the reload icon, then the retry
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        await("the page", () -> {
            first.get().itemView.draw(canvas);
            return reader.adapter.items.get(0).success;
        });
    }
}
