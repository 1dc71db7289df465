// Stand-in for the carson_ho SearchView's focus runnable (n.a.a.k_2), which is not served.
package n.a.a;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import scut.carson_ho.searchview.SearchView;

/**
 * Puts the focus in the search field and opens the soft keyboard on it.
 */
public class k_2 implements Runnable {
    public final SearchView searchView;

    public k_2(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void run() {
        searchView.editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchView.editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
