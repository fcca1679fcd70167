/*
 * Loads a server-paged list 40 items per request and publishes the results through LiveData. A
 * refresh resets `pageIndex` to 1 and replaces both `refreshList` and `allList`. A load-more
 * publishes only the new page in `pageList` and appends it to `allList`. `pageIndex` is the shared
 * paging state: it advances only after a successful response, so it names the next page to
 * request. `networkState` reports success or failure for each request, while `loadPage` never
 * writes `topTip` or `bottomTip`.
 */
package com.soltetec.newstar.module.dragon.list

import androidx.lifecycle.MutableLiveData
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonExclusiveBean
import com.sina.ggt.httpprovider.data.dragon.DragonExclusiveWrapper
import com.sina.ggt.httpprovider.lifecycle.NetworkState
import com.sina.ggt.httpprovider.lifecycle.RxViewModel

class DragonExclusiveViewModel : RxViewModel() {
    /**
     * One-based number of the next page to fetch; only `loadPage` changes it.
     */
    var pageIndex = 1

    val refreshList: MutableLiveData<List<DragonExclusiveBean>> = MutableLiveData()
    val pageList: MutableLiveData<List<DragonExclusiveBean>> = MutableLiveData()
    val allList: MutableLiveData<List<DragonExclusiveBean>> = MutableLiveData()
    /**
     * Set from the response's count on every successful call, or to null when the data is missing.
     */
    val totalCount: MutableLiveData<Int> = MutableLiveData()
    val networkState: MutableLiveData<NetworkState> = MutableLiveData()
    val topTip: MutableLiveData<DragonMessage> = MutableLiveData()
    val bottomTip: MutableLiveData<DragonMessage> = MutableLiveData()

    /**
     * If both flags are true, `refresh` wins. If both are false, a request is still made and
     * `totalCount` and `networkState` update, but no list or `pageIndex` changes.
     */
    fun loadPage(refresh: Boolean, loadMore: Boolean) {
        if (refresh) {
            pageIndex = 1
        }
        val subscriber = HttpApiFactory.getPlateVaneApi()
            .getDragonExclusiveList(pageIndex, 40)
            .applySchedulers()
            .subscribeWith(object : ResultSubscriber<Result<DragonExclusiveWrapper>>() {
                override fun onNext(t: Result<DragonExclusiveWrapper>) {
                    if (t.isNewSuccess()) {
                        totalCount.value = t.data?.count
                        if (refresh) {
                            // After a refresh, `pageIndex` becomes 2 even if the first page came
                            // back empty.
                            pageIndex++
                            refreshList.value = t.data?.list
                            allList.value = t.data?.list
                        } else if (loadMore) {
                            val itemSize = t.data?.list?.size ?: 0
                            // An empty page leaves `pageIndex` and every list untouched, so the
                            // next load-more asks for the same page again.
                            if (itemSize > 0) {
                                pageIndex++
                                t.data.list?.let { list ->
                                    pageList.value = list
                                }
                                val old = allList.value
                                // A fresh list is built so observers receive a new reference; for
                                // example, 40 old items plus 40 new ones yield 80.
                                val newList = mutableListOf<DragonExclusiveBean>().apply {
                                    old?.let { addAll(it) }
                                    t.data.list?.let { addAll(it) }
                                }
                                allList.value = newList
                            }
                        }
                        networkState.value = NetworkState.PAGE_SUCCESS
                    } else {
                        // An unsuccessful result is reported with an empty message.
                        networkState.value = NetworkState.pageError("")
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    networkState.value = NetworkState.pageError(e.message)
                }
            })
        subscriber.addSubscription()
    }

    companion object {
    }
}
