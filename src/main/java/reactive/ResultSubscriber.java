package reactive;

import rx.Subscriber;

/**
 * Subscriber of a {@link ListResult}: completion and errors are ignored unless a subclass
 * overrides them; each result arrives in onNext.
 */
public abstract class ResultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
