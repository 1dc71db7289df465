/*
 * Holds one optional dismiss callback in a shared instance, which PopupDismissListener invokes
 * when a popup closes.
 */
package app.ui.widget;

public class PopupCallbackHolder {

    public static class InstanceHolder {
        public static final PopupCallbackHolder instance = new PopupCallbackHolder();
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Null until a caller sets it; PopupDismissListener checks for null before calling it.
     */
    public DismissCallback callback = null;



}
