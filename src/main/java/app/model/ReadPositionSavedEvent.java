package app.model;

/**
 * The event the reader posts when it has stored the reading position. It is a ReadProgressEvent,
 * so the subscribers of that event receive it.
 */
public class ReadPositionSavedEvent extends ReadProgressEvent {
}
