/*
 * Holds the purchased equities and the page state that both tab fragments share. It fills them
 * from PermissionManager's cache or from a network request. Each path sets networkState before
 * equities, so fragments first show content and then switch a tab to empty if that tab's list is
 * blank. A successful request with data also writes the result back to the cache.
 */
package com.soltetec.newstar.module.me.mypurchasedcourse

import androidx.lifecycle.MutableLiveData
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.soltetec.newstar.module.permission.PermissionManager
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.mysubscription.EquitiesBean
import com.sina.ggt.httpprovider.lifecycle.NetworkState
import com.sina.ggt.httpprovider.lifecycle.RxViewModel
import rx.schedulers.Schedulers

class PurchasedCourseViewModel : RxViewModel() {

    val networkState = MutableLiveData<NetworkState>()

    val equities = MutableLiveData<EquitiesBean>()

    /**
     * A null cache gives PAGE_EMPTY and leaves equities as they were; otherwise both fields are
     * set.
     */
    fun loadCachedEquities() {
        val cachedEquities = PermissionManager.getLazyInstance().getEquities()
        if (cachedEquities == null) {
            networkState.value = NetworkState.PAGE_EMPTY
        }
        cachedEquities?.let {

            networkState.value = NetworkState.PAGE_SUCCESS
            equities.value = it
        }
    }

    fun requestEquities() {

        // Queries on the io scheduler and delivers on the main thread, so the LiveData below can
        // be set through value rather than postValue.
        val subscription =
            HttpApiFactory.getNewStockApi().queryEquities(FreeLoginManager.getInstance().token, AppInfoUtils.getAppPackageName())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<EquitiesBean?>?>() {
                    override fun onApiError(e: NBApiException?) {
                        super.onApiError(e)

                        networkState.value = NetworkState.pageError(e?.message)
                    }

                    override fun onNext(result: Result<EquitiesBean?>?) {

                        // A null result, or one without isNewSuccess, becomes an error with an
                        // empty message. Success with null data is PAGE_EMPTY, not an error, and
                        // leaves both equities and the cache unchanged.
                        if (result != null && result.isNewSuccess) {
                            if (result.data == null) {
                                networkState.value = NetworkState.PAGE_EMPTY
                            } else {
                                networkState.value = NetworkState.PAGE_SUCCESS
                                equities.value = result.data
                                PermissionManager.getLazyInstance().setEquities(result.data, null)
                            }
                        } else {
                            networkState.value = NetworkState.pageError("")
                        }
                    }
                })
        subscription.addSubscription()
    }
}
