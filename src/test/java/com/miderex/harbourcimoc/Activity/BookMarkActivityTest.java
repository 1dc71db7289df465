/*
 * Drives the collection screen: two comics saved from the home screen are listed, and the test
 * waits until the first cover is in Fresco's memory cache. A tap opens the browser on that comic's
 * title URL, and delete mode then selects both items and toggles select-all. Confirming the dialog
 * removes both, which leaves the empty text and its animation.
 */
package com.miderex.harbourcimoc.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.miderex.harbourcimoc.MainActivity;
import com.miderex.harbourcimoc.ReusingBitmapFactoryShadow;
import com.miderex.harbourcimoc.adapter.BookMarkAdapter;
import com.miderex.harbourcimoc.model.CollectComic;
import com.miderex.harbourcimoc.ComicSiteRule;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.util.ClickThrottle;
import app.util.AppHelper;

import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReusingBitmapFactoryShadow.class)
public class BookMarkActivityTest {

    @Rule
    public final ComicSiteRule site = new ComicSiteRule();

    /**
     * Idles the main looper so the list is laid out, and resets ClickThrottle.lastClickTime so
     * each click the test makes starts from a cleared throttle time.
     */
    private static BookMarkAdapter.ItemViewHolder item(BookMarkActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ClickThrottle.lastClickTime = 0;
        return (BookMarkAdapter.ItemViewHolder) activity.bookmark_recyclerview.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void collectionScreenShowsOpensSelectsAndDeletes() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHelper.saveList(home, "cimoc.intent.extra.Collection", Arrays.asList(
                new CollectComic("", "Lantern Street", "101", "https://mangadex.org/images/manga/101.png"),
                new CollectComic("", "The Clockmaker's Cat", "202", "https://mangadex.org/images/manga/202.png")));
        // Under Robolectric the click only records the started intent; the collection screen is
        // then built from that intent.
        home.boomark_layout.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        BookMarkActivity activity = Robolectric.buildActivity(BookMarkActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, activity.bookmark_recyclerview.getVisibility());
        assertEquals("The Clockmaker's Cat", item(activity, 1).title.getText().toString());
        Uri cover = Uri.parse("https://mangadex.org/images/manga/101.png");
        // Polls for up to ten seconds, idling the main looper between 20 ms sleeps, until the
        // first cover's URI is in the bitmap memory cache; the assertion fails once the deadline
        // passes.
        for (long end = System.currentTimeMillis() + 10_000; !Fresco.getImagePipeline().isInBitmapMemoryCache(cover); Thread.sleep(20)) {
            assertTrue("cover loaded", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }

        item(activity, 0).itemView.performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browse.getComponent().getClassName());
        // The search extra is the title URL, built from comic id 101 and its title.
        assertEquals("https://mangadex.org/title/101/Lantern Street", browse.getStringExtra("cimoc.intent.extra.SEARCH"));

        // The delete icon switches the list to selection mode, which shows the items' select
        // icons.
        activity.delete_icon.performClick();
        assertEquals(View.VISIBLE, item(activity, 0).selectIcon.getVisibility());
        item(activity, 0).itemView.performClick();
        assertFalse("one of two selected", activity.rb_message_radio.isChecked());
        assertEquals(View.VISIBLE, activity.delete_layout.getVisibility());
        item(activity, 1).itemView.performClick();
        // Selecting the second of two items checks the select-all radio on its own.
        assertTrue("all selected ticks select all", activity.rb_message_radio.isChecked());
        // The first click on the select-all layout clears both selections and hides the delete
        // bar; the second selects both again for the deletion.
        activity.checkbox_layout.performClick();
        assertEquals(View.GONE, activity.delete_layout.getVisibility());
        activity.checkbox_layout.performClick();

        activity.delete_layout.performClick();
        // Nothing is removed until the dialog's positive button is clicked.
        assertEquals(2, AppHelper.getCollection(activity).size());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals(0, AppHelper.getCollection(activity).size());
        assertEquals(View.GONE, activity.bookmark_recyclerview.getVisibility());
        assertEquals(View.VISIBLE, activity.nothing_text.getVisibility());
        assertTrue(activity.lottieAnimationView.getVisibility() == View.VISIBLE && activity.lottieAnimationView.getComposition() != null);
    }
}
