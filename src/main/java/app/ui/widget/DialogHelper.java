/*
 * Builds centered dialogs whose width follows screen orientation, and shows a two-button message
 * dialog. The helper is a single shared instance reached through InstanceHolder, and its step
 * field counts clicks for GuideClickListener. Each context is taken from a SoftReference at the
 * moment it is needed.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neko.comic.manga.anime.manhwa.manhua.R;

import java.lang.ref.SoftReference;

public class DialogHelper {
    public static class InstanceHolder {
        public static final DialogHelper instance = new DialogHelper();
    }

    /**
     * Shared click counter read and increased by GuideClickListener; nothing here resets it.
     */
    public int step = 0;

    /**
     * Sizes the dialog window to a fraction of screen width and to the content's height at that
     * width. The referenced Context must still be reachable when this runs.
     */
    public void setupDialogWindow(View view, Dialog dialog, SoftReference softReference) {
        // A first unconstrained measure, done before the view is attached to the dialog.
        view.measure(0, 0);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        int orientation = ((Context)softReference.get()).getResources().getConfiguration().orientation;//获取当前的屏幕方向
        // Landscape uses 40% of screen width and other orientations 90%; for example a
        // 1080-pixel-wide portrait screen gives 972.
        if(orientation==Configuration.ORIENTATION_LANDSCAPE){
            lp.width = (int) (((Context)softReference.get()).getResources().getDisplayMetrics().widthPixels* 0.40f);
        }else {
            lp.width = (int) (((Context)softReference.get()).getResources().getDisplayMetrics().widthPixels* 0.90f);
        }
        // Measured again at the width set above, so the height includes wrapped lines.
        view.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY), 0);
        // The window height is set to the content's measured height, not the full screen height.
        lp.height = view.getMeasuredHeight();
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Both buttons dismiss the dialog before calling their optional listener, so a listener runs
     * after the dialog is already closed.
     */
    public void showMessageDialog(SoftReference softReference, String msg, View.OnClickListener listener, View.OnClickListener negativeListener) {
        final Dialog dialog = new Dialog((Context)softReference.get(), R.style.dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from((Context)softReference.get()).inflate(R.layout.dialog_msg_info, null);
        Button cancel = root.findViewById(R.id.negtive);
        cancel.setOnClickListener(new View.OnClickListener() { //取消按钮
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(view);
                }
            }
        });
        Button confirm = root.findViewById(R.id.positive);
        confirm.setOnClickListener(new View.OnClickListener() {   //确定按钮
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        TextView content = root.findViewById(R.id.message);
        content.setText(msg);
        setupDialogWindow(root, dialog, softReference);
        dialog.show();
    }
}
