/*
 * Loads a course's operation records page by page, plus a separate batch for one timestamp, from
 * the trend-track API and publishes them through LiveData. Each request runs as an RxJava
 * subscription. Its handle is kept in its own field and disposed before a new request of the same
 * kind starts, and refresh and loadMore also cancel each other. Every response is flattened by
 * parseResult or parseBean into RecordItem rows, and the outcome is posted to stateData as a
 * ListState. pageIndex names the next page to ask for: refresh restarts it at 1, and each
 * non-empty page moves it on by one.
 */
package com.soltetec.newstar.module.trendtrack.viewmodel

import androidx.lifecycle.MutableLiveData
import com.nortevio.stock.chart.interaction.ChartAction
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.adjust.util.AdjustRecordHelper
import com.soltetec.newstar.module.adjust.util.ListState
import com.soltetec.newstar.module.trendtrack.adapter.data.RecordItem
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.trendtrack.TrendRecordNetBean
import io.reactivex.disposables.Disposable

class OperateRecordViewModel : LifecycleViewModel() {

    private val stateLive = MutableLiveData<ListState>()
    private val recordsLive = MutableLiveData<List<RecordItem>>()
    private val timeRecordsLive = MutableLiveData<List<RecordItem>>()
    private val titleLive = MutableLiveData<TitleBean>()
    private var refreshDisposable: Disposable? = null
    private var loadMoreDisposable: Disposable? = null
    private var timeDisposable: Disposable? = null

    /**
     * True after refresh or resetPaging and false once loadMore starts. It is the only field here
     * that marks which of the two produced the latest recordList value.
     */
    var isRefreshing: Boolean = true
        private set

    /**
     * Only a non-empty page response advances this, so a failed or empty loadMore asks for the
     * same page again. Example: refresh fetches page 1 and leaves 2, a loadMore of page 2 with
     * rows leaves 3, and an empty page 3 leaves it at 3.
     */
    var pageIndex = 1

    val stateData: MutableLiveData<ListState> = stateLive
    /**
     * Receives only the rows of the newest page, never an accumulated list.
     */
    val recordList: MutableLiveData<List<RecordItem>> = recordsLive
    val timeRecordList: MutableLiveData<List<RecordItem>> = timeRecordsLive
    val titleData: MutableLiveData<TitleBean> = titleLive
    /**
     * Set by fetchRecordByTimestamp only when its response has data. A failed or empty response
     * leaves the previous title here, and onNext posts that title again.
     */
    var currentTitle: TitleBean? = null

    private fun dispose(disposable: Disposable?) {
        if (null != disposable && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * Yields one row per entry of stockOpRecord, or an empty list when that is null. Date, total
     * position and adjust type come from the bean and are copied onto every row. Name, symbol,
     * prices, positions, deal way and market come from each entry; missing text becomes "--" and
     * missing numbers become 0.
     */
    private fun parseBean(netBean: TrendRecordNetBean): List<RecordItem> {
        val list = mutableListOf<RecordItem>()
        netBean.stockOpRecord?.forEach {
            val date =
                netBean.opTimeStamp?.let { stamp -> TimeFormatter.formatDate(stamp) } ?: "--"
            list.add(RecordItem(date,
                netBean.totalPosition?.toDouble() ?: 0.0,
                AdjustRecordHelper.toChartAdjustType(netBean.marketStatus),
                it.name ?: "--",
                it.symbol ?: "--",
                it.dealPrice?.toDouble() ?: 0.0,
                "",
                it.currentPosition?.toDouble() ?: 0.0,
                it.recPosition ?: 0.0,
                it.dealWay?.toInt() ?: 0,
                it.market ?: "--"
            ))
        }
        return list
    }

    /**
     * Returns an empty list both when the response is not a success and when its data is null or
     * empty, so callers see a failure and an empty result the same way.
     */
    private fun parseResult(netBean: Result<List<TrendRecordNetBean>>): List<RecordItem> {
        val list = mutableListOf<RecordItem>()
        if (netBean.isNewSuccess() && !netBean.data.isNullOrEmpty()) {
            netBean.data.forEach {
                list.addAll(parseBean(it))
            }
        }
        return list
    }

    /**
     * A null courseNo returns at once without touching any state or pending request. The timestamp
     * is sent as both bounds, with a size of 30.
     */
    fun fetchRecordByTimestamp(courseNo: String?, timestamp: Long) {
        val course = courseNo ?: return
        // Cancels an earlier timestamp request so only the latest one can post results.
        dispose(timeDisposable)
        timeDisposable = HttpApiFactory.getTrendTrackWrapperApi()
            .getTrendRecordByTimestamp(course, timestamp, timestamp, 30)
            .map {
                val list = mutableListOf<RecordItem>()
                if (it.isNewSuccess() && !it.data.isNullOrEmpty()) {
                    it.data.forEach {
                        list.addAll(parseBean(it))
                    }
                    // The title reflects the last record of the response
                    val last = it.data.last()
                    currentTitle = TitleBean(last.opTimeStamp ?: 0,
                        AdjustRecordHelper.toChartAdjustType(last.marketStatus),
                        last.totalPosition ?: 0.0
                    )
                }
                list
            }
            .subscribeWith(object : ResultSubscriber<List<RecordItem>>() {
                override fun onNext(t: List<RecordItem>) {
                    // An empty list leaves timeRecordList unchanged and only posts EMPTY.
                    if (t.isEmpty()) {
                        stateData.postValue(ListState.EMPTY)
                    } else {
                        stateData.postValue(ListState.NORMAL)
                        timeRecordList.postValue(t)
                    }
                    currentTitle?.let {
                        titleData.postValue(it)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    stateData.postValue(ListState.REFRESH_ERROR)
                }
            })
    }

    fun resetPaging() {
        pageIndex = 1
        isRefreshing = true
    }

    /**
     * A null courseNo returns without clearing isRefreshing or cancelling anything. Any running
     * refresh is cancelled so that its page-1 result cannot arrive after this page.
     */
    fun loadMore(courseNo: String?) {
        val course = courseNo ?: return
        isRefreshing = false
        dispose(refreshDisposable)
        dispose(loadMoreDisposable)
        loadMoreDisposable = HttpApiFactory.getTrendTrackWrapperApi()
            .getTrendRecordByPage(course, pageIndex, 30)
            .map { parseResult(it) }
            .subscribeWith(object : ResultSubscriber<List<RecordItem>>() {
                override fun onNext(t: List<RecordItem>) {
                    // An empty page means the end of the list: NOMORE is posted and pageIndex is
                    // left as it is.
                    if (t.isEmpty()) {
                        stateData.postValue(ListState.NOMORE)
                    } else {
                        stateData.postValue(ListState.NORMAL)
                        pageIndex++
                        recordList.postValue(t)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // pageIndex is not advanced, so the next loadMore retries the same page.
                    stateData.postValue(ListState.LOADMORE_ERROR)
                }
            })
    }

    /**
     * Restarts paging at page 1 and cancels both page requests before asking again, so a slow
     * earlier page cannot post after the new first page.
     */
    fun refresh(courseNo: String?) {
        val course = courseNo ?: return
        resetPaging()
        isRefreshing = true
        dispose(refreshDisposable)
        dispose(loadMoreDisposable)
        refreshDisposable = HttpApiFactory.getTrendTrackWrapperApi()
            .getTrendRecordByPage(course, pageIndex, 30)
            .map { parseResult(it) }
            .subscribeWith(object : ResultSubscriber<List<RecordItem>>() {
                override fun onNext(t: List<RecordItem>) {
                    if (t.isEmpty()) {
                        // For a first page, no rows means the whole list is empty, unlike
                        // loadMore, which posts NOMORE.
                        stateData.postValue(ListState.EMPTY)
                    } else {
                        stateData.postValue(ListState.NORMAL)
                        pageIndex++
                        recordList.postValue(t)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    stateData.postValue(ListState.REFRESH_ERROR)
                }
            })
    }

    /** Drops the page and time requests still running. */
    fun release() {
        dispose(refreshDisposable)
        dispose(loadMoreDisposable)
        dispose(timeDisposable)
    }

    /**
     * Built from the last bean of a timestamp response: its operation time stamp (0 when missing),
     * its market status as a chart adjust type, and its total position (0.0 when missing).
     */
    data class TitleBean(val timestamp: Long, val type: ChartAction, val position: Double)

}
