/*
 * Turns one HTTP GET of url into an RxJava source. subscribe enqueues the call on the shared
 * HttpClients client, and the OkHttp callback later ends the stream in one of two ways: the whole
 * response body as a single onNext followed by onComplete, or an onError for a transport or
 * body-read failure. RequestFactory wraps it with subscribeOn(io), so the log and the enqueue run
 * on an io thread while emission happens on the callback thread.
 */
package app.network;

import android.util.Log;

import java.io.IOException;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequestSource implements ObservableOnSubscribe<String> {
    /**
     * Fixed per instance; each subscription sends a fresh request to this url.
     */
    public final String url;

    public GetRequestSource(RequestFactory requestFactory, String url) {
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        Log.d("RequestDataUtil", "=========================currentThread name: " + Thread.currentThread().getName());
        // enqueue is asynchronous, so subscribe returns at once and the emitter stays open until
        // one of the callbacks runs.
        HttpClients.client.newCall(new Request.Builder().url(url).method("GET", null).build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException exception) {
                Log.d("getRequest", "onFailure");
                try {
                    // If delivering the error itself fails, the failure is printed rather than
                    // thrown back into the OkHttp callback thread.
                    emitter.onError(exception);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are emitted as well, because only transport failures reach
                // onFailure. The whole body is read into memory; a failed read ends as onError.
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    emitter.onError(e);
                    return;
                }
                Log.d("getRequest onResponse", body);
                emitter.onNext(body);
                emitter.onComplete();
            }
        });
    }
}
