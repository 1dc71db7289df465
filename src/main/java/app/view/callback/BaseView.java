package app.view.callback;

/**
 * The common type of the screens a presenter reports to.
 */
public interface BaseView {
}
