package com.miderex.harbourcimoc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A page image that can load its request again after a failure.
 */
public class RetryDraweeView extends SimpleDraweeView {

    public RetryDraweeView(Context context) {
        super(context);
    }

    public RetryDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RetryDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Submits the controller's request again, as a tap on a failed image does when tap to retry
     * is enabled on the controller; Fresco allows four such retries.
     */
    public void retry() {
        DraweeController controller = getController();
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).onClick();
        }
    }

    /**
     * Whether the picture is zoomed in; a plain page never is.
     */
    public boolean isZoomed() {
        return false;
    }
}
