/*
 * Loads risk-violation data for one stock symbol and exposes it through LiveData: counts per
 * violation type plus a total, and a paged list of violation items with a ListState describing the
 * last load. setSymbol is the entry point. It resets paging, then starts both the count request
 * and a first-page refresh, after which loadMore fetches later pages using pageIndex. Each network
 * Result is reduced by a mapper to its data or null. Subscribers publish with postValue, so they
 * may run off the main thread. Starting a new list request disposes the previous one, so only the
 * newest refresh or loadMore can post.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel

import androidx.lifecycle.MutableLiveData
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.adjust.util.ListState
import com.soltetec.newstar.module.quote.detail.individual.pms.KeyedFlag
import com.soltetec.newstar.module.quote.detail.individual.pms.PunishmentType
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.stockpms.RiskViolationCountNetBean
import com.sina.ggt.httpprovider.stockpms.RiskViolationListNetBean
import com.sina.ggt.httpprovider.stockpms.ViolationItem
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

/**
 * 违规数据ViewModel
 */
class RiskViolationViewModel : LifecycleViewModel() {

    /**
     * One KeyedFlag per PunishmentType, in enum order, or null after a failed count request.
     */
    val countListLiveData: MutableLiveData<List<KeyedFlag>?> = MutableLiveData<List<KeyedFlag>?>()
    /**
     * Total violation count taken from the riskType 0 entry, or 0 when the count response carried
     * no data.
     */
    val countLiveData: MutableLiveData<Int?> = MutableLiveData<Int?>()
    val stateLiveData = MutableLiveData<ListState>()
    val listLiveData: MutableLiveData<List<ViolationItem>> = MutableLiveData<List<ViolationItem>>()

    private var listDisposable: Disposable? = null
    private var pendingDisposable: Disposable? = null
    var symbol: String? = null
        private set
    private var riskType = "0"
    /**
     * Next page for loadMore. setSymbol resets it to 1, a non-empty refresh sets it to 2 and each
     * non-empty loadMore page advances it by one.
     */
    var pageIndex = 1
    private val pageSize = 30
    /**
     * Lets observers of listLiveData tell whether the latest value came from refresh (true) or
     * loadMore (false). Each posted value holds one page only.
     */
    var isRefresh = true
        private set

    private var countDisposable: Disposable? = null

    /**
     * A null symbol is ignored, and the previous symbol and its data stay in place.
     */
    fun setSymbol(symbol: String?) {
        symbol ?: return

        this.symbol = symbol
        riskType = "0"
        pageIndex = 1

        loadCount(symbol)
        refresh(symbol, riskType)
    }

    /**
     * Requests page pageIndex. An empty page posts NOMORE and leaves pageIndex unchanged, so a
     * retry asks for the same page.
     */
    fun loadMore(symbol: String, riskType: String) {
        isRefresh = false
        disposeIfActive(listDisposable)
        disposeIfActive(pendingDisposable)
        listDisposable = HttpApiFactory.getPMSApi()
            .getRiskViolationListData(symbol, riskType, pageIndex, pageSize)
            .map(RiskViolationListMapper)
            .subscribeWith(object : ResultSubscriber<RiskViolationListNetBean>(){
                override fun onNext(t: RiskViolationListNetBean) {
                    if (t?.list.isNullOrEmpty()) {
                        stateLiveData.postValue(ListState.NOMORE)
                    } else {
                        stateLiveData.postValue(ListState.NORMAL)
                        pageIndex++
                        listLiveData.postValue(t?.list)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    stateLiveData.postValue(ListState.LOADMORE_ERROR)
                }
            })
    }

    /**
     * An empty riskType cancels any running list request and reports EMPTY without making a
     * network call.
     */
    fun refresh(symbol: String, riskType: String) {
        isRefresh = true
        if(riskType == ""){
            disposeIfActive(listDisposable)
            disposeIfActive(pendingDisposable)
            stateLiveData.postValue(ListState.EMPTY)
            return
        }
        disposeIfActive(listDisposable)
        disposeIfActive(pendingDisposable)
        // Always asks for page 1, whatever pageIndex currently holds.
        listDisposable = HttpApiFactory.getPMSApi()
            .getRiskViolationListData(symbol, riskType, 1, pageSize)
            .map(RiskViolationRefreshMapper)
            .subscribeWith(object : ResultSubscriber<RiskViolationListNetBean>(){
                override fun onNext(t: RiskViolationListNetBean) {
                    if (t?.list.isNullOrEmpty()) {
                        stateLiveData.postValue(ListState.EMPTY)
                    } else {
                        stateLiveData.postValue(ListState.NORMAL)
                        pageIndex = 2
                        listLiveData.postValue(t?.list)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    stateLiveData.postValue(
                        ListState.REFRESH_ERROR
                    )
                }
            })
    }

    fun loadCount(symbol: String) {
        // Cancels a still-running count request so an older symbol's counts cannot overwrite newer
        // ones.
        disposeIfActive(countDisposable)
        countDisposable = HttpApiFactory.getPMSApi()
            .getRiskViolationCountData(symbol)
            .map(RiskViolationCountMapper)
            .subscribeWith(object : ResultSubscriber<RiskViolationCountNetBean>(){
                override fun onNext(t: RiskViolationCountNetBean) {
                    countListLiveData.postValue(buildViolationItems(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    countListLiveData.postValue(null)
                }
            })
    }

    private fun disposeIfActive(disposable: Disposable?) {
        // Does nothing for a null or already disposed handle.
        disposable?.takeUnless { it.isDisposed }?.dispose()
    }


    /**
     * For each PunishmentType, scans the response for the entry whose riskType equals type.type. A
     * type without an entry gets 0, and a duplicated type keeps the last entry's count. Example:
     * entries (0,12) and (1,5) with types 1 and 2 post 12 as the total and yield flags with counts
     * 5 and 0. A null response gives 0 for every type and posts a total of 0.
     */
    private fun buildViolationItems(riskViolationCountNetBean: RiskViolationCountNetBean?): List<KeyedFlag> {
        val countList = mutableListOf<KeyedFlag>()
        for (type in PunishmentType.values()) {
            var count = 0
            riskViolationCountNetBean?.forEach {
                // riskType 0 carries the total count
                if (it.riskType == 0) {
                    countLiveData.postValue(it.count ?: 0)
                } else if (it.riskType == type.type) {
                    count = it.count ?: 0
                }
            } ?: run {
                countLiveData.postValue(0)
            }
            countList.add(KeyedFlag(type.title, count, type.type))
        }
        return countList
    }

    /**
     * Keeps data only for a successful Result that has data. RxJava 2's map rejects the null
     * return, so a failed response reaches the subscriber as onError and posts REFRESH_ERROR.
     */
    private object RiskViolationRefreshMapper: Function<Result<RiskViolationListNetBean>, RiskViolationListNetBean?> {
        override fun apply(t: Result<RiskViolationListNetBean>): RiskViolationListNetBean?{
            return if(t.isNewSuccess() && t.data != null) t.data else null
        }
    }

    /**
     * Same filter as the refresh mapper, so a failed page ends in onError and posts
     * LOADMORE_ERROR.
     */
    private object RiskViolationListMapper: Function<Result<RiskViolationListNetBean>, RiskViolationListNetBean?> {
        override fun apply(t: Result<RiskViolationListNetBean>): RiskViolationListNetBean?{
            return if(t.isNewSuccess() && t.data != null) t.data else null
        }

    }

    /**
     * Same filter for counts, so a failed response ends in onError and posts a null count list.
     */
    private object RiskViolationCountMapper: Function<Result<RiskViolationCountNetBean>, RiskViolationCountNetBean?> {
        override fun apply(t: Result<RiskViolationCountNetBean>): RiskViolationCountNetBean?{
            return if(t.isNewSuccess() && t.data != null) t.data else null
        }

    }
}
