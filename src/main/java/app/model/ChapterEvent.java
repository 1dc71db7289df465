package app.model;

/**
 * Posted on the EventBus after the collection changed, so the screens showing it refresh.
 */
public class ChapterEvent {
}
