/*
 * Builds one OkHttpClient at class load and shares it. API requests use client and image loading
 * uses imageClient, which is the same instance, so both share one connection pool, one set of
 * timeouts and one logging chain. The static block runs before the imageClient initializer, so
 * imageClient is never null.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClients {
    public static final OkHttpClient client;

    static {
        // Redirects are followed, including between http and https, and failed connections are
        // retried before an error reaches the caller.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder().followRedirects(true).followSslRedirects(true).retryOnConnectionFailure(true);
        HttpLogger httpLogger = new HttpLogger();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(httpLogger);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // With -Dcomicsite.url=... the site's requests go to its stand-in (see MangadexHelper.redirect).
        builder.addInterceptor(app.util.MangadexHelper::redirect);
        // The redirect hook above is an application interceptor, so this network-level logger
        // records the request after any rewrite. The pool keeps up to 10 idle connections, each
        // for only 1 second.
        client = builder.addNetworkInterceptor(httpLoggingInterceptor).connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).connectionPool(new ConnectionPool(10, 1, TimeUnit.SECONDS)).build();
    }

    /**
     * The client Fresco fetches images with: the same shared client.
     */
    public static final OkHttpClient imageClient = client;
}
