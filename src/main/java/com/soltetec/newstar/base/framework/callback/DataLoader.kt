/*
 * Drives paged loading into a single LiveData of Resource states: subclasses supply
 * createObservable for each page, and each result is posted as loading, success or error. A shared
 * AtomicInteger holds the current page. resetAndFetch and reload set it back to the start page,
 * loadMore increments it, and a failed page rolls it back. observeData triggers the first fetch
 * only once. The loaded flag, set from isEndOfData, stops loadMore, and the refreshing flag
 * suppresses the loading state.
 */
package com.soltetec.newstar.base.framework.callback

import androidx.lifecycle.MutableLiveData
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.atomic.AtomicInteger

abstract class DataLoader<R> {

    companion object {
        const val ERROR_CODE_DATA_LOAD_FAIL = -9999
    }

    private val liveData = MutableLiveData<Resource<R>>()
    private var subscribeListener: ((ResultSubscriber<Result<R>>) -> Unit)? = null
    private var started = false
    private var refreshing = false
    private var loaded = false
    private var requestCounter: AtomicInteger? = null

    open fun getStartPage() = 1
    abstract fun createObservable(page: Int): Observable<Result<R>> //数据请求

    private fun doFetchData(page: Int = getStartPage()): MutableLiveData<Resource<R>> {
        if (!refreshing) { //不是下拉刷新的话，显示loading状态
            liveData.value = Resource.loading(null)
        }

        val observable = createObservable(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultSubscriber<Result<R>>() {
                    override fun onNext(t: Result<R>) {
                        if (checkResult(t)) {
                            loaded = isEndOfData(t.data)
                            liveData.value = Resource.success(t.data)
                            // After any success, later fetches skip the loading state until
                            // resetAndFetch clears this flag.
                            refreshing = true
                        } else {
                            rollBack(page)
                            liveData.value = Resource.error(t.message, null, t.code)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        rollBack(page)
                        liveData.value = Resource.error(null, null, ERROR_CODE_DATA_LOAD_FAIL)
                    }
                })

        // Hands the live subscriber to the registered listener, if any; without one, nothing holds
        // it here.
        subscribeListener?.invoke(observable)

        return liveData
    }

    fun observeData(): MutableLiveData<Resource<R>> {
        if (!started) {
            resetAndFetch()
            started = true
        }

        return liveData
    }

    /**
     * Example: loadMore moves the counter from 2 to 3; if page 3 fails, compareAndSet(3, 2)
     * restores 2, so the next loadMore retries page 3. The start page is never rolled back, and
     * the counter is left untouched if another request has already moved it.
     */
    private fun rollBack(page: Int) {
        if (page != getStartPage()) requestCounter?.compareAndSet(page, page - 1)
    }

    open fun checkResult(t: Result<R>): Boolean {
        return t.isNewSuccess() || t.isSuccess()
    }

    open fun isEndOfData(data: R?): Boolean = false

    fun isRequestCurrent(): Boolean {
        return requestCounter?.get() == getStartPage()
    }

    fun resetAndFetch() { //重新获取所有数据
        refreshing = false
        if (requestCounter == null) {
            requestCounter = AtomicInteger(getStartPage())
        }
        requestCounter?.set(getStartPage())
        loaded = false
        doFetchData()
    }

    fun loadMore() { //加载更多数据
        // Does nothing until resetAndFetch or reload has created the counter.
        val counter = requestCounter ?: return
        if (loaded) return
        refreshing = true
        doFetchData(counter.incrementAndGet())
    }

    fun reload() { //重新加载数据
        refreshing = true
        requestCounter = (requestCounter ?: AtomicInteger()).apply { set(getStartPage()) }
        loaded = false
        doFetchData()
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun setOnSubscribe(listener: ((ResultSubscriber<Result<R>>) -> Unit)?) {
        this.subscribeListener = listener
    }
}
