package reactive;

import java.util.Collections;

import rx.Observable;

/**
 * The in-house stream of results: an rx Observable that models and helpers build from plain
 * values. {@code of} emits each element of an Iterable (or the value itself when it is none);
 * {@code just} emits the value once.
 */
public class ListResult<T> extends Observable<T> {

    protected ListResult(OnSubscribe<T> f) {
        super(f);
    }

    public static <T> ListResult<T> from(final Observable<T> source) {
        return new ListResult<T>(new OnSubscribe<T>() {
            @Override
            public void call(rx.Subscriber<? super T> subscriber) {
                source.unsafeSubscribe(subscriber);
            }
        });
    }

    public static <T> ListResult<T> just(T value) {
        return from(Observable.just(value));
    }

    public static <T> ListResult<T> of(Iterable<? extends T> values) {
        return from(Observable.<T>from(values == null ? Collections.<T>emptyList() : values));
    }

    @SuppressWarnings("unchecked")
    public static <T> ListResult<T> of(Object value) {
        if (value instanceof Iterable) {
            return of((Iterable<? extends T>) value);
        }
        return just((T) value);
    }
}
