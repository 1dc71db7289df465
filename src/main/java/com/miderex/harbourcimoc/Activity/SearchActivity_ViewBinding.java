/*
 * Binds SearchActivity's searchView field to the view with id search_view, throwing if that view
 * is absent or is not a SearchView. unbind clears the field, and a second unbind throws because
 * target is already null.
 */
package com.miderex.harbourcimoc.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neko.comic.manga.anime.manhwa.manhua.R;

import scut.carson_ho.searchview.SearchView;

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity target;


    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
    }
}
