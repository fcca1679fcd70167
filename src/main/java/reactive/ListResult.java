package reactive;

import java.util.Collections;

import rx.Observable;

/**
 * The in-house stream of results: an rx Observable that models and helpers build from plain
 * values. {@code of} of an Iterable emits each element; {@code of} of an Object and {@code just}
 * emit the value once.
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

    /** The value once, a list as a whole (ModelHelper.wrapObject's callers type it so). */
    @SuppressWarnings("unchecked")
    public static <T> ListResult<T> of(Object value) {
        return just((T) value);
    }
}
