/*
 * Marker type for the reader host; the long-press listeners cast it to the reader activity, so
 * implementations must be that activity.
 */
package app.ui.gesture;

public interface ReaderTarget {

}
