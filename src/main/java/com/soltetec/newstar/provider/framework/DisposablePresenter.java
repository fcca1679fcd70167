/*
 * Keeps the RxJava 2 disposables a presenter adds, so that clearing the presenter also clears
 * them. The container is only created on the first addDisposable call, and a shared lock guards
 * it, so adding and clearing can happen on different threads.
 */
package com.soltetec.newstar.provider.framework;

import com.nortevio.appframework.BasePresenter;
import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter2.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 简单mvp带有事件控制类
 *
 * **/

public class DisposablePresenter<M extends BaseModel, V extends BaseView> extends BasePresenter<M, V> {
    private boolean paused;
    private final Object lock = new Object();
    private CompositeDisposable compositeDisposable;

    public DisposablePresenter(M m, V v) {
        super(m, v);
    }

    /**
     * 清除事件
     */
    @Override
    public void clearDisposables() {
        super.clearDisposables();
        // The field is null until the first add, so clearing before any add does nothing. clear()
        // disposes the members but leaves the container usable for later adds.
        synchronized (lock) {
            if (compositeDisposable != null) {
                compositeDisposable.clear();
            }
        }
    }

    @Override
    public void onResume() {
        paused = false;
    }

    @Override
    public void onPause() {
        paused = true;
    }

    /**
     * 添加事件
     */
    public void addDisposable(Disposable disposable) {
        // The null check and the creation sit under the same lock, so two adds on different
        // threads can't each create a separate container.
        synchronized (lock) {
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
            }
            compositeDisposable.add(disposable);
        }
    }
}
