/*
 * Shows level-2 entrust details for one stock: a header of buy and sell totals above a paged list
 * of single entrusts. Each time the page becomes visible it fetches statistics, totals and the
 * first page, and it cancels all four socket requests when it is hidden. Scrolling near the list
 * end fetches older rows from the lastId cursor, and isLoading stops page loads from overlapping.
 * A filter confirmed in the dialog is kept in filterData, sent with every list request and also
 * applied locally after toResponseFilterData turns it into numeric codes.
 */
package com.nortevio.stock.chart.fragment.level2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.fragment.LazyFragment
import com.nortevio.stock.chart.fragment.level2.adapter.EntrustDetailAdapter
import com.nortevio.stock.chart.fragment.level2.adapter.EntrustDetailHeadAdapter
import com.nortevio.stock.chart.fragment.lv2.dialog.Lv2EntrustDetailDialog
import com.nortevio.stock.chart.interaction.EntrustFilterListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.EntrustDetailHeadData
import com.nortevio.stock.chart.model.EntrustDetailResponseFilterData
import com.nortevio.stock.chart.util.NumberFormatUtil
import com.nortevio.stock.chart.util.QuoteMerger
import com.nortevio.stock.chart.widget.ChartProgressContent
import com.nortevio.support.core.utils.NetworkUtils
import com.lorneza.data.Stock
import com.lorneza.data.level2.EntrustDetail
import com.lorneza.data.level2.EntrustTotalInfo
import com.lorneza.data.level2.entrustfilter.EntrustDetailFilterData
import com.lorneza.socketprovider.QuoteCallback
import com.lorneza.socketprovider.QuoteHandle
import com.lorneza.socketprovider.QuoteSocketHelper
import com.google.android.material.appbar.AppBarLayout
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class Lv2EntrustDetailFragment : LazyFragment() {
    /**
     * Gets dialog events from bindViews: onEmpty when the filter dialog opens, onDataLoaded on
     * reset and onFilterApplied after confirm. It stays null until setFilterListener is called.
     */
    private var listener: EntrustFilterListener? = null
    /**
     * Previous close read from the arguments, 0 when absent. It seeds detailAdapter.basePrice, and
     * loadStatistics only fetches a value while that base price is still 0.
     */
    private var preClose = 0F

    // adapters
    private var headAdapter: EntrustDetailHeadAdapter? = null
    private var detailAdapter: EntrustDetailAdapter? = null

    private var stock: Stock? = null
    /**
     * Each loader cancels its own handle before a new request replaces it, and onUserInvisible
     * cancels all four.
     */
    private var filterRequest: QuoteHandle? = null
    private var loadMoreRequest: QuoteHandle? = null
    private var totalRequest: QuoteHandle? = null
    private var statisticsRequest: QuoteHandle? = null

    // data
    private var lastId: Long? = null
    /**
     * Guards paging. requestMore sets it, and loadMore's callbacks, its offline path and
     * onUserVisible clear it, so only one page load runs at a time.
     */
    private var isLoading = false
    /**
     * Last filter confirmed in the dialog. Null means unfiltered, and reloads, paging and the
     * error retry all reuse it.
     */
    private var filterData: EntrustDetailFilterData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.new_fragment_lv2_entrust_detail, container, false)
    }

    /**
     * parseIntent must run before bindViews, because bindViews copies preClose into the adapter's
     * base price.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parseIntent()
        bindViews()
    }

    /**
     * Cancelling does not clear isLoading; onUserVisible resets it before the next load.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        statisticsRequest?.cancel()
        totalRequest?.cancel()
        filterRequest?.cancel()
        loadMoreRequest?.cancel()
    }

    /**
     * Each return to view rebuilds from scratch. The paging flag and footer are reset, then
     * statistics, totals and a fresh first page are requested with the current filter, and that
     * first-page load clears the list.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        isLoading = false
        detailAdapter?.setFooterState(false, false)
        loadStatistics()
        loadTotalInfo()
        loadData(filterData, true)
    }

    /**
     * A Stock is always created, with null name, market and symbol when no CategoryInfo was
     * passed.
     */
    private fun parseIntent() {
        val categoryInfo: CategoryInfo? = arguments?.getParcelable(ARG_CATEGORY_INFO)
        preClose = categoryInfo?.preClose ?: 0f
        stock = Stock().apply {
            name = categoryInfo?.name
            market = categoryInfo?.market
            symbol = categoryInfo?.code
        }
    }

    /**
     * Looks up views through view, so it wires nothing before onViewCreated has run. It sets up
     * the filter dialog, both adapters, the paging scroll listener and the error retry.
     */
    fun bindViews() {
        view?.findViewById<LinearLayout>(R.id.ll_entrust_detail_filter)?.setOnClickListener {
            // The dialog opens only when QuoteMerger.shouldRefresh(400L) returns true. Before
            // showing it, the listener is told onEmpty and the app bar is collapsed.
            if (QuoteMerger.shouldRefresh(400L)) {
                listener?.onEmpty()
                view?.findViewById<AppBarLayout>(R.id.app_bar)?.setExpanded(false)
                Lv2EntrustDetailDialog.show(fragmentManager, object : Lv2EntrustDetailDialog.ConfirmListener {
                    override fun onReset() {
                        listener?.onDataLoaded()
                    }

                    // A confirmed filter, which may be null, replaces filterData and reloads the
                    // first page with the list cleared.
                    override fun onConfirm(data: EntrustDetailFilterData?) {
                        filterData = data
                        loadData(filterData, true)
                        listener?.onFilterApplied(data)
                    }

                }, filterData)
            }
        }
        headAdapter = EntrustDetailHeadAdapter(R.layout.item_entrust_detail_head).also {
            it.bindToRecyclerView(view?.findViewById<RecyclerView>(R.id.recycleView_entrust_head))
        }
        // Head cells get alternating horizontal spacing from AlternatingSpacingDecoration.
        view?.findViewById<RecyclerView>(R.id.recycleView_entrust_head)?.addItemDecoration(AlternatingSpacingDecoration())
        detailAdapter = EntrustDetailAdapter().also {
            // basePrice may start at 0 here; loadStatistics fills it later from the statistics
            // preClosePrice.
            it.basePrice = preClose
        }
        view?.findViewById<RecyclerView>(R.id.recycleView_entrust_list)?.apply {
            adapter = detailAdapter
        }
        detailAdapter?.recyclerView = view?.findViewById(R.id.recycleView_entrust_list)

        view?.findViewById<RecyclerView>(R.id.recycleView_entrust_list)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Paging is only considered once scrolling settles, no load is running and the
                // list already has rows. Elvis binds tighter than <=, so a null adapter counts as
                // 0 rows.
                if (isLoading || detailAdapter?.dataCount ?: 0 <= 0 || newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Loads more when at most two items lie past the last visible one. For example,
                // with itemCount 22 and last visible position 20 the gap is 2, so requestMore
                // runs.
                if (detailAdapter!!.itemCount - lastVisibleItemPosition <= 2) {
                    requestMore()
                }
            }
        })

        // Fills the header with "--" placeholders until loadTotalInfo delivers totals.
        headAdapter?.setNewData(buildHeadData(null))

        detailAdapter?.progressItemClickListener = object : ChartProgressContent.ProgressItemClickListener {
            override fun onEmptyClick() {
            }

            // The error retry reloads totals and the first page with the current filter; an empty
            // click does nothing.
            override fun onErrorClick() {
                loadTotalInfo()
                loadData(filterData, true)
            }
        }
    }

    /**
     * A missing cursor falls back to 0. The footer shows loading until loadMore's callback or
     * offline path clears it.
     */
    private fun requestMore() {
        if (!isLoading) {
            isLoading = true
            detailAdapter?.setFooterState(true, false)
            loadMore(filterData, lastId ?: 0)
        }
    }

    /**
     * Requests the newest page for the filter, cancelling any earlier first-page request. With
     * showLoading the list is emptied and lastId cleared, so the first non-empty response sets a
     * new paging cursor.
     */
    private fun loadData(filter: EntrustDetailFilterData?, showLoading: Boolean) {
        filterRequest?.cancel()
        if (showLoading) {
            detailAdapter?.setNewData(mutableListOf())
            detailAdapter?.setProgressState(true, false, false, false)
            lastId = null
        }
        // Offline, the progress state changes only when no rows are shown, so existing rows stay
        // visible.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            if (detailAdapter?.dataCount ?: 0 == 0) detailAdapter?.setProgressState(
                false, true, false, false
            )
            return
        }
        filterRequest = QuoteSocketHelper.entrustDetails(
            stock, true, -1, -1 * 20, filter, object : QuoteCallback<List<EntrustDetail>>() {
                override fun onData(data: List<EntrustDetail>?) {
                    // Responses are sorted by id, largest first, before local filtering, so the
                    // last element has the smallest id.
                    val releaseData = data?.sortedWith(IdDescComparator())
                    val filterData = filterEntrustDetails(releaseData, filter)
                    // When nothing survives filtering and the list has no rows, the progress state
                    // is set with its third flag and nothing is added.
                    if (filterData.isNullOrEmpty() && detailAdapter?.dataCount == 0) {
                        detailAdapter?.setProgressState(false, false, true, false)
                        return
                    }
                    detailAdapter?.setProgressState(false, false, false, false)
                    // Only the first non-empty delivery after a reset sets the cursor. For sorted
                    // ids 105, 103, 101, lastId becomes 101 and loadMore starts from there.
                    if (lastId == null) {
                        lastId = filterData!![filterData.size - 1].id
                    }
                    // Deliveries on this request go through prependItems, while loadMore pages go
                    // through appendItems.
                    detailAdapter?.prependItems(filterData)
                }

                // An empty reply changes the progress state only when the list has no rows.
                override fun onEmpty() {
                    if (detailAdapter?.dataCount ?: 0 == 0) detailAdapter?.setProgressState(
                        false, true, false, false
                    )
                }
            }
        )
    }

    /**
     * Fetches the page after the id cursor. Offline, the flag and footer are reset at once so a
     * later scroll can retry.
     */
    private fun loadMore(filter: EntrustDetailFilterData?, id: Long) {
        loadMoreRequest?.cancel()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            isLoading = false
            detailAdapter?.setFooterState(false, false)
            return
        }
        loadMoreRequest = QuoteSocketHelper.entrustDetails(
            stock, false, id, -1 * 20, filter, object : QuoteCallback<List<EntrustDetail>>() {
                override fun onData(data: List<EntrustDetail>?) {
                    // Loading ends on any data reply, before the empty check.
                    isLoading = false
                    detailAdapter?.setFooterState(false, false)
                    if (data.isNullOrEmpty()) {
                        // An empty page with rows already shown just ends paging quietly; with no
                        // rows the progress state is set instead.
                        if (detailAdapter?.dataCount ?: 0 > 0) return
                        detailAdapter?.setProgressState(false, false, true, false)
                        return
                    }
                    // The cursor advances from the raw, unsorted response before filtering, so a
                    // page whose rows are all filtered out still moves paging forward.
                    lastId = data[data.size - 1].id
                    // Only a non-empty filtered page is appended.
                    filterEntrustDetails(data, filter)?.takeIf { it.isNotEmpty() }?.let {
                        detailAdapter?.appendItems(it)
                    }
                }

                // An empty reply only resets the flag and footer. lastId stays, so the next scroll
                // repeats the same request.
                override fun onEmpty() {
                    isLoading = false
                    detailAdapter?.setFooterState(false, false)
                }
            })
    }

    /**
     * Applies the filter locally. A null filter returns the input unchanged, and a clash between
     * price level and direction returns null. Otherwise each item must pass four checks:
     * direction, status, bill (type codes or a volume range) and price (level codes or a price
     * range). An empty code list sets no limit.
     */
    private fun filterEntrustDetails(
        entrustDetails: List<EntrustDetail>?,
        filter: EntrustDetailFilterData?
    ): List<EntrustDetail>? {
        if (filter == null) return entrustDetails
        val responseFilter = toResponseFilterData(filter)
        // 价位推出的买卖方向与所选方向冲突时无结果
        if (responseFilter?.misTake == true) {
            return null
        }
        if (entrustDetails == null) return null
        val result = mutableListOf<EntrustDetail>()
        for (item in entrustDetails) {
            // 过滤方向
            if (!responseFilter?.directionTypeList.isNullOrEmpty() &&
                !responseFilter?.directionTypeList!!.contains(item.direction)
            )
                continue
            // 过滤成交状态
            if (!responseFilter?.statusTypeList.isNullOrEmpty() &&
                !responseFilter?.statusTypeList!!.contains(item.status)
            )
                continue
            if (!responseFilter?.billTypeList.isNullOrEmpty()) {
                // 过滤委托类型
                if (!responseFilter?.billTypeList!!.contains(item.formSize)) continue
            } else {
                // 过滤委托大小
                val lowBillNum = responseFilter?.lowBillNum
                val highBillNum = responseFilter?.highBillNum

                // With both bounds, an item is dropped only when its volume lies above both or
                // below both, so the bounds work in either order. Low 500 with high 100 keeps vol
                // 300 but drops vol 600.
                if (lowBillNum != null || highBillNum != null) {
                    if (lowBillNum != null && highBillNum != null) {
                        if ((item.vol > lowBillNum && item.vol > highBillNum) || (item.vol < lowBillNum && item.vol < highBillNum)) continue
                    } else {
                        // With one bound only, that bound is inclusive: low 100 keeps vol 100 and
                        // drops vol 99.
                        if (lowBillNum != null && item.vol < lowBillNum) continue
                        if (highBillNum != null && item.vol > highBillNum) continue
                    }
                }
            }

            // The price checks clear this flag instead of continuing, which has the same effect of
            // leaving the item out.
            var isAdd = true
            // levelNum is matched against the codes built in toResponseFilterData (-1, -2, 1, 2).
            if (!responseFilter?.priceTypeList.isNullOrEmpty()) {
                // 过滤委托价格
                if (!responseFilter?.priceTypeList!!.contains(item.levelNum)) {
                    isAdd = false
                }
            } else {
                // 过滤委托价格区间
                val lowPriceNum = responseFilter?.lowPriceNum
                val highPriceNum = responseFilter?.highPriceNum

                if (lowPriceNum != null || highPriceNum != null) {
                    if (lowPriceNum != null && highPriceNum != null) {
                        // Same either-order range rule as volume: bounds 10 and 12 keep price 11
                        // whichever of them is low.
                        if ((item.price > lowPriceNum && item.price > highPriceNum) || (item.price < lowPriceNum && item.price < highPriceNum))
                            isAdd = false
                    } else {
                        if (lowPriceNum != null && item.price < lowPriceNum) isAdd = false
                        if (highPriceNum != null && item.price > highPriceNum) isAdd = false
                    }
                }
            }
            if (isAdd) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * Converts the dialog's enum choices into the numeric codes that filterEntrustDetails compares
     * with item fields, and derives an implied direction from chosen price levels. An empty price
     * or bill list falls back to the custom low and high numbers. An empty status list leaves that
     * code list unset.
     */
    private fun toResponseFilterData(filterData: EntrustDetailFilterData?): EntrustDetailResponseFilterData? {
        if (filterData == null) return null
        val responseFilter = EntrustDetailResponseFilterData()
        // Directions implied by price levels: 1 for BUY1 or BUY2, 2 for SELL1 or SELL2.
        val flagDirections = ArrayList<Long>()
        // 价位类型
        if (filterData.priceTypeList.isNullOrEmpty()) {
            // 价位全部时，使用自定义数值
            responseFilter.lowPriceNum = filterData.lowPriceNum
            responseFilter.highPriceNum = filterData.highPriceNum
        } else {
            // BUY1 and SELL1 share code 1 and BUY2 and SELL2 share 2, so the side is carried
            // separately in flagDirections.
            responseFilter.priceTypeList = ArrayList()
            if (filterData.priceTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailPriceType.UP)) {
                // 涨停为 -1
                responseFilter.priceTypeList!!.add(-1)
            }
            if (filterData.priceTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailPriceType.DOWN)) {
                // 跌停为 -2
                responseFilter.priceTypeList!!.add(-2)
            }
            if (filterData.priceTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailPriceType.BUY1) ||
                filterData.priceTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailPriceType.SELL1)
            ) {
                // 买1卖1同为参数1
                responseFilter.priceTypeList!!.add(1)
            }
            if (filterData.priceTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailPriceType.BUY2) ||
                filterData.priceTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailPriceType.SELL2)
            ) {
                // 买2卖2同为参数2
                responseFilter.priceTypeList!!.add(2)
            }
            if (filterData.priceTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailPriceType.BUY1) ||
                filterData.priceTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailPriceType.BUY2)
            ) {
                // 买标志为1
                flagDirections.add(1)
            }
            if (filterData.priceTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailPriceType.SELL1) ||
                filterData.priceTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailPriceType.SELL2)
            ) {
                // 卖标志为2
                flagDirections.add(2)
            }
        }

        // 委托类型
        if (filterData.billTypeList.isNullOrEmpty()) {
            // 委托全部时，使用自定义数值
            responseFilter.lowBillNum = filterData.lowBillNum
            responseFilter.highBillNum = filterData.highBillNum
        } else {
            // Bill codes are SMALL 1, BIG 2, SUPER 3 and MIDDLE 4, matched against item.formSize.
            responseFilter.billTypeList = ArrayList()
            if (filterData.billTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailBillType.SMALL)) {
                responseFilter.billTypeList!!.add(1)
            }
            if (filterData.billTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailBillType.BIG)) {
                responseFilter.billTypeList!!.add(2)
            }
            if (filterData.billTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailBillType.SUPER)) {
                responseFilter.billTypeList!!.add(3)
            }
            if (filterData.billTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailBillType.MIDDLE)) {
                responseFilter.billTypeList!!.add(4)
            }
        }

        // 委托方向
        if (!filterData.directionTypeList.isNullOrEmpty()) {
            // Direction codes are BUY 1 and SELL 2, matched against item.direction.
            responseFilter.directionTypeList = ArrayList()
            if (filterData.directionTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailDirectionType.BUY)) {
                responseFilter.directionTypeList!!.add(1)
            }
            if (filterData.directionTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailDirectionType.SELL)) {
                responseFilter.directionTypeList!!.add(2)
            }
        }
        // Makes directionTypeList non-null so the step below can read its size.
        if (responseFilter.directionTypeList.isNullOrEmpty()) {
            responseFilter.directionTypeList = ArrayList()
        }
        // Reconciles chosen and implied directions. With no chosen direction, the implied ones are
        // used. With one of each that differ, misTake is set: BUY1 with SELL gives 1 against 2. If
        // only one side has a single entry, that single-entry list is used, so BUY1 with BUY and
        // SELL narrows to [1]. Otherwise the chosen list stays.
        if (flagDirections.size > 0 && responseFilter.directionTypeList!!.size == 0) {
            responseFilter.directionTypeList = flagDirections
        } else if (flagDirections.size == 1 && responseFilter.directionTypeList!!.size == 1) {
            responseFilter.misTake = flagDirections[0] != responseFilter.directionTypeList!![0]
        } else if (flagDirections.size == 1 || responseFilter.directionTypeList!!.size == 1) {
            responseFilter.directionTypeList =
                if (flagDirections.size == 1) flagDirections else responseFilter.directionTypeList
        }
        // 成交状态
        if (!filterData.statusTypeList.isNullOrEmpty()) {
            // Status codes 1 to 5 follow QUEUE_BILL, PART_DEAL, PART_CANCEL, ALL_DEAL and
            // ALL_CANCEL, matched against item.status.
            responseFilter.statusTypeList = ArrayList()
            if (filterData.statusTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailStatusType.QUEUE_BILL)) {
                responseFilter.statusTypeList!!.add(1)
            }
            if (filterData.statusTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailStatusType.PART_DEAL)) {
                responseFilter.statusTypeList!!.add(2)
            }
            if (filterData.statusTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailStatusType.PART_CANCEL)) {
                responseFilter.statusTypeList!!.add(3)
            }
            if (filterData.statusTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailStatusType.ALL_DEAL)) {
                responseFilter.statusTypeList!!.add(4)
            }
            if (filterData.statusTypeList.contains(com.lorneza.data.level2.entrustfilter.EntrustDetailStatusType.ALL_CANCEL)) {
                responseFilter.statusTypeList!!.add(5)
            }
        }
        return responseFilter
    }

    /**
     * Each delivery rebuilds every header cell; an empty reply leaves the previous header in
     * place.
     */
    private fun loadTotalInfo() {
        totalRequest?.cancel()
        totalRequest = QuoteSocketHelper.getEntrustTotalInfo(
            stock, true,
            object : QuoteCallback<EntrustTotalInfo>() {
                override fun onData(data: EntrustTotalInfo?) {
                    headAdapter?.setNewData(buildHeadData(data))
                }

                override fun onEmpty() {

                }
            }
        )
    }

    private fun loadStatistics() {
        // Statistics are only requested while no base price is known, and a null or zero
        // preClosePrice is ignored.
        if ((detailAdapter?.basePrice ?: 0f) == 0f) {
            statisticsRequest?.cancel()
            statisticsRequest = QuoteSocketHelper.statistics(stock, false, false, object : QuoteCallback<Stock.Statistics>() {
                override fun onData(statistics: Stock.Statistics?) {
                    val preClose = statistics?.preClosePrice
                    if (preClose != null && preClose.toFloat() != 0F) {
                        detailAdapter?.basePrice = preClose.toFloat()
                    }
                }

                override fun onEmpty() {
                }

            })
        }
    }

    /**
     * Builds eight header cells in buy and sell pairs. Volumes are divided by 100 before
     * formatting, so buyTotalVol 123456 is formatted as 1234.56 with scale 0. Counts are formatted
     * as they are, and any missing value shows "--".
     */
    private fun buildHeadData(data: EntrustTotalInfo?): ArrayList<EntrustDetailHeadData> {
        return ArrayList<EntrustDetailHeadData>().apply {
            add(EntrustDetailHeadData("委买量", data?.buyTotalVol?.let {
                "" + NumberFormatUtil.formatScale((it / 100f).toDouble(), 0) + "手"
            }
                    ?: "--"))
            add(EntrustDetailHeadData("委卖量", data?.sellTotalVol?.let {
                "" + NumberFormatUtil.formatScale((it / 100f).toDouble(), 0) + "手"
            }
                    ?: "--"))
            add(EntrustDetailHeadData("委买均量", data?.buyAvgVol?.let {
                "" + NumberFormatUtil.formatScale((it / 100f).toDouble(), 1) + "手/笔"
            }
                    ?: "--"))
            add(EntrustDetailHeadData("委卖均量", data?.sellAvgVol?.let {
                "" + NumberFormatUtil.formatScale((it / 100f).toDouble(), 1) + "手/笔"
            }
                    ?: "--"))
            add(EntrustDetailHeadData("委买单数", data?.buyFormNum?.let {
                "" + NumberFormatUtil.formatScale(it.toDouble(), 0) + "笔"
            }
                    ?: "--"))
            add(EntrustDetailHeadData("委卖单数", data?.sellFormNum?.let {
                "" + NumberFormatUtil.formatScale(it.toDouble(), 0) + "笔"
            }
                    ?: "--"))
            add(EntrustDetailHeadData("委买撤单", data?.buyFormCancel?.let {
                "" + NumberFormatUtil.formatScale(it.toDouble(), 0) + "笔"
            }
                    ?: "--"))
            add(EntrustDetailHeadData("委卖撤单", data?.sellFormCancel?.let {
                "" + NumberFormatUtil.formatScale(it.toDouble(), 0) + "笔"
            }
                    ?: "--"))
        }
    }

    /**
     * Returns this fragment so creation and listener setup can be chained.
     */
    fun setFilterListener(listener: EntrustFilterListener?): Fragment? {
        this.listener = listener
        return this
    }

    companion object {
        private const val ARG_CATEGORY_INFO = "categoryInfo"

        /**
         * Stores categoryInfo in the arguments under ARG_CATEGORY_INFO, where parseIntent reads it
         * back. A null categoryInfo is stored too, which gives a preClose of 0 and null Stock
         * fields.
         */
        fun create(categoryInfo: CategoryInfo?): Lv2EntrustDetailFragment? {
            val instance = Lv2EntrustDetailFragment()
            instance.arguments = Bundle().apply { putParcelable(ARG_CATEGORY_INFO, categoryInfo) }
            return instance
        }
    }
}
