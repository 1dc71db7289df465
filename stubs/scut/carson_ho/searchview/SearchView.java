// Stand-in for the carson_ho SearchView (scut.carson_ho.searchview.SearchView), which is not
// served: a top bar with a back button and a search field, built in code.
package scut.carson_ho.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * The search action of the keyboard (or the enter key) hands the field's text to the search
 * callback; the back button calls the back callback.
 */
public class SearchView extends LinearLayout {
    public final LinearLayout topLayout;
    public final ImageView backView;
    public final EditText editText;
    public ICallBack searchCallback;
    public bCallBack backCallback;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topLayout = new LinearLayout(context);
        topLayout.setOrientation(HORIZONTAL);
        topLayout.setGravity(Gravity.BOTTOM);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backCallback != null) {
                    backCallback.BackAciton();
                }
            }
        });
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    if (searchCallback != null) {
                        searchCallback.SearchAciton(editText.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        topLayout.addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        topLayout.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnClickSearch(ICallBack callback) {
        searchCallback = callback;
    }

    public void setOnClickBack(bCallBack callback) {
        backCallback = callback;
    }

    /**
     * Sets the height of the top bar; its content sits at the bottom of it.
     */
    public void setTopLayoutHeight(int height) {
        LayoutParams params = (LayoutParams) topLayout.getLayoutParams();
        params.height = height;
        topLayout.setLayoutParams(params);
    }

    /**
     * Shows the text as the search field's hint.
     */
    public void setTextHintSearch(String text) {
        editText.setHint(text);
    }
}
