/*
 * On popup dismissal, restores full opacity to the host Activity window, then runs the shared
 * dismiss callback if one is set.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupCallbackHolder callbackHolder;
    public final Context context;

    public PopupDismissListener(PopupCallbackHolder callbackHolder, Context context) {
        this.callbackHolder = callbackHolder;
        this.context = context;
    }
    @Override
    public void onDismiss() {
        // context must be an Activity; window alpha goes back to 1.0, fully opaque.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = 1.0F;
        ((Activity)context).getWindow().setAttributes(lp);
        if (this.callbackHolder.callback != null) {
            this.callbackHolder.callback.onDismiss();
        }
    }
}
