/*
 * An empty interface; implementers need to provide no methods.
 */
package app.listener2;

public interface ScrollListener {
}
