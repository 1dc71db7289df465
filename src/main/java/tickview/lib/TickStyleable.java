/*
 * Republishes the TickView attribute array and its attribute indexes from the app's generated R
 * class, so code in this package reads them under one name.
 */
package tickview.lib;

import com.neko.comic.manga.anime.manhwa.manhua.R;

/**
 * The TickView attributes of the layout files.
 */
public class TickStyleable {
    /**
     * The array passed when reading a TickView's layout attributes; each index below picks one
     * value out of the resulting typed array.
     */
    public static final int[] TickView = R.styleable.TickView;
    public static final int TickView_uncheck_base_color = R.styleable.TickView_uncheck_base_color;
    public static final int TickView_check_base_color = R.styleable.TickView_check_base_color;
    public static final int TickView_check_tick_color = R.styleable.TickView_check_tick_color;
    public static final int TickView_radius = R.styleable.TickView_radius;
    public static final int TickView_clickable = R.styleable.TickView_clickable;
    public static final int TickView_rate = R.styleable.TickView_rate;
}
