package tickview.lib;

import com.neko.comic.manga.anime.manhwa.manhua.R;

/**
 * The default colours of a TickView.
 */
public class TickColor {
    public static final int tick_gray = R.color.tick_gray;
    public static final int tick_yellow = R.color.tick_yellow;
    public static final int tick_white = R.color.tick_white;
}
