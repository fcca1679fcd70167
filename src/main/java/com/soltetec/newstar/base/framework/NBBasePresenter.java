/*
 * Presenter base that collects Rx disposables and clears them on destroy. The disposables are held
 * in a CompositeDisposable created lazily under a lock. A resumed flag tracks the pause and resume
 * calls, and together with view attachment it decides isActive.
 */
package com.soltetec.newstar.base.framework;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter2.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class NBBasePresenter<M extends BaseModel, V extends BaseView> extends BasePresenter<M, V> {
    /**
     * Created on the first addDisposable call; it stays null if nothing is added, which onDestroy
     * allows for.
     */
    private CompositeDisposable disposables;
    private final Object lock = new Object();
    private boolean resumed;

    public NBBasePresenter(M model, V view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        synchronized(lock) {
            if (disposables != null) {
                // clear disposes every collected item but keeps the container usable, so items
                // added later are kept rather than disposed at once.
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

    public void addDisposable(Disposable disposable) {
        synchronized(lock) {
            if (disposables == null) {
                disposables = new CompositeDisposable();
            }
            disposables.add(disposable);
        }
    }

    /**
     * Whether the view is attached and the presenter is resumed
     * @return
     */
    public boolean isActive() {
        return isViewAttached() && resumed;
    }
}
