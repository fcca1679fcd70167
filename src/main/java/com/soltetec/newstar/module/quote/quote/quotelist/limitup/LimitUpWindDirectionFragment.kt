/*
 * Shows six stock-condition categories as a tappable grid with counts, loads one day's results for
 * all six from the quote API, and lists the stocks of the selected category below a chart
 * overview. Data flows from requestLimitUpData into resultList, and updateCondition turns
 * resultList and selectedPosition into grid counts, table rows, column titles and the page state.
 * After a short debounce, updateCondition also subscribes to live quotes for the listed stocks
 * through stockList3. Views are built in onViewCreated; the first data load waits for
 * onFirstUserVisible, which first fetches the last trading date. Index i means the same category
 * in conditionList, resultList, titleList and typeKeys.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.limitup

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.lorneza.data.Stock
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.decoration.GridItemDecoration
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.optional.hotStock.BaseSubscribeFragment
import com.soltetec.newstar.module.quote.quote.quotelist.OverviewFragment
import com.soltetec.newstar.module.quote.quote.quotelist.limitup.adapter.LimitUpWindDirectionConditionAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.limitup.adapter.LimitUpWindDirectionResultAdapter
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.TradingCalendarCache
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.soltetec.newstar.support.widget.ProgressContent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.quote.limitup.CommonLimitUpItemResult
import com.sina.ggt.httpprovider.data.quote.limitup.CommonLimitUpResult
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpResult
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpResultBean
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpWindConditionBean
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpWindTitleBean
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.track
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.fragment_limit_up_wind_direction.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.Subscription

/**
 * 涨停风向标
 */
@NBSInstrumented
class LimitUpWindDirectionFragment : BaseSubscribeFragment<LimitUpWindDirectionPresenter>(),
    LimitUpWindDirectionView {
    /**
     * Created in initOverview and bound to ll_chart_container; refreshData and the visibility
     * callbacks use it, so they must not run before onViewCreated.
     */
    private lateinit var overviewDelegate: OverviewFragment
    /**
     * Both adapters are created in initRecyclerViews; updateCondition uses them, so it must not
     * run before that.
     */
    private lateinit var conditionAdapter: LimitUpWindDirectionConditionAdapter
    private lateinit var resultAdapter: LimitUpWindDirectionResultAdapter

    /**
     * Epoch millis of the date being shown, sent to the API as a yyyy-MM-dd string; it starts as
     * now and is replaced by the last trading date or by the date picker.
     */
    private var selectedTime = 0L
    /**
     * Holds the same bean instances the grid adapter shows; updateCondition changes their value
     * and isChecked in place, then hands the list back to the adapter.
     */
    private var conditionList: List<LimitUpWindConditionBean>? = null
    /**
     * Chooses between the error and empty states when the selected category has a count of zero.
     */
    private var loadFailed = false
    /**
     * Starts at 0, so the unforced updateCondition(0) in initRecyclerViews returns at its guard;
     * the first real render comes from a forced call after a request finishes.
     */
    private var selectedPosition = 0
    /**
     * The pending date request; it is cancelled before each new one so a slower, older reply
     * cannot overwrite newer data.
     */
    private var subscription: Subscription? = null
    /**
     * Time of the latest category render, used to debounce the quote subscription posted in
     * updateCondition.
     */
    private var lastSelectTime = 0L
    /**
     * Column headers per category index; the six entries follow the order of createConditionList.
     */
    private val titleList: List<LimitUpWindTitleBean> = listOf(
        LimitUpWindTitleBean(title1 = "股票名称", title2 = "最后封板", title3 = "最新价", title4 = "封单率"),
        LimitUpWindTitleBean(title1 = "股票名称", title2 = "最后打开", title3 = "最新价", title4 = "换手率"),
        LimitUpWindTitleBean(title1 = "股票名称", title2 = "最新价", title3 = "最新类型", title4 = "几天几板"),
        LimitUpWindTitleBean(title1 = "股票名称", title2 = "最后封板", title3 = "最新价", title4 = "封单率"),
        LimitUpWindTitleBean(title1 = "股票名称", title2 = "最后打开", title3 = "最新价", title4 = "换手率"),
        LimitUpWindTitleBean(title1 = "股票名称", title2 = "最新价", title3 = "最新类型", title4 = "几天几板")
    )

    /**
     * Analytics value sent when the category at the same index is tapped.
     */
    private val typeKeys = listOf(
        "zt",
        "ztdk",
        "lxzt",
        "dt",
        "dtdk",
        "lxdt"
    )

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Either empty or exactly six entries in category order; updateCondition reads
     * resultList[index] for every grid index, so it must never hold between one and five entries.
     */
    private val resultList = ArrayList<CommonLimitUpResult>()
    /**
     * Stocks of the selected category; the list is cleared and refilled in place, so getStocks,
     * subscribe and updateStockCache always see the current contents through the same object.
     */
    private val stockList3 = ArrayList<Stock>()
    /**
     * Cleared in onDestroyView so a delayed quote subscription posted earlier does nothing once
     * the views are gone.
     */
    private var viewActive = true

    override fun createPresenter(): LimitUpWindDirectionPresenter =
        LimitUpWindDirectionPresenter(LimitUpWindDirectionModel(), this)

    /**
     * The EventBus registration lasts from onCreate to onDestroy, so ShowFlagEvent is received for
     * the whole fragment lifetime, not only while the view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(LimitUpWindDirectionFragment::class.java.name);
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        NBSFragmentSession.fragmentOnCreateEnd(LimitUpWindDirectionFragment::class.java.name);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            LimitUpWindDirectionFragment::class.java.name,
            "com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionFragment",
            container
        )
        var trace = inflater.inflate(R.layout.fragment_limit_up_wind_direction, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            LimitUpWindDirectionFragment::class.java.name,
            "com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionFragment"
        );
        return trace
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Stops the pending debounce runnable from subscribing, clears the trading calendar cache used
     * by the date picker and drops live quote subscriptions.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewActive = false
        TradingCalendarCache.clear()
        unsubscribe()
    }

    /**
     * Debounce delay in milliseconds between the last category render and the live quote
     * subscription.
     */
    override fun getRefreshDelay(): Long = 1500L

    /**
     * The order here fixes the meaning of each index for typeKeys, titleList and the six results
     * added in onNext.
     */
    private fun createConditionList(): List<LimitUpWindConditionBean> {
        val list = listOf(
            LimitUpWindConditionBean("涨停"),
            LimitUpWindConditionBean("涨停打开"),
            LimitUpWindConditionBean("连续涨停"),
            LimitUpWindConditionBean("跌停"),
            LimitUpWindConditionBean("跌停打开"),
            LimitUpWindConditionBean("连续跌停")
        )
        conditionList = list
        return list
    }

    private fun initRecyclerViews() {
        conditionAdapter = LimitUpWindDirectionConditionAdapter()
        val conditionGridItemDecoration = GridItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_9))
        recycle_view_up_wind_condition?.addItemDecoration(conditionGridItemDecoration)
        recycle_view_up_wind_condition?.adapter = conditionAdapter
        conditionAdapter.setNewData(createConditionList())

        // Tapping a category re-renders from the data already in resultList; no new request is
        // made.
        conditionAdapter.setOnItemClickListener { _, _, position ->
            updateCondition(position)
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_limitup_category")
                .withParam("title", typeKeys[position])
                .track()
        }

        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        resultAdapter = LimitUpWindDirectionResultAdapter()
        recycle_view_up_secret?.layoutManager = linearLayoutManager
        recycle_view_up_secret?.adapter = resultAdapter
        // Opens the detail screen with the whole visible list so it can move between stocks; rows
        // without a market or symbol are ignored.
        resultAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as CommonLimitUpItemResult
            val stock = bean.stock

            if (StringUtils.isEmpty(stock?.market) || StringUtils.isEmpty(stock?.symbol)) {
                return@setOnItemClickListener
            }
            val stockList = StockListConverter.getStocksFromLimitUp(adapter.data as List<CommonLimitUpItemResult>)

            activity?.startActivity(
                QuotationDetailActivity.createQuoteIntent(
                    activity,
                    stock,
                    stockList,
                    "market_hushen_ztfx"
                )
            )
        }

        // Cell refreshes in the result list are allowed only while scrolling is idle, and are
        // paused during drag or fling.
        recycle_view_up_secret?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                resultAdapter.setRefreshEnabled(newState == RecyclerView.SCROLL_STATE_IDLE)
            }
        })

        // With selectedPosition still 0 this call returns at once; it only has an effect if the
        // view is rebuilt after another category was selected.
        updateCondition(0)
    }

    private fun initListeners() {
        refresh_layout?.setRefreshHeader(HeaderRefreshView(activity))
        // Pull-to-refresh is disabled here, so the refresh listener below does not fire from the
        // gesture; the finishRefresh calls in the request callbacks are then harmless.
        refresh_layout?.setEnableLoadMore(false)
        refresh_layout?.setEnableRefresh(false)
        refresh_layout?.setOnRefreshListener { refreshData() }

        // Default date until onFirstUserVisible replaces it with the last trading date.
        selectedTime = System.currentTimeMillis()
        tv_time?.let {
            it.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    showDatePicker()
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        }

        // Tapping the error view retries both the overview and the date request; tapping the empty
        // view does nothing.
        progress_content?.setProgressItemClickListener(object :
            ProgressContent.ProgressItemClickListener2 {
            override fun onErrorClick() {
                refreshData()
            }

            override fun onEmptyClick() {
            }
        })
    }

    /**
     * Reloads the chart overview and the per-date results together.
     */
    private fun refreshData() {
        overviewDelegate.requestOverview()
        requestLimitUpData()
    }

    private fun requestLimitUpData() {
        subscription?.unsubscribe()
        subscription = HttpApiFactory.getQuoteApiRx1()
            .getLimitUpDirectionResult(dateFormat.format(selectedTime))
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<LimitUpResult<LimitUpResultBean>>() {
                // Clearing resultList makes the forced updateCondition take its empty branch,
                // zeroing every count; with loadFailed set, the selected category then shows the
                // error state.
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    refresh_layout?.finishRefresh()
                    loadFailed = true
                    resultList.clear()
                    progress_content?.showError()
                    updateCondition(selectedPosition, true)
                }

                override fun onNext(limitUpResult: LimitUpResult<LimitUpResultBean>) {
                    refresh_layout?.finishRefresh()
                    loadFailed = false
                    resultList.clear()
                    // With no result, resultList stays empty, so every category count becomes zero
                    // and the empty state is shown.
                    if (limitUpResult.result == null) {
                        progress_content?.showEmpty()
                    } else {
                        progress_content?.showContent()
                        // The six results are added in the fixed category order, so resultList[i]
                        // matches conditionList[i].
                        with(resultList) {
                            add(limitUpResult.result!!.getCommonLimitUpResult1())
                            add(limitUpResult.result!!.getCommonLimitUpResult2())
                            add(limitUpResult.result!!.getCommonLimitUpResult3())
                            add(limitUpResult.result!!.getCommonLimitUpResult4())
                            add(limitUpResult.result!!.getCommonLimitUpResult5())
                            add(limitUpResult.result!!.getCommonLimitUpResult6())
                        }
                    }
                    // Forced so the current category re-renders even though the position did not
                    // change.
                    updateCondition(selectedPosition, true)
                }
            })
        subscription?.let { addSubscription(it) }
    }

    private fun updateTitles(position: Int) {
        // Example: with six titles, position 6 fails 6 > 5 and the headers are left unchanged.
        if (position < 0 || position > titleList.size - 1) {
            return
        }
        tv_title1?.text = titleList[position].title1
        tv_title2?.text = titleList[position].title2
        tv_title3?.text = titleList[position].title3
        tv_title4?.text = titleList[position].title4
    }

    /**
     * Opens the trading calendar on the current date; Calendar.MONTH is zero-based, so March (2)
     * is passed as 3.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        calendar.time = Date(selectedTime)
        TradingCalendarCache.show(
            activity,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        ) {
            // The picked date is stored before the request so the request and the label use the
            // same value.
            selectedTime = it
            activity?.runOnUiThread {
                tv_time?.text = dateFormat.format(selectedTime)
            }
            requestLimitUpData()
        }
        track("click_limitup_date")
    }

    /**
     * initOverview runs first so overviewDelegate exists before any listener or event can call
     * refreshData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewActive = true
        initOverview()
        initRecyclerViews()
        initListeners()
    }

    /**
     * Also sizes the condition container to the scroll view's height once layout gives a non-zero
     * height, then removes the listener so this happens only once.
     */
    private fun initOverview() {
        overviewDelegate = OverviewFragment()
        overviewDelegate.bindFragmentView(this, ll_chart_container)
        val scrollView = scroll_view
        scrollView?.viewTreeObserver?.let {
            scrollView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val scrollView = scroll_view!!
                    val height = scrollView.getHeight()
                    // Height 0 means the scroll view is not laid out yet; the listener stays
                    // registered and tries again on the next layout pass.
                    if (height == 0) {
                        return
                    }
                    ll_condition_container?.layoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        scrollView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                }
            })
        }
    }

    /**
     * Any ShowFlagEvent with enabled set reloads both the overview and the date results.
     */
    @Subscribe
    fun onRefreshEvent(event: ShowFlagEvent) {
        if (event.enabled) {
            refreshData()
        }
    }

    /**
     * The first load waits for the last trading date, so a fresh screen shows that day's data
     * instead of today's, which may be a non-trading day.
     */
    protected override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        presenter.fetchLastTradingTime(this) { lastTradingTimeMillis ->
            selectedTime = lastTradingTimeMillis
            tv_time?.text = dateFormat.format(selectedTime)
            refreshData()
        }
    }

    /**
     * Renders one category: it updates the grid counts and checked flag, the table rows, the page
     * state and the titles, then schedules the quote subscription. Unless forceRefresh is set,
     * selecting the category already shown does nothing.
     */
    private fun updateCondition(position: Int, forceRefresh: Boolean = false) {
        if (selectedPosition == position && !forceRefresh) {
            return
        }
        selectedPosition = position
        // Without data, every count is reset to 0 and the table is emptied, but stockList3 and the
        // quote subscription are left as they were.
        if (resultList.isEmpty()) {
            conditionList?.forEachIndexed { index, bean ->
                bean.value = 0
                bean.isChecked = index == position
            }
            resultAdapter.setDataWithCondition(ArrayList(), position)
        } else {
            conditionList?.forEachIndexed { index, bean ->
                bean.isChecked = index == position
                // Each grid count comes from the matching result, so this relies on resultList
                // having at least as many entries as conditionList.
                bean.value = resultList[index].count
            }
            resultAdapter.setDataWithCondition(
                resultList[position].commonLimitUpItemResultList,
                position
            )
            val stockList = ArrayList<Stock>()
            resultList[position].commonLimitUpItemResultList.forEach {
                it.stock?.let { stock -> stockList.add(stock) }
            }

            stockList3.clear()
            stockList3.addAll(stockList)
            // Debounce example: renders at t=0 and t=1000 ms post two runnables; the first runs at
            // 1500, sees 1500-1000=500 < 1500 and skips; the second runs at 2500, sees 1500 and
            // subscribes.
            lastSelectTime = System.currentTimeMillis()
            Handler().postDelayed(Runnable {
                if (!viewActive) {
                    return@Runnable
                }
                if (System.currentTimeMillis() - lastSelectTime < getRefreshDelay()) {
                    return@Runnable
                }
                subscribe(stockList3)
            }, getRefreshDelay())
        }

        // A selected category with count 0 shows the error state after a failed load and the empty
        // state otherwise; any other count shows the content.
        if (conditionList?.get(position)?.value == 0) {
            if (loadFailed) {
                progress_content?.showError()
            } else {
                progress_content?.showEmpty()
            }
        } else {
            progress_content?.showContent()
        }

        // The same mutated list is set again so the grid redraws the new counts and checked flag.
        conditionAdapter.setNewData(conditionList)
        updateTitles(position)
    }

    /**
     * Returns the live list itself, so callers see later refills of stockList3.
     */
    override fun getStocks(): List<Stock> {
        return stockList3
    }

    /**
     * Pushes the quote data for the current stocks into the result rows.
     */
    override fun notifyAdapter() {
        resultAdapter.updateStockCache(stockList3)
    }

    /**
     * While hidden, the overview stops receiving events and live quotes are dropped; onUserVisible
     * restores both for the current stockList3.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        overviewDelegate.unregisterEventBus()
        unsubscribe()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        overviewDelegate.registerEventBus()
        subscribe(stockList3)
    }

    /**
     * The NBS calls around the lifecycle methods only report fragment timing and visibility; the
     * super calls keep their usual order.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(LimitUpWindDirectionFragment::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            LimitUpWindDirectionFragment::class.java.name,
            "com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionFragment"
        );
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            LimitUpWindDirectionFragment::class.java.name,
            "com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionFragment"
        );
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            LimitUpWindDirectionFragment::class.java.name,
            "com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionFragment"
        );
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            LimitUpWindDirectionFragment::class.java.name,
            "com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionFragment"
        );
    }

    /**
     * Visibility is reported to NBS before the base class handles the hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,
            LimitUpWindDirectionFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
