/*
 * Walks a guide dialog forward by one step per click, using the shared step counter on
 * DialogHelper: the first click swaps the background to the guide3 image and the second click
 * dismisses the dialog.
 */
package app.ui.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.neko.comic.manga.anime.manhwa.manhua.R;

public class GuideClickListener implements View.OnClickListener {
    public final LinearLayout view;
    public final DialogHelper helper;
    public final Dialog dialog;

    public GuideClickListener(DialogHelper helper, LinearLayout view, Dialog dialog) {
        this.helper = helper;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The count lives on the helper, not on this listener, so it carries over to any other
        // guide dialog driven by the same helper; clicks after the second change nothing.
        this.helper.step++;
        if(this.helper.step == 1) {
            this.view.setBackgroundResource(R.mipmap.guide3);
        }else if(this.helper.step == 2) {
            dialog.dismiss();
        }
    }
}
