package app.reader.chapter;

import app.view.callback.ImagesView;

/**
 * The chapter list's presenter. Its requests are made by the activity; ReaderObserver and
 * MangadexChapterObserver report their results to its view and keep their subscriptions in it.
 */
public class ReaderPresenter extends BasePresenter<ImagesView> {
}
