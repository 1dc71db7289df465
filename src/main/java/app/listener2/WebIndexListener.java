package app.listener2;

import app.comic.core.listener.SaveCallback;

/**
 * Callback of the add-shortcut dialog's two buttons.
 */
public interface WebIndexListener extends SaveCallback {
    void onLeftClick();

    void onRightClick();
}
