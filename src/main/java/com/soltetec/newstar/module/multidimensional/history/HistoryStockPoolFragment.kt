/*
 * Shows a paged list of stocks for one historical pool day, chosen from the days the server
 * reports as having data. A sticky TimeWindow event calls presenter.loadHistoryDays.
 * showHistoryDays stores the day lists and selects the latest day, and onDaySelected then resets
 * paging and calls presenter.loadStockPool. showResult receives each page of 30 rows and advances
 * pageIndex. The calendar dialog and the left and right arrows change selectLongTime and go
 * through onDaySelected again. The fields selectDay, pageIndex, sortOrder and isLoadingShown are
 * shared between the request methods and the presenter callbacks showError and onShowLoading.
 */
package com.soltetec.newstar.module.multidimensional.history

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.stock.chart.model.LocationType
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.android.kotlin.ext.getColorCompat
import com.soltetec.android.kotlin.ext.getDrawableCompat
import com.soltetec.android.kotlin.ext.inflate2
import com.soltetec.android.kotlin.ext.runOnMainThread
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.calendar.CalendarDialog
import com.soltetec.newstar.base.calendar.listener.DateSelectListener
import com.soltetec.newstar.base.dialog.SimpleDialog
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.utils.CustomToast
import com.soltetec.newstar.databinding.FragmentHistoryStockPoolBinding
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.multidimensional.strategydetail.HistoryStockPoolPackViewData
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.OptionalTag
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.select.utils.StockExchangeFiller
import com.soltetec.newstar.module.strategy.model.ModelHolder
import com.soltetec.newstar.module.strategy.model.TimeWindow
import com.soltetec.newstar.module.strategy.util.findNearestDate
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.TimeFormatter as DateUtils
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.BallRefreshFooter
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.multidimensional.HistoryStockPool
import com.sina.ggt.sensorsdata.track
import com.nortevio.support.core.utils.NetworkUtils
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 历史股票池
 */
class HistoryStockPoolFragment :
    BaseMVPViewBindingFragment<HistoryStockPoolPresenter, FragmentHistoryStockPoolBinding>(),
    HistoryStockPoolView, View.OnClickListener {

    //0:推荐股池，1：自选股池
    private var type = 0

    //是否在详情历史股池
    private var isInDetail = false

    /**
     * Counts the pages already shown. A request asks for pageIndex + 1, showResult increments it
     * after each result, and resetting it to 0 makes the next result replace the list instead of
     * appending.
     */
    private var pageIndex = 0
    /**
     * Set before each request; showError and onShowLoading read it to decide whether that request
     * may show the loading overlay and the error view.
     */
    private var isLoadingShown = false
    private lateinit var adapter: HistoryStockPoolBaseAdapter
    private var footerView: View? = null

    /**
     * An empty value makes canLoadDay refuse every pool request.
     */
    private var sid = ""

    //选择的日期
    private var selectDay = ""

    //排序类型,按涨幅升序=increase-asc 降序=increase-desc
    private var sortOrder = "increase-desc"

    //后台返回的显示成年月日格式的时间
    private val dataDayStrList = arrayListOf<String>()

    //后台返回的时间戳
    private val hasDataDayList = arrayListOf<Long>()

    //打开调仓模式后的时间
    private val adjustDayList = arrayListOf<String>()

    //是否是调仓模式
    private var isAdjustPosition = false

    //用于控制日历的按钮状态
    private var latestTime = 0L
    /**
     * Both are milliseconds, taken from the first and last entries of hasDataDayList times 1000.
     * updateCalendarState compares them with selectLongTime to enable the arrow buttons.
     */
    private var earliestTime = 0L

    //日期选择控件中显示的时间
    private var selectLongTime = 0L
    /**
     * The order matters: initView assigns the lateinit adapter, and registerAdapterObserver would
     * throw if it ran first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        initView()
        registerAdapterObserver()
        registerEventBus()
    }

    private fun readArguments() {
        arguments?.apply {
            type = getInt("type", 0)
            sid = getString("sid", "")
            isInDetail = getBoolean("is_in_detail", false)
        }
    }

    /**
     * The page size of 30 must match the full-page check in showResult. For example, with
     * pageIndex 2 this requests page 3.
     */
    private fun loadPool(isNeedShowLoading: Boolean = false) {
        if (!canLoadDay(selectDay)) return
        isLoadingShown = isNeedShowLoading
        presenter.loadStockPool(isInDetail, type, sid, selectDay, pageIndex + 1, sortOrder, 30)
    }

    /**
     * 重置页码并加载
     */
    private fun resetAndLoad(isNeedShowLoading: Boolean) {
        pageIndex = 0
        loadPool(isNeedShowLoading)
    }

    /**
     * Refuses to load when type is 0 or sid is empty. It also refuses null, empty, "--" or "- -"
     * days and shows the empty view for them; "- -" is the placeholder that updateCalendarState
     * writes into the date text.
     */
    private fun canLoadDay(day: String?): Boolean {
        if (type == 0 || sid.isEmpty()) {
            return false
        }
        val time = day

        // 无日期，不加载数据
        if (time.isNullOrEmpty() || time == "--" || time == "- -") {
            hideLoading3()
            return false
        }

        return true
    }

    override fun hideLoading3() {
        mViewBinding.progressContent.showEmpty()
    }

    override fun showErrorMessage(msg: String) {
        ToastUtils2.showToast(msg)
    }

    private fun initView() {
        mViewBinding.apply {
            // The adapter is created here, so nothing may touch the lateinit field before initView
            // runs.
            adapter = HistoryStockPoolInDetailAdapter()
            // Inflated without attaching, so showResult can add it as the adapter footer when a
            // page comes back shorter than 30.
            footerView =
                rvHistoryStockPool.inflate2(R.layout.layout_common_risk_tips_multi, false)
            adapter.setOnItemChildClickListener { baseAdapter, view, position ->
                when (val itemType = baseAdapter.getItem(position)) {
                    is HistoryStockPool -> {
                        val wrapData = itemType
                        // Rows missing a symbol or a market are ignored for both child clicks.
                        if (wrapData.symbol.isNullOrEmpty() || wrapData.market.isNullOrEmpty()) {
                            return@setOnItemChildClickListener
                        }
                        val stock = Stock()
                        stock.apply {
                            val stockData = wrapData
                            name = stockData.secuAbbr
                            symbol = stockData.symbol
                            market = stockData.market
                        }

                        // Tapping the row opens quote detail, with a source string and location
                        // type picked by type. Tapping the optional button adds the stock to the
                        // watchlist.
                        when (view?.id) {
                            //个股详情-历史股票池页
                            R.id.ll_history_stock -> {
                                context?.let {
                                    it.startActivity(
                                        QuotationDetailActivity.createLocatedIntent(
                                            it,
                                            stock,
                                            if (type == 1) "dwxg_mine" else "dwxg_good",
                                            if (type == 1) LocationType.MULTI_STOCK_SELF else LocationType.MULTI_STOCK_RECOMMEND
                                        )
                                    )
                                }
                            }
                            //添加自选 - 历史股票池页
                            com.soltetec.uranus.R.id.iv_optional_btn -> {
                                addStock(stock)
                            }
                        }
                    }
                }
            }
            // The lambda's type shadows the field. State 0 always gives "increase-desc". Otherwise
            // columns 1 to 4 map to return fields, any other column maps to "increase", and state
            // -1 means desc while anything else means asc. For example, column 3 with state 1
            // gives "rrInFiveDay-asc". The list reloads from page 1 with the overlay only when the
            // order actually changes.
            includeHeaderTitleNoScroll.root.setSortChangeListener { type, state ->
                val nextSortType = if (state == 0) "increase-desc"
                else {
                    val typeParam = when (type) {
                        1 -> "rrInTwoDay"
                        2 -> "rrInThreeDay"
                        3 -> "rrInFiveDay"
                        4 -> "rrInTenDay"
                        else -> "increase"
                    }
                    val stateParam = if (state == -1) "desc" else "asc"
                    "$typeParam-$stateParam"
                }
                if (nextSortType != sortOrder) {
                    sortOrder = nextSortType
                    resetAndLoad(true)
                }
            }.initialize()
            rvHistoryStockPool.adapter = adapter
            progressContent.setProgressItemClickListener(object :
                ProgressContent.ProgressItemClickListener2 {
                // With no days loaded yet, a retry restarts from the day list. Otherwise pageIndex
                // is unchanged, so the retry asks for the page that failed.
                override fun onErrorClick() {
                    if (hasDataDayList.isEmpty()) {
                        this@HistoryStockPoolFragment.isLoadingShown = true
                        presenter.loadHistoryDays(sid, isInDetail)
                    } else {
                        loadPool(true)
                    }
                }

                override fun onEmptyClick() {
                }
            })
            srlHistory.setRefreshFooter(BallRefreshFooter(requireContext()))
            // Pull-to-refresh stays off. Load-more starts disabled and showResult enables it after
            // a full page, and it loads without the overlay.
            srlHistory.setEnableRefresh(false).setEnableLoadMore(false).setOnLoadMoreListener { loadPool() }

            tvCalendar.setOnClickListener(this@HistoryStockPoolFragment)
            imgLeftCalendar.setOnClickListener(this@HistoryStockPoolFragment)
            imgRightCalendar.setOnClickListener(this@HistoryStockPoolFragment)

            //调仓按钮
            tvChangePosition.setOnClickListener {
                // In adjust mode the dialog asks for confirmation with cancel and confirm buttons.
                // Otherwise it only reports an empty pool, with a red left button and an empty
                // right label. The right click asks the presenter to adjust positions for sid.
                val simpleDialog = SimpleDialog(it.context).apply {
                    setTitleText(if (isAdjustPosition) "确认调仓" else "股池为空")
                    setContent(
                        if (isAdjustPosition) "是否按照策略维度进行调仓？"
                        else "今日无满足条件的股票"
                    )
                    setLeftText(if (isAdjustPosition) "取消" else "确定")

                    if (isAdjustPosition) {
                        setRightText("确定")
                    } else {
                        setLeftColor(it.context.getColorCompat(R.color.common_brand_red))
                        setRightText("")
                    }
                    setCancelable(false)
                    setRightClickListener {
                        presenter.loadAdjustWareHouse(sid)
                    }
                }
                simpleDialog.show()
                track("click_tiaocang")
            }
        }
    }

    /**
     * 按照日期选中天数
     */
    fun onDaySelected(day: String) {
        // The overlay is shown only when the day changes. Picking the same day again reloads page
        // 1 quietly.
        if (!canLoadDay(day)) return
        val refreshList = selectDay != day
        selectDay = day
        resetAndLoad(refreshList)
    }

    /**
     * 添加自选
     */
    private fun addStock(stock: Stock) {
        // The watchlist key is the lowercased market joined to the symbol, so "SH" and "600000"
        // give "sh600000". A stock already in the watchlist is skipped without a message. A user
        // who is not logged in is sent to login, which needs the context to be an Activity.
        val market = stock.market?.lowercase()
        if (OptionalStockManager.isOptionalCode(market + stock.symbol)) return
        val context = requireContext()
        val userHelper = UserHelper.getInstance()
        if (userHelper.isLogin) {
            if (OptionalStockManager.canAddStock()) {
                StockExchangeFiller.fillExchange(stock)
                OptionalStockManager.addStockAndTrack(
                    stock, "dwxg", StockConverter.getStockKey(stock)
                )
                CustomToast.show(requireContext(), "已添加", requireContext().getDrawableCompat(R.drawable.custom_toast_bg))
            }
            else {
                ToastUtils2.showToast(
                    requireContext().getString(
                        R.string.add_stock_failed
                    )
                )
            }
        }
        else {
            FreeLoginHelper.getInstance().startLoginFrom(context as Activity, "")
        }
    }


    /**
     * 显示日历
     */
    private fun showCalendarDialog() {
        // No dialog opens until the day strings have arrived from showHistoryDays.
        if (dataDayStrList.isEmpty()) {
            return
        }

        // The calendar starts at selectLongTime. Calendar.MONTH is zero-based, so it gets +1 for
        // the dialog.
        val calendar = Calendar.getInstance().apply {
            time = Date(selectLongTime)
        }
        CalendarDialog.showDialog(
            childFragmentManager, dataDayStrList,
            if (isInDetail) emptyList() else adjustDayList,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            object : DateSelectListener {
                override fun onDateSelected(date: Long) {
                    selectLongTime = date
                    updateCalendarState()
                    // The picked date is formatted as year-month-day before the pool for that day
                    // is requested.
                    onDaySelected(DateUtils.formatYMDDate(selectLongTime))
                }
            })
    }

    /**
     * 更新日期显示，并且设置图标状态
     */
    private fun updateCalendarState(isFirst: Boolean = false) {
        // The text is set inside runOnMainThread, but the enabled states below are set directly on
        // the calling thread.
        runOnMainThread {
            mViewBinding.tvCalendar.text =
                if (selectLongTime > 0) DateUtils.formatDateOr(selectLongTime, "- -")
                else "- -"
        }
        mViewBinding.apply {
            if (hasDataDayList.isEmpty()) {
                tvCalendar.isEnabled = false
                imgLeftCalendar.isEnabled = false
                imgRightCalendar.isEnabled = false
            } else {
                tvCalendar.isEnabled = true
                // The right arrow is enabled only when a later data day exists than the selection.
                // The left arrow is enabled only when the selection is after the earliest day.
                // isFirst true disables both.
                imgRightCalendar.isEnabled = latestTime > selectLongTime && !isFirst
                imgLeftCalendar.isEnabled = !(earliestTime >= selectLongTime || isFirst)
            }
        }
    }

    override fun showResult(data: HistoryStockPoolPackViewData) {
        // A full page of 30 means more may follow, so load-more is enabled and the footer removed.
        // A shorter page is treated as the last one and gets the risk-tips footer, added at most
        // once.
        mViewBinding.srlHistory.setEnableLoadMore(data.list.size == 30)
        if (data.list.size == 30) {
            adapter.removeAllFooterView()
        } else {
            if (adapter.footerLayoutCount == 0) {
                adapter.addFooterView(footerView)
            }
        }
        // Page 0 replaces the data and later pages are appended, with empty ones skipped.
        // pageIndex still advances after an empty page.
        if (pageIndex == 0) {
            adapter.setNewData(data.list)
        } else if (data.list.isNotEmpty()) {
            adapter.addData(data.list)
        }
        mViewBinding.srlHistory.finishLoadMore()
        pageIndex++
        mViewBinding.progressContent.showContent()
    }

    override fun onDaysLoadFailed() {
        updateCalendarState()
        showError()
    }

    override fun showHistoryDays(
        hasDataDayList: List<Long>,
        hasDataDayStrList: List<String>,
        hasAdjustDayList: List<String>
    ) {
        this.hasDataDayList.clear()
        this.hasDataDayList.addAll(hasDataDayList)

        dataDayStrList.clear()
        dataDayStrList.addAll(hasDataDayStrList)

        adjustDayList.clear()
        adjustDayList.addAll(hasAdjustDayList)
        if (this.hasDataDayList.isEmpty()) {
            updateCalendarState()
            hideLoading3()
        } else {
            // Server days are seconds, multiplied by 1000 into milliseconds. The first entry is
            // treated as earliest and the last as latest, and the latest becomes the default
            // selection.
            earliestTime = hasDataDayList.first() * 1000
            latestTime = hasDataDayList.last() * 1000
            selectLongTime = latestTime

            //默认显示的股池为最近的股票池
            onDaySelected(DateUtils.formatYMDDate(latestTime))
            updateCalendarState()
        }
    }

    override fun showError() {
        // The error view replaces the list only for a visible load or when there are no rows;
        // otherwise the existing rows stay on screen.
        if ((isLoadingShown || adapter.data.isEmpty())) {
            mViewBinding.progressContent.showError()
        }
    }

    override fun onShowLoading() {
        // The overlay appears only for visible loads of the first page, so load-more keeps the
        // list on screen.
        if (isLoadingShown) {
            if (pageIndex == 0) {
                mViewBinding.progressContent.showLoadingOverlay()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //日历
            R.id.tv_calendar -> {
                showCalendarDialog()
            }
            //前一天
            R.id.img_left_calendar -> {
                // The arrows act only when the network is available. findNearestDate with false
                // looks for an earlier day in hasDataDayList and with true a later one, and the
                // returned string is parsed back into selectLongTime.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    val calendarDate = hasDataDayList.findNearestDate(selectLongTime, false)
                    selectLongTime = DateUtils.parseDate(calendarDate)
                    onDaySelected(calendarDate)
                    updateCalendarState()
                }
            }
            // 后一天
            R.id.img_right_calendar -> {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    val calendarDate = hasDataDayList.findNearestDate(selectLongTime, true)
                    selectLongTime = DateUtils.parseDate(calendarDate)
                    onDaySelected(calendarDate)
                    updateCalendarState()
                }
            }
        }
    }

    override fun showSuccessMessage(msg: String) {
        ToastUtils2.showToast(msg)
        // After the success toast, a ModelHolder is posted on the default EventBus for its
        // subscribers.
        EventBus.getDefault().post(ModelHolder())
    }

    override fun createPresenter(): HistoryStockPoolPresenter {
        val historyStockPoolApiModel =
            HistoryStockPoolApiModel(HttpApiFactory.getMultidimensionalApi())
        return HistoryStockPoolPresenter(historyStockPoolApiModel, this)
    }

    /**
     * The toast is dismissed before the view goes, and EventBus is unregistered afterwards, so no
     * events reach this fragment once its view is gone.
     */
    override fun onDestroyView() {
        CustomToast.dismiss()
        super.onDestroyView()
        unregisterEventBus()
    }

    private fun registerEventBus() {
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 选股列表自选事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOptionChangedEvent(optionChangedEvent: OptionalTag) {
        // Events without a tag are ignored. Otherwise the adapter refreshes the rows matching that
        // code.
        optionChangedEvent.tag?.let {
            adapter.notifyItemChangedByCode(it)
        }
    }

    /**
     * 策略维度切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onStockPoolDefaultDateEvent(data: TimeWindow) {
        // Being sticky, this is delivered on registration if a TimeWindow was already posted,
        // which starts the first day-list load. The change-position button shows only for type 1
        // outside the detail page, and isAdjustPosition chooses the dialog text.
        isAdjustPosition = data.isEnabled()
        if (isInDetail.not() && type == 1) {
            mViewBinding.tvChangePosition.setVisible()
        } else {
            mViewBinding.tvChangePosition.setGone()
        }
        isLoadingShown = true
        presenter.loadHistoryDays(sid, isInDetail)
    }

    companion object {
        /**
         * @param type 类型（0：推荐 1：自选， 默认为0推荐）
         * @param isInDetail 是否在详情历史股票池中
         */
        fun newInstance(type: Int, sid: String, isInDetail: Boolean): HistoryStockPoolFragment {
            // These keys must match the ones readArguments reads.
            val args = Bundle()
            val fragment = HistoryStockPoolFragment()
            args.apply {
                putInt("type", type)
                putString("sid", sid)
                putBoolean("is_in_detail", isInDetail)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun createViewBinding(): FragmentHistoryStockPoolBinding {
        return FragmentHistoryStockPoolBinding.inflate(layoutInflater)
    }

    /**
     * 判断列表当前是否存在可以滑动的状态
     */
    private fun canScrollVertically(): Boolean {
        //上下滑动的判断条件有两个：
        //1. 垂直向下有边界，可以向下滑动；
        //2. 以及垂直向上有边界，可以向上滑动；
        return mViewBinding.rvHistoryStockPool.canScrollVertically(1) || mViewBinding.rvHistoryStockPool.canScrollVertically(
            -1
        )
    }

    /**
     * After each full data change, the check runs 32 ms later so the list has laid out. A
     * scrollable list hides the outer tip. A list that cannot scroll but has a footer hides that
     * footer and shows tvTipsOut outside the list instead.
     */
    private fun registerAdapterObserver() {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                mViewBinding.rvHistoryStockPool.postDelayed({
                    if (ActivityStateUtil.isActivityGone(activity)) return@postDelayed
                    // Skips the update if the binding views are null by the time the delayed check
                    // runs.
                    if (mViewBinding.rvHistoryStockPool == null || mViewBinding.tvTipsOut == null) return@postDelayed
                    if (canScrollVertically()) {
                        mViewBinding.tvTipsOut.setGone()
                    } else {
                        if (adapter.footerLayoutCount == 0) {
                            mViewBinding.tvTipsOut.setGone()
                        } else {
                            footerView?.setInvisible()
                            mViewBinding.tvTipsOut.setVisible()
                        }
                    }
                }, 32)
            }
        })
    }
}
