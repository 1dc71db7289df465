/*
 * Creates cold Observables for GET requests. Each call builds a new GetRequestSource for the url
 * and subscribes it on the io scheduler, so nothing is sent until an observer subscribes, and
 * every subscription sends its own request.
 */
package app.network;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

public class RequestFactory {

    public RequestFactory(GetRequestSource source) {
    }

    /**
     * Holder idiom: the single instance is built the first time InstanceHolder is accessed.
     */
    public static class InstanceHolder {
        public static final RequestFactory instance = new RequestFactory(null);
    }

    public Observable createRequest(String url) {
        GetRequestSource source = new GetRequestSource(this, url);
        ObjectHelper.requireNonNull(source, "source is null");
        ObservableCreate observableCreate = new ObservableCreate<>(source);
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // No observeOn is applied, so results arrive on the OkHttp callback thread unless the
        // caller adds one.
        return observableCreate.subscribeOn(scheduler);
    }

}
