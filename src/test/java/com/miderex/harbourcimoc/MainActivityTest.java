/*
 * Exercises the home screen's shortcut grid and its bookmark preview under Robolectric. Each test
 * starts from the default shortcut list and reaches tiles through tile(), which lays out the grid
 * and clears the click throttle. titles() reads the grid's state as type:title strings, and save()
 * drives the add-tile dialog. The grid tests cover opening a site, adding with validation and the
 * eight-tile limit, and edit mode. The last test collects and removes a comic from a reader end
 * card and checks that the home preview follows.
 */
package com.miderex.harbourcimoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickThrottle;
import app.util.MangadexHelper;
import app.util.WebIndexConfig;

import com.miderex.harbourcimoc.Activity.WebViewActivity;
import com.miderex.harbourcimoc.adapter.ReaderAdapter;
import com.miderex.harbourcimoc.model.CollectComic;
import com.miderex.harbourcimoc.model.ImageUrl;
import com.miderex.harbourcimoc.model.WebIndexMode;
import com.miderex.harbourcimoc.widget.CustomEdit;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before each test, so tiles added or deleted by one test do not carry over to the next
     * through the shared instance.
     */
    @Before
    public void freshDefaults() {
        // The config is a process-wide singleton whose default list the first grid takes in.
        WebIndexConfig.SingletonHolder.INSTANCE.webIndexList = new WebIndexConfig().webIndexList;
    }

    /**
     * Idling the looper lets the adapter bind its rows, and zeroing the throttle's last click time
     * keeps taps in quick succession from being dropped. A view holder exists only for a position
     * the grid has laid out.
     */
    private static View tile(MainActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ClickThrottle.lastClickTime = 0;
        return activity.web_index_recyclerview.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Type 0 marks a site tile and type 1 the add tile, as the expected strings show; the order is
     * the adapter's.
     */
    private static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        for (WebIndexMode mode : activity.webIndexAdapter.items) {
            titles.add(mode.type + ":" + mode.title);
        }
        return titles;
    }

    /** Taps the add tile and fills the dialog; returns it after the save button was pressed. */
    private static Dialog save(MainActivity activity, String name, String url) {
        // The last item is the add tile only while the grid holds fewer than eight sites; at eight
        // it is the last site.
        tile(activity, activity.webIndexAdapter.items.size() - 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nameEdit)).setText(name);
        ((EditText) dialog.findViewById(R.id.urlEdit)).setText(url);
        dialog.findViewById(R.id.positive).performClick();
        return dialog;
    }

    @Test
    public void shortcutTapOpensTheBrowserOnItsSite() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            assertEquals("[0:Google, 0:Facebook, 0:Twitter, 0:YouTube, 0:Pinterest, 1:Add]", titles(activity).toString());

            tile(activity, 1).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            // The site URL goes to the browser in the same search extra the browser reads for a
            // typed address.
            assertEquals("https://www.facebook.com/", intent.getStringExtra("cimoc.intent.extra.SEARCH"));
        }
    }

    @Test
    public void addShortcutDialogChecksSavesAndStopsAtEightTiles() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();

            // With both fields empty the dialog closes and nothing is added, as the later title
            // list shows.
            assertFalse("both empty closes", save(activity, "", "").isShowing());

            Dialog dialog = save(activity, "Site", "");
            assertTrue("a name alone keeps the dialog", dialog.isShowing());
            assertEquals(activity.getResources().getColor(R.color.warning),
                    ((CustomEdit) dialog.findViewById(R.id.urlEdit)).getCurrentHintTextColor());
            dialog.dismiss();

            dialog = save(activity, "", "not a link");
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.please_enter_the_correct_url_link), ShadowToast.getTextOfLatestToast());
            dialog.dismiss();

            assertFalse(save(activity, "", "https://www.example.com/").isShowing());
            assertEquals("[0:Google, 0:Facebook, 0:Twitter, 0:YouTube, 0:Pinterest, 0:example, 1:Add]",
                    titles(activity).toString());
            assertEquals(6, WebIndexConfig.SingletonHolder.INSTANCE.getWebIndexList(activity).size());

            save(activity, "News", "news.example.org");
            assertEquals("http://news.example.org", activity.webIndexAdapter.items.get(6).url);
            // The eighth site takes the add tile's place, so the grid then holds sites only.
            save(activity, "", "https://shop.example.net");
            assertEquals("[0:Google, 0:Facebook, 0:Twitter, 0:YouTube, 0:Pinterest, 0:example, 0:News, 0:shop]",
                    titles(activity).toString());
        }
    }

    @Test
    public void longPressEditsTapDeletesAndAddTileOrOutsideLeaves() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // A long press turns on edit mode, which shows the delete icon.
            tile(activity, 0).performLongClick();
            assertTrue(activity.webIndexAdapter.isEditing());
            assertEquals(View.VISIBLE, tile(activity, 0).findViewById(R.id.delete_icon).getVisibility());

            // In edit mode a tap deletes the tile instead of opening the browser, and the stored
            // list drops to four.
            tile(activity, 0).performClick();
            assertEquals("[0:Facebook, 0:Twitter, 0:YouTube, 0:Pinterest, 1:Add]", titles(activity).toString());
            assertEquals(4, WebIndexConfig.SingletonHolder.INSTANCE.getWebIndexList(activity).size());
            assertTrue(shadowOf(activity).getNextStartedActivity() == null);

            tile(activity, 0).performLongClick();
            // With four sites the add tile sits at position 4; tapping it in edit mode only leaves
            // edit mode and opens no dialog.
            tile(activity, 4).performClick();
            assertFalse("the add tile leaves edit mode", activity.webIndexAdapter.isEditing());
            assertTrue(ShadowDialog.getLatestDialog() == null);

            tile(activity, 0).performLongClick();
            long now = SystemClock.uptimeMillis();
            // A touch at y 5000 lands outside the grid, and the activity's touch dispatch ends
            // edit mode.
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5000, 0));
            assertFalse("a touch outside the grid leaves edit mode", activity.webIndexAdapter.isEditing());
        }
    }

    @Test
    public void endCardCollectsAndRemovesAndTheHomePreviewFollows() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            List<CollectComic> stored = new ArrayList<>();
            for (int i = 1; i <= 6; i++) {
                stored.add(new CollectComic("", "Comic " + i, "c" + i, "http://127.0.0.1:9/c" + i + ".png"));
            }
            AppHelper.saveList(activity, "cimoc.intent.extra.Collection", stored);

            CollectComic comic = new CollectComic("", "Lantern Street", "101", "http://127.0.0.1:9/101.png");
            // The end card takes the comic to collect from the shared chapter info, so that info
            // is set before the card is bound.
            MangadexHelper.getChapterInfo().collectComic = comic;
            ImageUrl card = new ImageUrl();
            // An item with showType 102 is bound as an AdvertisementHolder, the end card that
            // holds the collect button.
            card.showType = 102;
            card.comicId = "101";
            card.chapter = "1";
            ReaderAdapter reader = new ReaderAdapter(activity, new ArrayList<>(Collections.singletonList(card)));
            RecyclerView.ViewHolder holder = reader.onCreateViewHolder(new FrameLayout(activity), reader.getItemViewType(0));
            reader.onBindViewHolder(holder, 0);
            ReaderAdapter.AdvertisementHolder cardHolder = (ReaderAdapter.AdvertisementHolder) holder;

            cardHolder.collectionBtn.performClick();
            assertEquals(activity.getString(R.string.favorited), cardHolder.collectionText.getText().toString());
            assertEquals(7, AppHelper.getCollection(activity).size());
            List<CollectComic> preview = activity.bookMarkAdapter.items;
            // Collecting puts the new comic at the front and the preview shows the first six, so
            // 101 comes before c1 to c5 and c6 drops out.
            assertEquals("the first six, newest first", 6, preview.size());
            assertEquals("101", preview.get(0).comicId);
            assertEquals("c5", preview.get(5).comicId);

            cardHolder.collectionBtn.performClick();
            // Removing asks for confirmation first, so the dialog's positive button is pressed;
            // the preview then starts at c1 again and stays visible.
            ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
            assertEquals(activity.getString(R.string.favorite), cardHolder.collectionText.getText().toString());
            assertFalse(AppHelper.isCollected(activity, "101"));
            assertEquals("c1", activity.bookMarkAdapter.items.get(0).comicId);
            assertEquals(View.VISIBLE, activity.bookmark_recyclerview.getVisibility());
        }
    }
}
