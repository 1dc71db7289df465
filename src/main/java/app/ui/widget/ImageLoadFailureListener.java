package app.ui.widget;

import app.listener2.BitmapCallback;

/**
 * Calls listener.onComplete when e runs; the data source is not read.
 */
public final class ImageLoadFailureListener extends g.d.j.g.c_2 {
    public final BitmapCallback listener;

    public ImageLoadFailureListener(BitmapCallback listener) {
        this.listener = listener;
    }

    @Override
    public void e(g.d.e.e_2<g.d.d.h.a<g.d.j.k.c_2>> dataSource) {
        listener.onComplete();
    }
}
