package bookmark.util;

import android.content.Context;

import com.miderex.harbourcimoc.model.CollectComic;

import app.util.AppHelper;

import java.util.List;

public class BookMarkUtils {

    /**
     * The collection, or null when nothing has been stored yet.
     */
    public static List<CollectComic> getBookMarkList(Context context) {
        return AppHelper.getCollection(context);
    }
}
