/*
 * Presenter base that collects RxJava disposables and disposes them when the presenter is
 * destroyed, plus a resumed flag set by the pause and resume callbacks.
 */
package com.soltetec.newstar.base.provider.framework;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter2.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@Deprecated
public class DisposablePresenter<M extends BaseModel, V extends BaseView> extends BasePresenter<M, V> {

    /**
     * Guards the lazy creation of disposables and access to it, so addDisposable and onDestroy
     * don't race.
     */
    private final Object lock = new Object();

    private CompositeDisposable disposables;

    private boolean resumed;


    public DisposablePresenter(M m, V v) {
        super(m, v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (lock) {
            if (disposables != null) {
                // clear disposes every held disposable but leaves the container usable, so later
                // adds still work.
                disposables.clear();
            }
        }
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public void onResume() {
        resumed = true;
    }

    public void addDisposable(final Disposable disposable) {
        synchronized (lock) {
            if (disposables == null) {
                disposables = new CompositeDisposable();
            }
            disposables.add(disposable);
        }
    }
}
