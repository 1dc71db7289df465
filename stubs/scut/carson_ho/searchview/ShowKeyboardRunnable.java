// Stand-in for the carson_ho SearchView's focus runnable, which is not served.
package scut.carson_ho.searchview;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Puts the focus in the search field and opens the soft keyboard on it.
 */
public class ShowKeyboardRunnable implements Runnable {
    public final SearchView searchView;

    public ShowKeyboardRunnable(SearchView searchView) {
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
