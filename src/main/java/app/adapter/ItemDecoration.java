/*
 * Gives every item of a RecyclerView zero offsets on all four sides, so items are laid out with no
 * spacing between them.
 */
package app.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miderex.harbourcimoc.adapter.ReaderAdapter;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    public ItemDecoration(ReaderAdapter adapter) {

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
    }

}
