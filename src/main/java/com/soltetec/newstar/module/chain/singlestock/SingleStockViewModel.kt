/*
 * Fetches two things for one stock symbol, its business segments and its theme list, as
 * independent requests. Each has its own status LiveData (0 success, 1 loading, 2 empty, 3 error),
 * a data LiveData and a disposable. loadData starts both. Each request sets loading, cancels its
 * own previous call, and on a response sets empty or success together with the data. Error marking
 * replaces only a loading or unset status, so a successful or empty result is never overwritten by
 * a later error.
 */
package com.soltetec.newstar.module.chain.singlestock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltetec.android.kotlin.ext.ioMain
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.chain.SingleStockBusiness
import com.sina.ggt.httpprovider.data.chain.SingleStockTheme
import io.reactivex.disposables.Disposable

class SingleStockViewModel : ViewModel() {

    companion object

    private var businessDisposable: Disposable? = null
    private var themeDisposable: Disposable? = null
    /**
     * Not assigned here; SingleStockActivity exposes it as currentTheme.
     */
    var theme: SingleStockTheme? = null
    // 0: success, 1: loading, 2: empty, 3: error
    private val businessStatus = MutableLiveData<Int>()
    private val businessList = MutableLiveData<List<SingleStockBusiness>>()
    // 0: success, 1: loading, 2: empty, 3: error
    private val themeStatus = MutableLiveData<Int>()
    private val themeList = MutableLiveData<ArrayList<SingleStockTheme>>()

    fun requestBusiness(symbol: String) {
        // Loading is set first, so a failure normally ends in the error state.
        businessStatus.value = 1
        businessDisposable?.apply {
            if (!isDisposed) dispose()
        }
        businessDisposable = HttpApiFactory.getChainApi().getBusiness(symbol)
                .ioMain()
                .subscribeWith(object : ResultSubscriber<Result<List<SingleStockBusiness>>>() {
                    override fun onNext(t: Result<List<SingleStockBusiness>>) {
                        if (t.isNewSuccess) {
                            // Null and empty data both give the empty status with an empty list,
                            // so observers never receive null from this path.
                            if (t.data.isNullOrEmpty()) {
                                businessStatus.value = 2
                                businessList.value = emptyList()
                                return
                            }
                            businessStatus.value = 0
                            businessList.value = t.data
                        } else {
                            markBusinessErrorStatus()
                        }
                    }

                    override fun onError(e: Throwable) {
                        markBusinessErrorStatus()
                    }
                })
    }

    /**
     * Keeps a success or empty status and sets error in every other case.
     */
    private fun markBusinessErrorStatus() {
        when (businessStatus.value) {
            2, 0 -> {
                //空页面和加载成功的不能标记为错误
            }
            else -> {
                businessStatus.value = 3
            }
        }
    }

    /**
     * Same rule as markBusinessErrorStatus, applied to the theme status.
     */
    private fun markThemeErrorStatus() {
        when (themeStatus.value) {
            2, 0 -> {
                //空页面和加载成功的不能标记为错误
            }
            else -> {
                themeStatus.value = 3
            }
        }
    }

    fun getBusinessLiveData(): LiveData<List<SingleStockBusiness>> = businessList

    fun getBusinessStatusLiveData(): LiveData<Int> = businessStatus

    fun getThemeLiveData(): LiveData<ArrayList<SingleStockTheme>> = themeList

    fun requestThemeList(symbol: String) {
        themeStatus.value = 1
        themeDisposable?.apply {
            if (!isDisposed) dispose()
        }
        themeDisposable = HttpApiFactory.getChainApi().getThemeList(symbol)
                .ioMain()
                .subscribeWith(object : ResultSubscriber<Result<ArrayList<SingleStockTheme>>>() {
                    override fun onNext(t: Result<ArrayList<SingleStockTheme>>) {
                        if (t.isNewSuccess) {
                            // As with business data, null or empty themes publish an empty
                            // ArrayList with the empty status.
                            if (t.data.isNullOrEmpty()) {
                                themeStatus.value = 2
                                themeList.value = ArrayList()
                                return
                            }
                            themeStatus.value = 0
                            themeList.value = t.data
                        } else {
                            markThemeErrorStatus()
                        }
                    }

                    override fun onError(e: Throwable) {
                        markThemeErrorStatus()
                    }
                })
    }

    fun getThemeStatusLiveData(): LiveData<Int> = themeStatus

    override fun onCleared() {
        super.onCleared()
        // Both in-flight requests are disposed, so neither writes LiveData after the view model is
        // cleared.
        businessDisposable?.dispose()
        themeDisposable?.dispose()
    }

    /**
     * Both requests run at the same time and may finish in either order, so each status must be
     * observed on its own.
     */
    fun loadData(symbol: String) {
        requestBusiness(symbol)
        requestThemeList(symbol)
    }
}
