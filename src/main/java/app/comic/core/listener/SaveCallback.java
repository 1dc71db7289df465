package app.comic.core.listener;

/**
 * The callback a dialog's save button reports to.
 */
public interface SaveCallback {
}
