/*
 * Shows the detail page for one stock within a course: a title, an add-to-watchlist button, a
 * summary list, a pie chart with its legend, a list of holding changes, and a paged list of
 * position details that can be filtered by attribute. newInstance stores the identifiers in the
 * arguments bundle, and onCreate reads them back. onActivityCreated then starts the presenter's
 * loads, builds the adapters and views, and wires the listeners, in that order. The presenter
 * answers through the AgencyTrackDetailsView callbacks, which push data into the adapters and end
 * the refresh layout's pending refresh or load-more. The presenter's attributes list is shared
 * state: the filter dialog replaces it, and selectedAttributes turns its selected entries into the
 * filter string sent with every position-details request.
 */
package com.soltetec.newstar.module.agencytrack.details.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.nortevio.stock.chart.model.LocationType
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.lorneza.data.Stock
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.soltetec.android.kotlin.ext.resolveColor
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.support.widget.decoration.DividerItemDecoration
import com.soltetec.newstar.base.utils.AppContextHolder
import com.soltetec.newstar.databinding.FragmentAgencytrackStockDetailsBinding
import com.soltetec.newstar.module.agencytrack.contract.AgencyTrackDetailsView
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.ChartLegendAdapter
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.InstitutionInfoSummaryAdapter
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.PositionDetailsAdapter
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.TrackStockChangeAdapter
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.AttributesBean
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.ChangeBean
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.ChartLegendItemBean
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.SummaryItemBean
import com.soltetec.newstar.module.agencytrack.model.AgencyTrackModelImpl
import com.soltetec.newstar.module.agencytrack.presenter.AgencyTrackDetailsPresenter
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.provider.dialog.BaseIntroDialog
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.BallRefreshFooter
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.data.agencytrack.PositionDetailsListData
import com.sina.ggt.httpprovider.data.agencytrack.TrackStockDetailsBean

/**
 * Implements AgencyTrackDetailsView so that the presenter built in createPresenter can call back
 * into it; presenter and mViewBinding are not declared here and come from the base class.
 */
class TrackStockDetailsFragment :
    BaseMVPViewBindingFragment<AgencyTrackDetailsPresenter, FragmentAgencytrackStockDetailsBinding>(),
    AgencyTrackDetailsView {

    /**
     * All four adapters are assigned only in setupViews, so any show* callback that reaches them
     * before setupViews has run throws when the lateinit property is read.
     */
    private lateinit var institutionInfoSummaryAdapter: InstitutionInfoSummaryAdapter
    private lateinit var chartLegendAdapter: ChartLegendAdapter
    private lateinit var trackStockChangeAdapter: TrackStockChangeAdapter
    private lateinit var positionDetailsAdapter: PositionDetailsAdapter

    /**
     * Filled from the arguments in onCreate; a missing bundle or key leaves an empty string, and
     * the title and request code check for that empty value.
     */
    private var stockName: String = ""
    private var stockCode: String = ""
    private var marketCode: String = ""
    private var courseNo: String = ""
    private var courseName: String = ""
    /**
     * Gets its name, symbol and market in setupViews; exchange is filled only when the stock is
     * added to the watchlist, and the same object is passed to the quotation screen.
     */
    val stock = Stock()

    /**
     * Recomputed on every read from the presenter's current attributes. For example, attributes 3
     * (selected), 5 (not selected) and 7 (selected) build "3,7,", and cutting at the last comma
     * gives "3,7". With nothing selected the result is an empty string.
     */
    private val selectedAttributes: String
        get() {
            val result = StringBuilder("")
            presenter.attributes.forEach {
                if (it.selected) {
                    result.append(it.attributesNumber).append(",")
                }
            }
            // When at least one number was appended the builder ends with a comma, and the
            // substring drops it; an empty builder is returned as it is.
            return if (!StringUtils.isEmpty(result)) {
                result.toString().substring(0, result.toString().lastIndexOf(","))
            } else {
                result.toString()
            }
        }

    override fun createPresenter(): AgencyTrackDetailsPresenter {
        // Each fragment gets its own presenter and model instance, with this fragment as the view.
        return AgencyTrackDetailsPresenter(AgencyTrackModelImpl(), this)
    }

    override fun createViewBinding(): FragmentAgencytrackStockDetailsBinding {
        return FragmentAgencytrackStockDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Title example: name "ABC", code "600000" and market "sh" give "ABC(600000.SH)"; with no
     * market it is "ABC(600000)". If the name is empty, the title stays empty whatever the code
     * is.
     */
    fun setupViews() {
        val title = StringBuilder()
        if (!StringUtils.isEmpty(stockName)) {
            title.append(stockName)
            if (!StringUtils.isEmpty(stockCode) && !StringUtils.isEmpty(marketCode)) {
                title.append("(")
                    .append(stockCode)
                    .append(".")
                    .append(marketCode.toUpperCase())
                    .append(")")
            } else if (!StringUtils.isEmpty(stockCode)) {
                title.append("(")
                    .append(stockCode)
                    .append(")")
            }
        }
        mViewBinding.textTitle.text = title
        //按钮初始化
        stock.name = stockName
        stock.symbol = stockCode
        stock.market = marketCode
        // The watchlist lookup key is market followed by code, in lower case; for example "SH" and
        // "600000" become "sh600000".
        val symbolMarket = marketCode + stockCode
        val symbolMarketLower = symbolMarket.toLowerCase()
        //已添加状态
        val added = OptionalStockManager.isOptionalCode(symbolMarketLower)
        // Hides the add button for a stock that is already in the watchlist; the add click hides
        // it the same way after a successful add.
        mViewBinding.imageRightAddStock.visibility = if (added) View.GONE else View.VISIBLE
        EventTracker.trackEvent(
            "enter_GroupCourse_zzlzdetailPage",
            "course_id" to courseNo,
            "course_name" to courseName,
            "code" to stockCode,
            "status" to if (added) {
                "on"
            } else {
                "off"
            }
        )

        // TAG is the companion constant, passed to the header together with the current activity.
        mViewBinding.smartRefreshLayout.setRefreshHeader(RefreshLottieHeader(activity, TAG))
        //上拉加载
        activity?.let {
            // The load-more footer is set only while the fragment is attached to an activity.
            mViewBinding.smartRefreshLayout.setRefreshFooter(BallRefreshFooter(it))
        }

        // summary
        val summary = presenter.summaryItems
        institutionInfoSummaryAdapter = InstitutionInfoSummaryAdapter(summary)
        mViewBinding.recyclerSummary.adapter = institutionInfoSummaryAdapter

        // legend
        val legendList = presenter.chartLegendItems
        chartLegendAdapter = ChartLegendAdapter(legendList)
        // The legend header is inflated without being attached, so the adapter can place it; with
        // no context, header is null.
        val header = context?.run {
            val layoutInflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            layoutInflater.inflate(R.layout.item_chart_legend_head, mViewBinding.recyclerLegend, false)
        }
        chartLegendAdapter.addHeaderView(header)
        mViewBinding.recyclerLegend.adapter = chartLegendAdapter

        val pieChart = mViewBinding.pieChart
        setupPieChart(pieChart)
        // Draws the chart from the legend items the presenter already holds, so the chart shows
        // data before the first response arrives; showChartLegend reads the first item, so this
        // list must not be empty here.
        showChartLegend(presenter.chartLegendItems)

        // change
        val changeList = presenter.changeItems
        trackStockChangeAdapter = TrackStockChangeAdapter(changeList)
        mViewBinding.recyclerChange.adapter = trackStockChangeAdapter

        // positionDetail
        positionDetailsAdapter = PositionDetailsAdapter()
        mViewBinding.recyclerPositionDetails.adapter = positionDetailsAdapter
        // Inflated with no parent and given to the adapter as the view to show when the position
        // list has no rows.
        val view = layoutInflater.inflate(R.layout.item_longhu_adapter_empty, null, false)
        val textErrorTips = view.findViewById<AppCompatTextView>(R.id.text_error_tips)
        textErrorTips.text = "暂无数据"
        positionDetailsAdapter.setEmptyView(view)
        //列表分割线
        val firstItemDivider = DividerItemDecoration(
            resources.getDimensionPixelOffset(R.dimen.dp_1),
            resources.getDimensionPixelOffset(R.dimen.dp_0),
            resources.getColor(R.color.common_list_divider),
            1
        )

        // The divider is set not to include the last item, and view type 0 is passed as the one
        // type that gets no divider.
        firstItemDivider.setIncludeLast(false)
        val noDividerTypes = arrayListOf<Int>()
        noDividerTypes.add(0)
        firstItemDivider.setNoDividerTypes(noDividerTypes)
        mViewBinding.recyclerPositionDetails.addItemDecoration(firstItemDivider)
        // risk warning
        mViewBinding.textRiskWarning.text = getString(R.string.risk_warning, "策略组合")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys match the ones newInstance writes; each falls back to an empty string when the
        // bundle or the key is missing.
        stockName = arguments?.getString(ARG_STOCK_NAME, "") ?: ""
        stockCode = arguments?.getString(ARG_STOCK_CODE, "") ?: ""
        marketCode = arguments?.getString(ARG_MARKET_CODE, "") ?: ""
        courseNo = arguments?.getString(ARG_COURSE_NO, "") ?: ""
        courseName = arguments?.getString(ARG_COURSE_NAME, "") ?: ""
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The loads start before the views are built; setupViews must still run before any
        // callback touches the adapters.
        refreshData()
        setupViews()
        bindEvents()
    }

    /**
     * Wires every click, refresh and scroll listener. It relies on setupViews having already
     * created the adapters and filled stock.
     */
    private fun bindEvents() {
        // page top
        mViewBinding.imageLeftBack.setOnClickListener {
            EventTracker.trackEvent(
                "click_GroupCourse_zzlzdetail_back",
                "course_id" to courseNo,
                "course_name" to courseName
            )
            activity?.finish()
        }

        //添加自选股
        mViewBinding.imageRightAddStock.setOnClickListener {
            // When the watchlist cannot take another stock, only a failure toast is shown and
            // nothing is added.
            if (!OptionalStockManager.canAddStock()) {
                ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.add_stock_failed))
            } else {
                // The exchange is derived only when a market is set and no exchange exists yet; if
                // neither the Shanghai nor the Shenzhen check matches, the exchange stays empty.
                if (
                    !StringUtils.isEmpty(stock.market) &&
                    StringUtils.isEmpty(stock.exchange)
                ) {
                    if (StockConverter.isShStock(stock)) {
                        stock.exchange = "SHA"
                    }
                    if (StockConverter.isSzStock(stock)) {
                        stock.exchange = "SZA"
                    }
                }
                EventTracker.trackEvent("add_optional", "source" to "jjjg")
                OptionalStockManager.addStockAndTrack(stock, "stockpage", "hushen")
                ToastUtils2.showToast(AppContextHolder.getContext().resources.getString(R.string.text_added))
                // Hides the button right after adding, matching the check setupViews makes when
                // the page opens.
                mViewBinding.imageRightAddStock.visibility = View.GONE
            }
        }
        // 行情
        mViewBinding.textQuotes.setOnClickListener {
            // Without a context no screen is opened, but the click event is still tracked.
            context?.let {
                startActivity(
                    QuotationDetailActivity.createLocatedIntent(
                        it, stock, "", LocationType.WIN_INTRODUCTION_SOURCE
                    )
                )
            }
            EventTracker.trackEvent(
                "click_GroupCourse_zzlzdetail_hangqing",
                "course_id" to courseNo,
                "course_name" to courseName
            )
        }

        // 持仓变化 “？” 提示语弹窗
        mViewBinding.imageChangeQuestion.setOnClickListener {
            context?.let {
                EventTracker.trackEvent("click_GroupCourse_zlzz_detail_page_explain")
                val dialog = BaseIntroDialog(it)
                dialog.setIntroText(getString(R.string.change_tips_content))
                dialog.show()
            }
        }

        // This top filter label and textAttributesFilter below open the same dialog with the
        // presenter's attributes, and both send the chosen list to onAttributesChanged.
        mViewBinding.textAttributesFilterTop.setOnClickListener {
            EventTracker.trackEvent("click_GroupCourse_zlzz_detail_page_type")
            AttributesFilterDialogFragment.show(
                childFragmentManager,
                presenter.attributes,
                object : AttributesFilterDialogFragment.OnSelectListener {
                    override fun onSelect(list: ArrayList<AttributesBean>) {
                        onAttributesChanged(list)
                    }
                })
        }

        mViewBinding.textAttributesFilter.setOnClickListener {
            EventTracker.trackEvent("click_GroupCourse_zlzz_detail_page_type")
            AttributesFilterDialogFragment.show(
                childFragmentManager,
                presenter.attributes,
                object : AttributesFilterDialogFragment.OnSelectListener {
                    override fun onSelect(list: ArrayList<AttributesBean>) {
                        onAttributesChanged(list)
                    }
                })
        }

        // 下拉刷新
        mViewBinding.smartRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh reloads the stock details and the first page of position details,
            // like the initial load.
            refreshData()
        }

        // 上拉加载
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener {
            // Asks for more position details with the current filter string, passing true for
            // isRefresh, while refreshData and onAttributesChanged pass false.
            presenter.loadPositionDetails(
                courseNo,
                stockCode,
                marketCode,
                selectedAttributes,
                isRefresh = true
            )
        }

        mViewBinding.scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // View tops are measured from each view's parent, so the section top and the label
                // offset are added. For example, a section top of 1200 and a label top of 40 show
                // the pinned header once scrollY passes 1240.
                val positionDetailTop = mViewBinding.layoutPositionDetails.top
                val labelPositionDetail = mViewBinding.textPositionDetailsLabel.top
                if (scrollY > positionDetailTop + labelPositionDetail) {
                    mViewBinding.layoutPositionDetailsTop.visibility = View.VISIBLE
                } else {
                    mViewBinding.layoutPositionDetailsTop.visibility = View.GONE
                }
            }
        })
    }

    /**
     * The selection counts as changed if any returned attribute has the same attributesNumber as a
     * presenter attribute but a different selected flag. Returned numbers with no match are
     * ignored. For example, presenter {1 selected, 2 not} against returned {1 selected, 2
     * selected} is a change.
     */
    private fun onAttributesChanged(list: ArrayList<AttributesBean>) {
        var changed = false
        for (item in list) {
            for (item1 in presenter.attributes) {
                if (item.attributesNumber == item1.attributesNumber && item.selected != item1.selected) {
                    changed = true
                    break
                }
            }
        }
        // The confirm event always fires, with status 1 when the selection changed and 0 when it
        // did not.
        EventTracker.trackEvent(
            "click_GroupCourse_zlzz_detail_page_type_ack",
            "status" to if (changed) {
                1
            } else {
                0
            }
        )
        if (changed) {
            // The list must be replaced before the load, because selectedAttributes reads
            // presenter.attributes to build the filter string; an unchanged selection sends no
            // request.
            presenter.attributes = list
            presenter.loadPositionDetails(courseNo, stockCode, marketCode, selectedAttributes, false)
        }
    }

    override fun showTrackStockDetails(trackStockDetailsBean: TrackStockDetailsBean) {

        val reportDate = trackStockDetailsBean.reportDate
        // The subtitle is shown only when there is a report date; a null or empty date hides it.
        if (!reportDate.isNullOrEmpty()) {
            mViewBinding.textSubTitle.visibility = View.VISIBLE
            mViewBinding.textSubTitle.text = reportDate
        } else {
            mViewBinding.textSubTitle.visibility = View.GONE
        }
        // The details response also ends any pending refresh and load-more on the layout, so their
        // indicators stop.
        mViewBinding.smartRefreshLayout.finishRefresh()
        mViewBinding.smartRefreshLayout.I()
        mViewBinding.smartRefreshLayout.finishLoadMore()
    }

    override fun showSummary(summary: List<SummaryItemBean>) {
        // Replaces the whole summary list with the presenter's latest items.
        institutionInfoSummaryAdapter.setNewData(summary)
    }

    override fun showChanges(changes: List<ChangeBean>) {
        trackStockChangeAdapter.setNewData(changes)
    }

    override fun showPositionDetails(positionDetailsList: PositionDetailsListData, loadMore: Boolean) {
        // A null or zero count shows the plain label; otherwise the count is appended in
        // parentheses, so a count of 12 ends in "(12)". The inline label and the pinned top label
        // always get the same text.
        if (positionDetailsList.count != null && positionDetailsList.count != 0) {
            mViewBinding.textPositionDetailsLabel.text = "主力持仓明细 (" + positionDetailsList.count + ")"
            mViewBinding.textPositionDetailsLabelTop.text = "主力持仓明细 (" + positionDetailsList.count + ")"
        } else {
            mViewBinding.textPositionDetailsLabel.text = "主力持仓明细"
            mViewBinding.textPositionDetailsLabelTop.text = "主力持仓明细"
        }
        // A first page replaces the rows; a load-more page appends them, and appending requires
        // twoDragonsBasic to be non-null.
        if (!loadMore) {
            positionDetailsAdapter.setNewData(positionDetailsList.twoDragonsBasic)
        } else {
            positionDetailsAdapter.addData(positionDetailsList.twoDragonsBasic!!)
        }
        // isEnd is nullable; only an explicit true counts as the last page. The risk warning is
        // shown only after the last page.
        if (positionDetailsList.isEnd == true) {
            mViewBinding.smartRefreshLayout.finishLoadMore()
            mViewBinding.textRiskWarning.visibility = View.VISIBLE
        } else {
            mViewBinding.smartRefreshLayout.b(0)
            mViewBinding.textRiskWarning.visibility = View.GONE
        }
    }

    /**
     * Feeds the same items to the legend list and the pie chart. The first item's totalHolder
     * decides for all items: above 0, each item becomes a slice sized by holdValue in its own
     * color; otherwise one grey slice of 1 fills the chart as a placeholder. The list must not be
     * empty.
     */
    override fun showChartLegend(legend: List<ChartLegendItemBean>) {
        chartLegendAdapter.setNewData(legend)
        val pieEntries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        if (legend[0].totalHolder > 0) {
            legend.forEach {
                pieEntries.add(PieEntry(it.holdValue.toFloat(), ""))
                // Each item's color field is resolved against the application context to get the
                // slice color.
                colors.add(resolveColor(AppContextHolder.getContext(), it.color))
            }
        } else {
            pieEntries.add(PieEntry(1f, ""))
            colors.add(resolveColor(AppContextHolder.getContext(), R.color.color_ECECEC))
        }
        val dataSet = PieDataSet(pieEntries, "Results")
        dataSet.colors = colors
        // No value text is drawn on the slices.
        dataSet.setDrawValues(false)
        mViewBinding.pieChart.data = PieData(dataSet)
        // Redraws the chart with the new data set.
        mViewBinding.pieChart.invalidate()
    }

    /**
     * The message is not shown; the only effect is ending the pending refresh and load-more on the
     * layout.
     */
    override fun showError(msg: String) {
        mViewBinding.smartRefreshLayout.finishRefresh()
        mViewBinding.smartRefreshLayout.I()
        mViewBinding.smartRefreshLayout.finishLoadMore()
    }

    fun refreshData() {
        // Loads the stock details and the first page of position details, using the current filter
        // string.
        presenter.loadTrackStockDetails(courseNo, stockCode, marketCode)
        presenter.loadPositionDetails(courseNo, stockCode, marketCode, selectedAttributes, false)
    }

    /**
     * Percent values are on, entry labels are off and touch is disabled. A white hole covers 60
     * percent of the radius, and the rotation starts at 270 degrees, so the first slice begins at
     * the top.
     */
    private fun setupPieChart(pieChart: PieChart) {
        pieChart.setUsePercentValues(true)
        ///此处用来显示描述，false的话右图默认message
        pieChart.description.g(false)
        pieChart.legend.g(false)
        pieChart.setDrawEntryLabels(false)
        pieChart.description.g(false)
        pieChart.G(-5f, -5f, -5f, -5f)
        pieChart.setTouchEnabled(false)
        pieChart.setDrawHoleEnabled(true)
        pieChart.setHoleColor(Color.WHITE)
        pieChart.holeRadius = 60f
        pieChart.setTransparentCircleColor(Color.WHITE)
        pieChart.setTransparentCircleAlpha(110)
        pieChart.setDrawCenterText(false)
        pieChart.rotationAngle = 270F
        pieChart.isRotationEnabled = false
        pieChart.isHighlightPerTapEnabled = true
        pieChart.j(1000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Passed to the refresh header in setupViews.
         */
        private const val TAG = "TrackStockDetailsFragment"
        private const val ARG_STOCK_NAME = "stock_name"
        private const val ARG_STOCK_CODE = "stock_code"
        private const val ARG_MARKET_CODE = "market_code"
        private const val ARG_COURSE_NO = "course_no"
        private const val ARG_COURSE_NAME = "course_name"

        /**
         * Stores all five values under the keys that onCreate reads back, so the fragment can
         * rebuild its identifiers from the arguments.
         */
        fun newInstance(
            stockName: String,
            stockCode: String,
            marketCode: String,
            courseNo: String,
            courseName: String
        ): TrackStockDetailsFragment {
            val fragment =
                TrackStockDetailsFragment()
            val args = Bundle()
            args.putString(ARG_STOCK_NAME, stockName)
            args.putString(ARG_STOCK_CODE, stockCode)
            args.putString(ARG_MARKET_CODE, marketCode)
            args.putString(ARG_COURSE_NO, courseNo)
            args.putString(ARG_COURSE_NAME, courseName)
            fragment.arguments = args
            return fragment
        }
    }
}
