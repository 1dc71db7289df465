/*
 * Runs AppHelper's storage and text helpers against the Robolectric application: the comic
 * collection, matched by comic id; the stored list of last-read chapters, searched by comic id;
 * and the URL, JSON and page-label checks.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.miderex.harbourcimoc.model.CollectComic;
import com.miderex.harbourcimoc.model.MyChapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    public void collectionAddsReplacesByIdAndRemoves() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh application has no stored collection, so getCollection gives null rather than an
        // empty list.
        assertNull(AppHelper.getCollection(context));
        assertFalse(AppHelper.isCollected(context, "7"));

        AppHelper.addCollection(context, new CollectComic(null, "First", "7", "cover7"));
        // addCollection returns the stored list with the newer comic first, so comic 8 is at index
        // 0 and comic 7 at index 1.
        assertEquals("8", AppHelper.addCollection(context, new CollectComic(null, "Second", "8", "cover8")).get(0).comicId);
        // The same comic again replaces its entry in place.
        AppHelper.addCollection(context, new CollectComic(null, "First again", "7", "cover7"));
        List<CollectComic> stored = AppHelper.getCollection(context);
        assertEquals(2, stored.size());
        // The replaced entry stays at index 1, behind comic 8, so re-adding a comic does not move
        // it to the front.
        assertEquals("First again", stored.get(1).title);
        assertTrue(AppHelper.isCollected(context, "7"));

        // Removing index 1 and saving the list under the collection key drops comic 7, while comic
        // 8 stays collected.
        stored.remove(1);
        AppHelper.saveList(context, "cimoc.intent.extra.Collection", stored);
        assertFalse(AppHelper.isCollected(context, "7"));
        assertTrue(AppHelper.isCollected(context, "8"));
    }

    @Test
    public void lastReadChapterIsFoundByComic() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(AppHelper.getLastReadChapter(context, "7"));
        MyChapter read = new MyChapter("c2", "2", "gb", "2");
        read.comicId = "7";
        read.lastReadPosition = 5;
        MyChapter other = new MyChapter("c9", "1", "gb", "1");
        other.comicId = "8";
        // The last-read chapters are stored as a JSON array under their own key; comic 7's chapter
        // comes second, so the lookup has to search past the first entry.
        AppHelper.setParam(context, "cimoc.intent.extra.READ_CIMOC_LAST_CHAPTER", JSON.toJSONString(Arrays.asList(other, read)));

        MyChapter found = AppHelper.getLastReadChapter(context, "7");
        assertEquals("c2", found.chapterId);
        assertEquals(5, found.lastReadPosition);
        assertNull(AppHelper.getLastReadChapter(context, "9"));
    }

    @Test
    public void textChecksAndPageLabel() {
        assertTrue(AppHelper.isUrl("https://mangadex.org/title/7/name"));
        assertFalse(AppHelper.isUrl("one piece"));
        assertTrue(AppHelper.isJson("{\"status\":\"OK\"}"));
        assertTrue(AppHelper.isJson("[1,2]"));
        assertFalse(AppHelper.isJson("<html></html>"));
        assertEquals("3/20", AppHelper.getPageLabel(3, 20));
    }
}
