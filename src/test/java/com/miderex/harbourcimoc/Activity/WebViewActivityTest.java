/*
 * Drives the in-app browser and its search screen against a local comic site server that the rule
 * starts for each test. The WebView only records URLs and fires client callbacks on request. Tests
 * open a page through open() and wait on background fetches with await(), which keeps the main
 * looper running. They collect the reader's page list from the started activity's intent with
 * awaitReader(). The cases cover the search round trip, the browse buttons, the title page's
 * collect and read buttons, a network failure and chapter links.
 */
package com.miderex.harbourcimoc.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.miderex.harbourcimoc.MainActivity;
import com.miderex.harbourcimoc.model.ImageUrl;
import com.miderex.harbourcimoc.model.MyChapter;
import com.miderex.harbourcimoc.ComicSiteRule;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.model.ReadProgressEvent;
import comicsite.ComicSiteServer;
import app.util.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The browser's jobs against the comic site's stand-in. The WebView loads nothing here, so a page
 * load is its URL plus the WebClient callbacks the WebView would make.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * A title page whose path holds the comic id 101, which the collect and last-chapter steps
     * below rely on.
     */
    static final String TITLE = "https://mangadex.org/title/101/lantern-street";

    @Rule
    public final ComicSiteRule site = new ComicSiteRule();

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper on each turn so results
     * posted from background work get delivered; past the deadline it fails with "timed out".
     */
    static void await(BooleanSupplier cond) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !cond.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static WebViewActivity browser() {
        return Robolectric.buildActivity(WebViewActivity.class).setup().get();
    }

    static void open(WebViewActivity activity, String url) {
        // This has to come before loadUrl: it tells the shadow to run the success callbacks for
        // the next load, which is how the activity learns of the new page.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks();
        activity.webView.loadUrl(url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until some activity has been started, checks that it is the stream reader and returns
     * the page list it was handed; the cast relies on that extra holding a list of ImageUrl.
     */
    @SuppressWarnings("unchecked")
    static List<ImageUrl> awaitReader(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreamReaderActivity.class.getName(), intent.getComponent().getClassName());
        return (List<ImageUrl>) intent.getSerializableExtra("cimoc.intent.extra.IMAGLE_LIST");
    }

    @Test
    public void searchReturnsQueryAndBrowserLoadsUrlOrWebSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // An empty query does not finish the search screen; a typed one finishes it with
        // RESULT_OK.
        search.searchView.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(search.isFinishing());
        search.searchView.editText.setText("lantern street");
        search.searchView.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        WebViewActivity browser = browser();
        browser.search_bar.performClick();
        Intent request = shadowOf(browser).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(browser).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("lantern street", browser.search_text.getText().toString());
        // Plain text becomes a web search: the space is encoded as %20 and a site filter is
        // appended, giving the URL below. A result that is already a URL is loaded as it is.
        assertEquals("https://www.google.com/search?q=lantern%20street+%3Amangadex.org", shadowOf(browser.webView).getLastLoadedUrl());
        shadowOf(browser).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("cimoc.intent.extra.SEARCH", TITLE));
        assertEquals(TITLE, shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void browseControlsFollowThePages() throws Exception {
        WebViewActivity browser = browser();
        open(browser, "https://example.com/");
        assertEquals("https://example.com/", browser.web_load_link.getText().toString());
        assertEquals(View.GONE, browser.isSupper.getVisibility());
        open(browser, TITLE);
        assertEquals(View.VISIBLE, browser.isSupper.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the one-time guide
        View guide = ShadowDialog.getLatestDialog().findViewById(R.id.guide_img);
        // Two taps on the guide image close the dialog, and the next title page does not bring it
        // back.
        guide.performClick();
        guide.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        open(browser, "https://mangadex.org/title/202/the-clockmakers-cat");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(browser.webView).setCanGoBack(true);
        browser.leftBtn.performClick();
        assertEquals(1, shadowOf(browser.webView).getGoBackInvocations());
        browser.refresh_layout.performClick();
        browser.refresh_layout.performClick(); // too soon: ignored
        assertEquals(1, shadowOf(browser.webView).getReloadInvocations());
        browser.home_layout.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titlePageOffersCollectAndReadsFirstOrLastChapter() throws Exception {
        WebViewActivity browser = browser();
        open(browser, TITLE);
        // The comic's details come from a background request to the local server, so the test
        // waits for currentComic before checking the buttons.
        await(() -> browser.currentComic != null);
        assertEquals("Lantern Street", browser.currentComic.title);
        assertEquals(View.VISIBLE, browser.add_reader_btn.getVisibility());
        assertEquals(View.VISIBLE, browser.reader_btn.getVisibility());
        browser.add_reader_btn.performClick();
        assertTrue(AppHelper.isCollected(browser, "101"));
        assertEquals(View.VISIBLE, browser.add_reader_btn_suc.getVisibility());
        browser.reader_btn.performClick();
        List<ImageUrl> pages = awaitReader(browser);
        assertEquals(3, pages.size());
        assertEquals("1", pages.get(0).chapter);

        MyChapter last = new MyChapter("1002", "Paper Moons", "gb", "2");
        last.comicId = "101";
        last.loadApiUrl = "https://mangadex.org/chapter/";
        last.lastReadPosition = 2;
        // A saved last-read chapter for comic 101 plus a posted ReadProgressEvent shows the
        // read-chapter marker. The reader button then opens that chapter, here with 4 pages,
        // instead of the first chapter's 3.
        AppHelper.saveList(browser, "cimoc.intent.extra.READ_CIMOC_LAST_CHAPTER", Collections.singletonList(last));
        EventBus.getDefault().post(new ReadProgressEvent());
        assertEquals(View.VISIBLE, browser.read_chapter.getVisibility());
        browser.reader_btn.performClick();
        pages = awaitReader(browser);
        assertEquals(4, pages.size());
        assertTrue(pages.get(0).urls[0].startsWith(ComicSiteServer.baseUrl() + "data/a1b2c3d4e5f60002/"));
        // resumePosition carries the saved lastReadPosition of 2.
        assertEquals(2, browser.resumePosition);
    }

    @Test
    public void titlePageOnNetworkErrorShowsMessage() throws Exception {
        int closedPort;
        // Binding to port 0 picks a free port, and closing the socket at once leaves that port
        // with no listener, so the browser's request cannot connect. The property set here
        // overrides the address the rule set.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("comicsite.url", "http://127.0.0.1:" + closedPort + "/");
        WebViewActivity browser = browser();
        open(browser, TITLE);
        await(() -> browser.add_reader_btn.getVisibility() == View.VISIBLE);
        assertNull(browser.currentComic);
        assertEquals(View.GONE, browser.reader_btn.getVisibility());
        assertEquals(browser.getString(R.string.Abnormal_network_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chapterLinkOpensReaderOrFallsBackToThePage() throws Exception {
        WebViewActivity browser = browser();
        // The client takes over a chapter link: it returns true and opens the reader with that
        // chapter's pages instead of loading the link.
        assertTrue(shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView, "https://mangadex.org/chapter/1011"));
        List<ImageUrl> pages = awaitReader(browser);
        assertEquals(3, pages.size());
        assertEquals("fr", pages.get(0).langCode);

        String delayed = "https://mangadex.org/chapter/2002"; // status "delayed"
        // A chapter the server reports as delayed falls back to loading the link in the WebView,
        // and no reader starts.
        shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView, delayed);
        await(() -> delayed.equals(shadowOf(browser.webView).getLastLoadedUrl()));
        assertNull(shadowOf(browser).getNextStartedActivity());
    }
}
