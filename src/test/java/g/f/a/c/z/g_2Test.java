package g.f.a.c.z;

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
public class g_2Test {

    @Test
    public void collectionAddsReplacesByIdAndRemoves() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(g_2.I(context));
        assertFalse(g_2.X(context, "7"));

        g_2.b(context, new CollectComic(null, "First", "7", "cover7"));
        assertEquals("8", g_2.b(context, new CollectComic(null, "Second", "8", "cover8")).get(0).comicId);
        // The same comic again replaces its entry in place.
        g_2.b(context, new CollectComic(null, "First again", "7", "cover7"));
        List<CollectComic> stored = g_2.I(context);
        assertEquals(2, stored.size());
        assertEquals("First again", stored.get(1).title);
        assertTrue(g_2.X(context, "7"));

        stored.remove(1);
        g_2.r0(context, "cimoc.intent.extra.Collection", stored);
        assertFalse(g_2.X(context, "7"));
        assertTrue(g_2.X(context, "8"));
    }

    @Test
    public void lastReadChapterIsFoundByComic() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(g_2.R(context, "7"));
        MyChapter read = new MyChapter("c2", "2", "gb", "2");
        read.comicId = "7";
        read.lastReadPosition = 5;
        MyChapter other = new MyChapter("c9", "1", "gb", "1");
        other.comicId = "8";
        g_2.q0(context, "cimoc.intent.extra.READ_CIMOC_LAST_CHAPTER", JSON.toJSONString(Arrays.asList(other, read)));

        MyChapter found = g_2.R(context, "7");
        assertEquals("c2", found.chapterId);
        assertEquals(5, found.lastReadPosition);
        assertNull(g_2.R(context, "9"));
    }

    @Test
    public void textChecksAndPageLabel() {
        assertTrue(g_2.c0("https://mangadex.org/title/7/name"));
        assertFalse(g_2.c0("one piece"));
        assertTrue(g_2.e0("{\"status\":\"OK\"}"));
        assertTrue(g_2.e0("[1,2]"));
        assertFalse(g_2.e0("<html></html>"));
        assertEquals("3/20", g_2.P(3, 20));
    }
}
