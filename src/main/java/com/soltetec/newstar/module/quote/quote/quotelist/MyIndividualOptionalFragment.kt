/*
 * Shows a paged, self-refreshing list of alert entries for up to ten of the user's optional
 * stocks, filtered by a rule-subtype string held in changeParameter. When the view is created, the
 * fragment registers on the EventBus, resolves that parameter and connects the adapter,
 * pull-to-refresh and error retry to loadData. While the page is visible to the user, a one-minute
 * timer calls loadData. It does a full reload when firstAlarmTime is 0, and otherwise an "up"
 * request from firstAlarmTime that puts newer rows in front. Load-more sends a "down" request from
 * lastAlarmTime. Each load cancels the previous one, and stockList and both alarm times are
 * changed only when a result arrives.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.os.Bundle
import android.view.View
import com.nortevio.appframework.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.storage.mmkv.MMKVUtil
import com.soltetec.newstar.event.StringSetHolder
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.select.hotnugget.MyLinearLayoutManager
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.widget.ProgressContent
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.adapterHelper.LoadMoreFooterView
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.IndividualStockBeanResult
import com.sina.ggt.httpprovider.data.optional.OptionalRequestBean
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsStockBean
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_my_individual_optional.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Description:我的个股异动
 */
class MyIndividualOptionalFragment : NBLazyFragment<BasePresenter<*, *>>(), BaseQuickAdapter.RequestLoadMoreListener {
    private lateinit var adapter: IndividualStockAdapter
    private var minuteTimer: Subscription? = null
    private var loadSubscription: Subscription? = null
    /**
     * Alarmtime of the first row in stockList; 0 means nothing is loaded, and then the timer does
     * a full reload instead of an incremental one.
     */
    private var firstAlarmTime: Long = 0
    /**
     * Alarmtime of the last row, used as the cursor that onLoadMoreRequested sends.
     */
    private var lastAlarmTime: Long = 0
    /**
     * Type 1 uses the string passed to newInstance and never writes changes to MMKV; every other
     * type reads the parameter from MMKV and writes it back.
     */
    private var type = 0
    private val TAG = "MyIndividualOptionalFragment"
    private var changeParameter = ""
    /**
     * The list handed to the adapter: load-more rows are appended, and timer rows are placed in
     * front.
     */
    private var stockList = ArrayList<IndividualStockBeanResult.IndividualStockBean>()
    private var initialChangeParameter = ""

    companion object {
        fun newInstance(type: Int, mstringValue: String): MyIndividualOptionalFragment {
            val fragment = MyIndividualOptionalFragment()
            fragment.type = type
            fragment.initialChangeParameter = mstringValue
            return fragment
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_my_individual_optional
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unregistered in onDestroyView, so onTypeChangedEvent arrives only while the view exists.
        EventBus.getDefault().register(this)
        initChangeParameter()
        initView()
    }


    private fun initChangeParameter() {
        changeParameter = if (type == 1) {
            initialChangeParameter
        } else {
            // Falls back to an empty string when nothing has been stored yet.
            MMKVUtil.getString("individual_stock_change_parameter", "individual_stock_change_parameter_key", "")
        }
    }

    /**
     * Reads the saved optional stocks for all markets on every loadData call and copies only
     * market and symbol. For example, 15 saved entries that include sh 000001 send the first 10 of
     * the other 14.
     */
    private fun buildStockArray(): Array<OptionalNewsStockBean> {
        val stocks = OptionalStockManager.loadStocks(OptionalStockManager.md5(OptionalStockManager.MarketType.ALL.dataType),
                OptionalStockManager.getStockFileName())
        var stocksBean = ArrayList<OptionalNewsStockBean>()
        // skips the three index entries and stops once 10 stocks are collected
        run collect@{
            (0 until stocks.size)
                    .filterNot { ("000001" == stocks[it].symbol && "sh".equals(stocks[it].market, ignoreCase = true)) || ("399001" == stocks[it].symbol && "sz".equals(stocks[it].market, ignoreCase = true)) || ("399006" == stocks[it].symbol && "sz".equals(stocks[it].market, ignoreCase = true)) }
                    .forEach {
                        val stockBean = OptionalNewsStockBean()
                        stockBean.market = stocks[it].market
                        stockBean.symbol = stocks[it].symbol
                        stocksBean.add(stockBean)
                        // Returning to the run label ends the forEach early, so at most 10 beans
                        // are built.
                        if (stocksBean.size == 10) return@collect
                    }
        }
        return stocksBean.toTypedArray()
    }


    private fun initView() {
        adapter = IndividualStockAdapter(requireContext())
        adapter.setEnableLoadMore(true)
        adapter.setOnLoadMoreListener(this, recycler_view)
        adapter.setLoadMoreView(LoadMoreFooterView())
        recycler_view.layoutManager = MyLinearLayoutManager(activity)
        recycler_view.adapter = adapter
        // A tap opens the detail screen with the whole adapter list converted, not just the tapped
        // row.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as IndividualStockBeanResult.IndividualStockBean?
            item?.let {
                // If the adapter data is not an ArrayList, the cast gives null and nothing opens.
                val retStocks = adapter.data as? ArrayList<IndividualStockBeanResult.IndividualStockBean>
                retStocks?.let {
                    val futureStocks = StockListConverter.getStocksFromIndividual(retStocks)
                    this@MyIndividualOptionalFragment.activity?.let { it.startActivity(QuotationDetailActivity.createQuoteIntent(this@MyIndividualOptionalFragment.activity, item.stock, futureStocks, "optional_other")) }
                }
            }
        }

        refresh_layout.setRefreshHeader(RefreshLottieHeader(context, TAG))
        refresh_layout.setOnRefreshListener {
            // A full reload uses alarmtime -1 (no cursor), direction "down", limit 30, and clears
            // the old rows.
            loadData(true, -1L, true)
        }
        progress_content.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                loadData(true, -1L, true)
                progress_content.showLoadingOverlay()
            }

            override fun onEmptyClick() {

            }
        })

    }


    private fun startMinuteTimer() {
        unsubscribeQuietly(minuteTimer)
        // Zero initial delay, so the first tick loads at once each time the page becomes visible.
        minuteTimer = Observable.interval(0, 1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Long>() {
                    override fun onNext(t: Long?) {
                        if (firstAlarmTime == 0L) {
                            loadData(true, -1L, true)
                        } else {
                            // With data already held, this asks for rows newer than the newest
                            // known alarm time, up to 200.
                            loadData(false, firstAlarmTime, false)
                        }
                    }
                })
    }

    /**
     * isPullDown picks "down" with limit 30 or "up" with limit 200. alarmtime is the cursor.
     * isFirst clears the list and both cursors before the result is merged.
     */
    private fun loadData(isPullDown: Boolean, alarmtime: Long, isFirst: Boolean) {
        // Cancels a pending request so a late response cannot mix into a newer one.
        unsubscribeQuietly(loadSubscription)
        val request = OptionalRequestBean()
        request.rulesubtype = changeParameter
        request.alarmtime = alarmtime
        request.direction = if (isPullDown) "down" else "up"
        request.limit = if (isPullDown) 30 else 200
        request.stocks = buildStockArray()
        loadSubscription = HttpApiFactory.getQuoteListApi().getOptionalList(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<IndividualStockBeanResult>() {
                    override fun onApiError(e: NBApiException?) {
                        super.onApiError(e)
                        // The error page appears only when no rows exist; otherwise the old rows
                        // stay on screen.
                        if (stockList.size == 0) {
                            progress_content.showError()
                        }
                        refresh_layout.finishRefresh()
                        // Only load-more calls mark the footer as failed; timer requests and full
                        // reloads just end the refresh.
                        if (isPullDown && !isFirst) {
                            adapter.loadMoreFail()
                        }
                    }
                    override fun onNext(result: IndividualStockBeanResult) {
                        // If the view is gone, progress_content is null and the result is dropped.
                        progress_content?.showContent() ?: return
                        refresh_layout?.finishRefresh()
                        // A downward page shorter than 30 rows means older data is used up. For
                        // example, 12 rows returned while rows are shown calls loadMoreEnd, and
                        // the footer stops asking for more.
                        if (isPullDown && (result.data?.size ?: 0) < 30 && stockList.size > 0) {
                            adapter.loadMoreEnd()
                        }
                        if (isFirst) {
                            stockList.clear()
                            adapter.notifyDataSetChanged()
                            firstAlarmTime = 0
                            lastAlarmTime = 0
                        }
                        if ((result.data?.size ?: 0) > 0) {
                            if (isPullDown) {
                                stockList.addAll(result.data)
                            } else {
                                // Newer rows go in front: result [C, D] and stockList [A, B]
                                // become [C, D, A, B], and stockList then refers to the result
                                // list.
                                result.data.addAll(stockList)
                                stockList = result.data
                            }
                            adapter.setNewData(stockList)
                            // The first row's time feeds the next "up" request, and the last row's
                            // time feeds load-more.
                            firstAlarmTime = stockList[0].Alarmtime
                            lastAlarmTime = stockList[stockList.size - 1].Alarmtime
                        } else if (stockList.size == 0) {
                            progress_content?.showEmpty()
                        }
                    }
                })
    }

    /**
     * Skips null subscriptions and ones that have already ended.
     */
    private fun unsubscribeQuietly(subscribe: Subscription?) {
        if (subscribe != null && !subscribe.isUnsubscribed) {
            subscribe.unsubscribe()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Stops a pending load so its callbacks do not reach views that no longer exist.
        unsubscribeQuietly(loadSubscription)
    }


    override fun onLoadMoreRequested() {
        // Requests 30 rows "down" from the oldest loaded alarm time and appends them.
        loadData(true, lastAlarmTime, false)
    }

    @Subscribe
    fun onTypeChangedEvent(event: StringSetHolder) {
        // Text of the form "[a, b]" becomes "a,b", because brackets and spaces are removed.
        val values = event.values.toString()
        val replace = values.replace("[", "").replace("]", "").replace(" ", "")
        // Reloads and saves only when the parameter actually changed, so a repeated event does
        // nothing.
        if (changeParameter != replace) {
            changeParameter = replace
            loadData(true, -1L, true)
            if (type != 1) MMKVUtil.putString("individual_stock_change_parameter", "individual_stock_change_parameter_key", changeParameter)
        }
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        // The timer runs only while the page is visible, and it restarts in onUserVisible.
        unsubscribeQuietly(minuteTimer)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        startMinuteTimer()
    }
}
