package app.model;

/**
 * Posted on the EventBus after a reading position was stored, so the browser's "read" button
 * follows it.
 */
public class ReadProgressEvent {
}
