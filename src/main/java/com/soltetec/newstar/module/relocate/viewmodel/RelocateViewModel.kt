/*
 * Exposes trade logs, push result and push status as LiveData, each driven by a Boolean trigger
 * that a request method sets to true. Every trigger emission runs a switchMap. That switchMap asks
 * RelocateRepository for a new DataLoader, hands the loader's subscriptions to addSubscription and
 * switches the LiveData to that loader's data. Course number and mode are forwarded to the
 * repository and must be set before a request for them to take effect.
 */
package com.soltetec.newstar.module.relocate.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.soltetec.newstar.base.framework.callback.DataLoader
import com.soltetec.newstar.base.framework.callback.Resource
import com.soltetec.newstar.module.relocate.repository.RelocateRepository
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.agencytrack.RelocateLogBean
import com.sina.ggt.httpprovider.data.agencytrack.RelocatePushStatusBean
import com.sina.ggt.httpprovider.lifecycle.RxViewModel

class RelocateViewModel : RxViewModel() {
    /**
     * Built on first use, which is either a setter call or the first trigger firing.
     */
    private val repository by lazy { RelocateRepository(HttpApiFactory.getEducationApi()) }
    private var courseNo: String = ""

    //交易记录
    private val tradeLogTrigger = MutableLiveData<Boolean>()
    val tradeLogs: LiveData<Resource<List<RelocateLogBean>>>
    /**
     * Holds only the loader from the latest trade log request; the paging methods act on it and do
     * nothing before the first request.
     */
    private var currentPager: DataLoader<List<RelocateLogBean>>? = null

    //推送结果
    private val pushTrigger = MutableLiveData<Boolean>()
    val pushResult: LiveData<Resource<String>>
    /**
     * Defaults to "1" until requestPushResult sets it; it is read only when the push trigger
     * fires.
     */
    private var type: String = "1"

    //推送状态
    private val statusTrigger = MutableLiveData<Boolean>()
    val pushStatus: LiveData<Resource<RelocatePushStatusBean>>

    fun requestPushResult(type: String, no: String) {
        this.type = type
        // Setting true again still emits, so each call starts a fresh request.
        pushTrigger.value = true
    }

    fun requestPushStatus() {
        statusTrigger.value = true
    }

    fun requestTradeLogs() {
        tradeLogTrigger.value = true
    }

    fun refresh() {
        currentPager?.loadMore()
    }

    /**
     * False when no trade log loader exists yet.
     */
    fun hasNextPage() = currentPager?.isRequestCurrent() ?: false

    fun loadNextPage() {
        currentPager?.reload()
    }

    fun setCourseNo(courseNo: String) {
        this.courseNo = courseNo
        repository.setCourseNo(courseNo)
    }

    fun setMode(mode: Int?) {
        repository.setMode(mode)
    }

    init {
        tradeLogs = Transformations.switchMap(tradeLogTrigger) {
            currentPager = repository.fetchTradeLogs()
            // Each subscription the loader reports is passed to addSubscription; null ones are
            // skipped.
            currentPager?.setOnSubscribe { if (it != null) it.addSubscription() }
            currentPager?.observeData()
        }

        pushResult = Transformations.switchMap(pushTrigger) {
            // type and courseNo are read when the trigger fires, so later changes affect only the
            // next request.
            repository.fetchPushResult(type, courseNo).also {
                it.setOnSubscribe { subscription -> if (subscription != null) subscription.addSubscription() }
            }.observeData()
        }

        pushStatus = Transformations.switchMap(statusTrigger) {
            repository.fetchPushStatus(courseNo).also {
                it.setOnSubscribe { subscription -> if (subscription != null) subscription.addSubscription() }
            }.observeData()
        }
    }
}
