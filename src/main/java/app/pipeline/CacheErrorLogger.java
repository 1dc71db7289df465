/*
 * Prints each reported throwable's stack trace; category, origin and message are ignored.
 */
package app.pipeline;

public final class CacheErrorLogger implements com.facebook.cache.common.CacheErrorLogger {

    @Override
    public void logError(CacheErrorCategory category, Class<?> origin, String errorMessage, Throwable error) {
        error.printStackTrace();
    }

}
