/*
 * Shows a paged list of research reports for the user's watched stocks and opens a report summary
 * page or a stock's detail page when a row is tapped. When the view is created, it reloads the
 * local watch list into topTenOptionalStocks. It requests page 0 only if that list changed, then
 * subscribes socket quotes for the list. Each successful page fills exchange info into the same
 * stock list and hands it to the adapter, as every StockItem event does. Requests and socket
 * registries are held in fields so each new load or subscription cancels the one before it, and
 * onDestroyView cancels them all.
 */
package com.soltetec.newstar.module.quote.optional.news.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevio.appframework.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.adapter.ResearchReportListAdapter
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.optional.ResearchReportListResult
import com.sina.ggt.httpprovider.data.optional.ResearchReportRequestBean
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsStockBean
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_research_report_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * @Description : 研报推荐列表
 *
 */
class ResearchReportListFragment : NBLazyFragment<BasePresenter<*, *>?>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds the in-flight report request, so a new load or onDestroyView can cancel it before its
     * callback reaches the views.
     */
    private var requestSubscription: Subscription? = null
    /**
     * Socket registry for every watched stock that is not an OTC code. Each new subscription
     * finishes the previous one first.
     */
    private var fdSocketSubscription: SubscriberRegistry? = null
    private var usIndexSubscription: SubscriberRegistry? = null
    private var currentStock: Stock? = null
    /**
     * Holds the list last passed to setSubscribeStocks. It starts as an empty list.
     */
    private var subscribeStockList: List<Stock>? = ArrayList()

    /**
     * Filled by syncTopTenStocks with every stock of the ALL group, with no cap. The same list is
     * used for report matching, exchange-info refresh and adapter quotes.
     */
    private var topTenOptionalStocks = arrayListOf<Stock>()


    /**
     * The page last requested. Load-more increments it, and a failed later page steps it back.
     */
    private var pageNo: Int = 0


    private lateinit var adapter: ResearchReportListAdapter

    /**
     * 加载研报列表
     */
    private fun loadResearchReports(pageNo: Int) {
        // Stores the page before requesting, so updateReportList can tell a first page from an
        // appended one.
        this.pageNo = pageNo

        // Cancels any earlier request, so a late response from it cannot overwrite this page's
        // result.
        unsubscribeRequest(requestSubscription)

        val requestBean = ResearchReportRequestBean()
        requestBean.pageNo = pageNo
        requestBean.pageSize = 20
        // The request carries at most 10 watched stocks, all from the HS group.
        requestBean.stocks = buildNewsStockBeans()

        requestSubscription = HttpApiFactory.getQuoteListApi()
            .getOptionalResearchReportList(requestBean)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<List<ResearchReportListResult>>>() {
                override fun onNext(result: Result<List<ResearchReportListResult>>?) {
                    progress_content.showContent()
                    refresh_layout.finishRefresh()
                    val reportList = result?.data
                    // A null or empty data list returns here, before updateReportList runs. Page 0
                    // shows the empty view, while a later page only ends load-more.
                    if (reportList.isNullOrEmpty()) {
                        // This pageNo is the method parameter that the callback captured, not the
                        // field.
                        if (pageNo == 0) {
                            progress_content.showEmpty()
                        } else {
                            adapter.loadMoreEnd()
                        }
                        return
                    }
                    // Order matters: rows are set first, then the exchange info of the shared
                    // stock list is refreshed, then the adapter receives those quotes.
                    updateReportList(reportList)
                    refreshStockInfo(topTenOptionalStocks)
                    updateAdapterQuotes()
                }

                override fun onApiError(exception: NBApiException?) {
                    super.onApiError(exception)
                    if (pageNo == 0) {
                        progress_content?.showError()
                    } else {
                        // Steps the field back, so the next load-more asks for the same page
                        // again. For example, if page 3 fails, the field becomes 2 and ++pageNo
                        // requests 3 again.
                        this@ResearchReportListFragment.pageNo = pageNo - 1
                        adapter.loadMoreFail()
                    }
                    refresh_layout?.finishRefresh()
                }
            })
    }

    /**
     * 生成请求参数
     */
    private fun buildNewsStockBeans(): Array<OptionalNewsStockBean> {
        // Reads only the HS group, so stocks of other groups never appear in the request.
        val allDataType = OptionalStockManager.md5(OptionalStockManager.MarketType.HS.dataType)
        val allStockList = getStocksByGroup(allDataType)
        val stockBeans = mutableListOf<OptionalNewsStockBean>()
        for (i in allStockList.indices) {
            //过滤掉指数
            if ("000001" == allStockList[i].symbol && "sh".equals(allStockList[i].market, true) ||
                "399001" == allStockList[i].symbol && "sz".equals(allStockList[i].market, true) ||
                "399006" == allStockList[i].symbol && "sz".equals(allStockList[i].market, true)
            ) {
                // The three symbol and market pairs named above are skipped. The symbol must match
                // exactly, but the market is compared case-insensitively.
                continue
            }
            val stockBean = OptionalNewsStockBean()
            stockBean.market = allStockList[i].market
            stockBean.symbol = allStockList[i].symbol
            stockBeans.add(stockBean)
            // The cap applies after filtering. A list that starts with two skipped pairs still
            // yields up to 10 beans, taken from further down the list.
            if (stockBeans.size == 10) break
        }
        return stockBeans.toTypedArray()
    }

    /**
     * 获取本地自选股列表
     */
    private fun getLocalOptionalStocks(): ArrayList<Stock> {
        // Returns a new list, so later clears of topTenOptionalStocks do not touch the loaded
        // stocks.
        val resut = arrayListOf<Stock>()
        val allDataType = OptionalStockManager.md5(OptionalStockManager.MarketType.ALL.dataType)
        val allStockList = getStocksByGroup(allDataType)
        for (i in allStockList.indices) {
            resut.add(allStockList[i])
        }
        return resut
    }

    private fun getStocksByGroup(groupMd5: String): List<Stock> {
        return OptionalStockManager.loadStocks(groupMd5, OptionalStockManager.getStockFileName())
    }

    /**
     * 跳转研报摘要页面
     */
    private fun openReportAbstractPage(researchReportListData: ResearchReportListResult) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_yanbao_abstract_page")
            .withParam("enter_source", "自选")
            .track()
        // The tracking event is sent before the match. currentStock may still be null when it is
        // passed to the intent.
        matchCurrentStock(researchReportListData)
        startActivity(
            WebViewIntentHelper.researchReportIntent(
                activity,
                researchReportListData.title,
                researchReportListData.id.toString(),
                "optional_zixun",
                researchReportListData.id.toString(),
                researchReportListData.orgName,
                currentStock
            )
        )
    }

    /**
     * 跳转股票详情
     */
    private fun openStockDetail(researchReportListData: ResearchReportListResult) {
        matchCurrentStock(researchReportListData)
        // Returns without opening anything when the report's first stock is not in the local list,
        // because currentStock is then null.
        if (currentStock?.marketCode.isNullOrEmpty()) {
            return
        }
        // The OTC check runs before the HK check. A code that is OTC is converted with toUSIndex,
        // even if it would also pass isHkCode.
        if (StockConverter.isOtcCode(currentStock?.marketCode)) {
            startActivity(
                QuotationDetailActivity.createParcelableIntent(
                    activity,
                    StockConverter.toUSIndex(currentStock),
                    "optional_other"
                )
            )
        } else if (StockConverter.isHkCode(currentStock?.marketCode)) {
            startActivity(
                QuotationDetailActivity.createParcelableIntent(
                    activity,
                    StockConverter.toHKIndex(currentStock),
                    "optional_other"
                )
            )
        } else {
            startActivity(
                QuotationDetailActivity.createParcelableIntent(
                    activity,
                    currentStock,
                    "optional_other"
                )
            )
        }
    }

    /**
     * 更新研报列表
     */
    private fun updateReportList(reportList: List<ResearchReportListResult>) {
        // Here pageNo is the field, which loadResearchReports set to the requested page.
        if (pageNo == 0) {
            adapter.setNewData(reportList)
            if (reportList.isEmpty()) {
                progress_content.showEmpty()
            } else if (reportList.size < 20) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        } else {
            if (reportList.isNotEmpty()) {
                adapter.addData(reportList)
            }
            if (reportList.size < 20) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        }
    }


    /**
     * 根据研报内容查询对应上证指数或者股票
     */
    private fun matchCurrentStock(researchReportListData: ResearchReportListResult) {
        // Only the report's first stock is matched. With no stocks or no match, currentStock is
        // left null.
        currentStock = null
        if (researchReportListData.stocks.isNullOrEmpty()) return
        // Builds a lowercase market+symbol key after trimming each part. For example, market "AB"
        // and symbol " 123" give "ab123", which is compared with each local stock's key built the
        // same way.
        var currentKey =
            researchReportListData.stocks[0].market.trim() + researchReportListData.stocks[0].symbol.trim()  //股票市场code+股票编码
        currentKey = currentKey.toLowerCase()
        for (i in topTenOptionalStocks.indices) {
            val stocks = topTenOptionalStocks[i]
            var key =
                stocks.market.trim() + stocks.symbol.trim()  //股票市场code+股票编码
            key = key.toLowerCase()
            if (key == currentKey) {
                currentStock = stocks
                break
            }
        }
    }

    /**
     * 初始化视图
     */
    private fun initViews() {


        // The adapter is lateinit and must be assigned before any load runs. onViewCreated calls
        // this before loadResearchReports.
        adapter = ResearchReportListAdapter()
        adapter.setLoadMoreView(LoadMoreFooterView())
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(this, recycler_view)
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // Casts the tapped row to a report, so the adapter must hold only
                // ResearchReportListResult items.
                val researchReportListData = adapter.data[i] as ResearchReportListResult
                when (view.id) {
                    R.id.research_report_item -> {
                        openReportAbstractPage(researchReportListData)
                    }
                    R.id.research_report_stock_item -> {
                        openStockDetail(researchReportListData)
                    }
                }
            }
        })
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter


        refresh_layout.setRefreshHeader(RefreshLottieHeader(activity, "ResearchReportListActivity"))
        // Pull-to-refresh, the error view and the empty view all restart the list from page 0.
        refresh_layout.setOnRefreshListener {
            loadResearchReports(0)
        }


        progress_content.setEmptyText("您尚未添加自选股或暂无相关资讯")
        progress_content.setProgressItemClickListener(object :
            ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                progress_content.showProgress()
                loadResearchReports(0)
            }

            override fun onEmptyClick() {
                progress_content.showProgress()
                loadResearchReports(0)
            }
        })

        // The progress view stays up until the first response calls showContent, showEmpty or
        // showError.
        progress_content.showProgress()
    }


    private fun subscribeQuoteStocks(stocks: List<Stock>?) {
        if (stocks.isNullOrEmpty()) return
        // Posts the work through the application's lifecycle helper instead of subscribing right
        // away. The !! below relies on the null check above.
        NBApplication.getInstance2().lifecycleHelper.post(Runnable {
            unsubscribeSocket(fdSocketSubscription)
            subscribeFdStocks(stocks!!)
        })
    }

    private fun subscribeFdStocks(fdStocks: List<Stock>) {
        // An empty list returns without finishing the current registry, so the previous
        // subscription stays active.
        if (fdStocks.isNotEmpty()) {
            unsubscribeSocket(fdSocketSubscription)
            fdSocketSubscription = QuoteSocketHelper.subscribe(fdStocks)
        }
    }

    private fun subscribeUsIndexStocks(usIndexList: List<Stock>) {
        if (usIndexList.isNotEmpty()) {
            unsubscribeSocket(usIndexSubscription)
            usIndexSubscription = QuoteSocketHelper.subscribe(usIndexList)
        }
    }


    /**
     * 用本地自选股替换当前列表，返回列表是否有变化
     */
    private fun syncTopTenStocks(): Boolean {
        // The result is dirty when either list is empty, when the sizes differ, or when any local
        // marketCode (lowercased) is missing from the previous list. Order is ignored: [a,b] then
        // [b,a] is clean, while [a,b] then [a,c] is dirty.
        var isDirty = false
        val originMap = HashMap<String, Stock>()
        for (i in topTenOptionalStocks.indices) {
            val key = topTenOptionalStocks[i].marketCode.toLowerCase()
            originMap[key] = topTenOptionalStocks[i]
        }
        val localOptionalStocks = getLocalOptionalStocks()

        // On the first call the previous list is empty, so the result is always dirty and page 0
        // is loaded.
        if (localOptionalStocks.size == 0 || topTenOptionalStocks.size == 0 || localOptionalStocks.size != topTenOptionalStocks.size) {
            isDirty = true
        } else {
            for (i in localOptionalStocks.indices) {
                val key = localOptionalStocks[i].marketCode.toLowerCase()
                if (originMap[key] == null) {
                    isDirty = true
                    break
                }
            }
        }
        // The list is replaced even when nothing changed, so later matching uses the freshly
        // loaded Stock objects.
        topTenOptionalStocks.clear()
        topTenOptionalStocks.addAll(localOptionalStocks)
        return isDirty
    }


    private fun unsubscribeSocket(fdSocketCombineSubscription: SubscriberRegistry?) {
        fdSocketCombineSubscription?.finishAll()
    }

    private fun unsubscribeRequest(subscription: Subscription?) {
        // Skips a null or already finished subscription.
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    private fun unsubscribeAll() {
        unsubscribeSocket(fdSocketSubscription)
        unsubscribeSocket(usIndexSubscription)
    }


    private fun updateAdapterQuotes() {
        adapter.updateStocks(topTenOptionalStocks)
    }

    /**
     * Undoes everything onViewCreated and the loads set up: the EventBus registration, both socket
     * registries and any pending request.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        unsubscribeAll()
        unsubscribeRequest(requestSubscription)
    }

    override fun onLoadMoreRequested() {
        // The field is incremented before the call and is stepped back if that page fails.
        loadResearchReports(++pageNo)
    }

    /**
     * Delivered on the main thread, because updateStocks touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        // Every StockItem event pushes the whole shared list to the adapter. The event's own
        // content is not read.
        updateAdapterQuotes()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_research_report_list
    }

    /**
     * The order matters: register for events, build the views and adapter, sync the watch list,
     * maybe load page 0, then subscribe quotes for the synced list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initViews()
        // When the list is unchanged no request is made here.
        if (syncTopTenStocks()) {
            loadResearchReports(0)
        }
        setSubscribeStocks(topTenOptionalStocks)
    }

    /**
     * 设置订阅行情股票列表
     * 沪深A股和美股指数分类型，分别设置数据
     *
     * @param subscribeStockList 订阅行情股票列表
     */
    fun setSubscribeStocks(subscribeStockList: List<Stock>?) {
        // Splits the list by marketCode. OTC codes go unchanged to the US-index subscription, and
        // every other stock goes through fillMarketInfo to the other subscription.
        this.subscribeStockList = subscribeStockList
        val fdStocks: MutableList<Stock> = ArrayList()
        val usIndexList: MutableList<Stock> = ArrayList()
        for (i in this.subscribeStockList!!.indices) {
            val stock = this.subscribeStockList!![i]
            if (StockConverter.isOtcCode(stock.marketCode)) {
                usIndexList.add(stock)
            } else {
                fdStocks.add(IndexConverter.fillMarketInfo(stock))
            }
        }
        subscribeQuoteStocks(fdStocks)
        subscribeUsIndexStocks(usIndexList)
    }


    /**
     * 刷新指数信息
     *
     * @param subscribeStockLIst 订阅行情股票列表
     */
    fun refreshStockInfo(subscribeStockLIst: List<Stock>?) {
        if (subscribeStockLIst == null || subscribeStockLIst.isEmpty()) {
            return
        }
        // Each stock returned by fillIndexInfo gets its exchange data from fillStockExchange. Four
        // of its own fields are saved beforehand and written back after copy, so its top flag,
        // source flag, market and name survive the copy.
        for (i in subscribeStockLIst.indices) {
            val stock = IndexConverter.fillIndexInfo(subscribeStockLIst[i])
            val isTop = stock.isTop
            val isFromSina = stock.isFromSina
            val market: String = stock.market
            val localName = stock.name
            val localStock = NBApplication.getInstance2().fillStockExchange(stock)
            if (localStock != null) {
                stock.copy(localStock)
                stock.isFromSina = isFromSina
                stock.market = market
                stock.isTop = isTop
                stock.name = localName
            }
        }
    }

    companion object {}
}
