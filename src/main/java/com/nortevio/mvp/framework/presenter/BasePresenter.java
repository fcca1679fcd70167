/*
 * Base for presenters that hold a model and a view and track RxJava 1 subscriptions and RxJava 2
 * disposables in two composites. Both composites are created lazily and guarded by one lock, so
 * calls from different threads do not race on creating or replacing them. unsubscribe ends both
 * kinds together.
 */
package com.nortevio.mvp.framework.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import com.nortevio.mvp.framework.model.BaseModel;
import com.nortevio.mvp.framework.presenter2.BaseView;

public abstract class BasePresenter<
        M extends BaseModel,
        V extends BaseView> {

    protected M model;
    protected V view;

    //多线程并发锁
    private Object lock = new Object();

    /**
     * 统一订阅管理者
     */
    private CompositeSubscription subscriptions;

    public BasePresenter(V view) {
        this.view = view;
    }


    public BasePresenter(M model, V view) {
        this(view);
        this.model = model;
    }

    public void addDisposable(Disposable disposable) {
        synchronized (lock) {
            // A disposed CompositeDisposable disposes anything added to it, so a fresh one
            // replaces it; clear() leaves the container usable, so after unsubscribe this branch
            // is not needed for disposables.
            if (disposables == null || disposables.isDisposed()) {
                disposables = new CompositeDisposable();
            }

            disposables.add(disposable);
        }
    }

    /**
     * 添加订阅
     */
    public void addSubscription(Subscription subscription) {
        synchronized (lock) {
            // unsubscribe() makes a CompositeSubscription terminal, so the first add after it
            // creates a new container instead of having the new subscription unsubscribed at once.
            if (subscriptions == null || subscriptions.isUnsubscribed()) {
                subscriptions = new CompositeSubscription();
            }
            subscriptions.add(subscription);
        }
    }


    public void removeDisposable(Disposable disposable) {
        synchronized (lock) {
            //与removeSubscription不同，这里只移除尚未dispose的对象
            if (disposables != null && disposable != null && !disposable.isDisposed()) {
                // CompositeDisposable.remove also disposes the item it removes.
                disposables.remove(disposable);
            }
        }
    }


    /**
     * 移除订阅
     */
    public void removeSubscription(Subscription subscription) {
        synchronized (lock) {
            if (subscriptions != null && subscription != null) {
                // CompositeSubscription.remove also unsubscribes the subscription it removes.
                subscriptions.remove(subscription);
            }
        }
    }

    /**
     * 取消所有订阅
     */
    public void unsubscribe() {
        synchronized (lock) {
            if (subscriptions != null) {
                subscriptions.unsubscribe();
            }
        }
        clearDisposables();
    }

    /**
     * Disposes every added disposable; the container stays usable for later adds.
     */
    public void clearDisposables() {
        synchronized (lock) {
            if (disposables != null) {
                disposables.clear();
            }
        }
    }

    public boolean isViewAttached() {
        return view != null;
    }


    private CompositeDisposable disposables;

}
