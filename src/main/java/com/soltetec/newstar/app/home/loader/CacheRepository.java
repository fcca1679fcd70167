/*
 * Keeps one value in memory and hands it out as an RxJava Observable, fetching it through the
 * subclass's requestData only when nothing is cached. A cached value is emitted at once; if
 * getOrFetch is told to refresh, a separate background subscription fetches new data into the
 * cache, so the fresh value reaches the next caller rather than this one. lastUpdateTime decides
 * staleness and is cleared when a request fails.
 */
package com.soltetec.newstar.app.home.loader;

import com.nortevio.logutil.Logger;

import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import rx.Observable;
/**
 * 在内存中进行数据的缓存
 */
public abstract class CacheRepository<T> {
    /**
     * Set when a request observable is built, not when its data arrives; zero makes the cache
     * count as expired.
     */
    protected long lastUpdateTime;
    protected T cachedData;

    CacheRepository() {
    }

    /**
     * A null from requestData gives an empty Observable that completes without a value and leaves
     * the timestamp alone. Otherwise each value is stored through setData as it passes, before any
     * subscriber sees it.
     */
    private Observable<T> loadFromNetwork() {
        Observable<T> observable = requestData();
        if (observable != null) {
            lastUpdateTime = System.currentTimeMillis();
            return observable
                    .doOnNext(this::dispatchValue)
                    .doOnError(this::onRequestError);
        }
        return Observable.empty();
    }

    protected void setData(T data) {
        this.cachedData = data;
    }

    protected T getData2() {
        return cachedData;
    }

    private void dispatchValue(T data) {
        setData(data);
    }

    /**
     * 获取本地缓存
     */
    public final Observable<T> getCachedOrFetch() {
        return getOrFetch(isCacheExpired());
    }

    /**
     * @param forceRefresh true则刷新数据
     */
    public final Observable<T> getOrFetch(boolean forceRefresh) {
        T cachedValue = getData2();
        // An empty cache ignores forceRefresh: the caller gets the network observable itself and
        // waits for it.
        if (cachedValue == null) {
            return loadFromNetwork();
        }

        if (forceRefresh) {
            refreshInBackground();
        }

        return Observable.just(cachedValue);
    }

    public final void refreshInBackground() {
        loadFromNetwork().subscribe(new ResultSubscriber<T>() {
            @Override
            public void onApiError(NBApiException e) {
                super.onApiError(e);
                Logger.debugWithTag("CacheRepository", CacheRepository.this.getClass().getName() + " init data error");
            }

            @Override
            public void onNext(T t) {
                Logger.debugWithTag("CacheRepository", CacheRepository.this.getClass().getName() + " init data success");
            }
        });
    }

    protected boolean isCacheExpired() {
        // 300 * 1000 ms is five minutes; taking the absolute difference also counts a clock set
        // backwards as elapsed time.
        return Math.abs(System.currentTimeMillis() - lastUpdateTime) > 300 * 1000;
    }

    private void onRequestError(Throwable error) {
        // Zero makes isCacheExpired true on the next call, so the next getCachedOrFetch refreshes
        // again.
        lastUpdateTime = 0;
    }

    protected abstract Observable<T> requestData();
}
