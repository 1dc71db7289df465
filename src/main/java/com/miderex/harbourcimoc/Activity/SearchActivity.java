/*
 * Hosts a search view that returns the entered text to the calling screen as a result. A non-empty
 * search sets RESULT_OK with the text under the extra "cimoc.intent.extra.SEARCH" and closes,
 * while the back action closes without setting a result. All setup runs in applyStatusBarPadding,
 * which also sizes the view's top bar. When the launching intent carries a key under the same
 * extra, that method passes the key to setTextHintSearch and opens the keyboard.
 */
package com.miderex.harbourcimoc.Activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import butterknife.BindView;

import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.base.SwipeBackBaseActivity;

import app.util.AppHelper;

import scut.carson_ho.searchview.ICallBack;
import scut.carson_ho.searchview.ShowKeyboardRunnable;
import scut.carson_ho.searchview.bCallBack;

import scut.carson_ho.searchview.SearchView;

//搜索栏
public class SearchActivity extends SwipeBackBaseActivity {

    @BindView(R.id.search_view)
    public SearchView searchView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void applyStatusBarPadding() {
        super.applyStatusBarPadding();
        searchView.setOnClickSearch(new ICallBack() {

            @Override
            public void SearchAciton(String string) {
                // Null or empty text does nothing, so the screen stays open.
                if (TextUtils.isEmpty(string)) return;

                Intent intent = new Intent();
                intent.putExtra("cimoc.intent.extra.SEARCH", string);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        searchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                finish();
            }
        });
        // The top bar covers the status bar plus 50 dp below it. For example, on a 3x screen with
        // a 72 px status bar it is 72 + 150 = 222 px.
        searchView.setTopLayoutHeight(statusBarHeight + AppHelper.dp2px(activityContext, 50));

        String key;
        if (getIntent() != null) {
            // Returns null when the extra is absent. TextUtils.isEmpty below treats null and ""
            // the same way.
            key = getIntent().getStringExtra("cimoc.intent.extra.SEARCH");
        } else {
            key = "";
        }

        if (!TextUtils.isEmpty(key)) {
            searchView.setTextHintSearch(key);
            // Focuses the search field and opens the keyboard after 100 ms, only when a prefilled key exists.
            new Handler().postDelayed(new ShowKeyboardRunnable(searchView), 100);
        }
    }
}
