/*
 * Draws an average-price line chart for one category, which is passed in through fragment
 * arguments. The data comes from a provider obtained per category; the fragment registers as its
 * data listener on view creation and on resume, and removes itself on pause. Each resume replaces
 * the socket quote subscription and asks the provider for data. The provider answers in
 * onDataLoaded, which builds the timer axis once and pushes the provider's cached quote list into
 * the chart adapter. The line colour follows the sign of the price change held in upDown.
 */
package com.soltetec.newstar.module.select

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.nortevio.stock.chart.model.AvgLineColor
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.QueryType
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.model.TimerAxis
import com.nortevio.stock.chart.callback.CategoryChart as GGTQuoteDataProvider
import com.nortevio.stock.chart.callback.ChartView2
import com.nortevio.stock.chart.callback.QuoteUpdateCallback
import com.nortevio.stock.chart.util.QuoteDataUtil
import com.nortevio.stock.chart.view.AvgChartView
import com.nortevio.stock.chart.view.chartdata.TrendChart as AvgChartAdapter
import com.lorneza.socketprovider.SocketApi
import com.lorneza.socketprovider.SocketSubscription
import com.soltetec.newstar.R
import com.soltetec.newstar.module.setctor.SectorMainActivity
import com.sina.ggt.sensorsdata.SensorsDataHelper

open class AvgChartFragment : Fragment(), ChartView2, QuoteUpdateCallback {
    private lateinit var chartQuoteDataProvider: GGTQuoteDataProvider
    private var quoteData: QuoteData? = null
    private var categoryInfo: CategoryInfo? = null
    private var timerAxis: TimerAxis? = null
    private lateinit var avgChartAdapter: AvgChartAdapter
    private var sectorId: String? = ""
    /**
     * The sign of this value picks the line colour through triColor; it is 0.0 unless the
     * upDown-taking newInstance or updateUpDown set it.
     */
    private var upDown = 0.0
    private var quoteSubscription: SocketSubscription? = null
    private var lineColor: AvgLineColor = AvgLineColor.COLOR_THEME
    private val lineType: LineType = LineType.avg
    private val fqType: FQType = FQType.QFQ
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument keys must match the ones written by newInstance.
        categoryInfo = arguments?.getParcelable("CategoryInfo")
        sectorId = arguments?.getString("SectorId", "")
        upDown = arguments?.getDouble("UpDown", 0.0) ?: 0.0
        lineColor = triColor
        categoryInfo?.avgLineColor = triColor
    }

    /**
     * Call this only after onViewCreated, because the lateinit avgChartAdapter is read here. It
     * recomputes the colour, stores it on categoryInfo and redraws through the adapter.
     */
    fun updateUpDown(upDown: Double) {
        this.upDown = upDown
        lineColor = triColor
        categoryInfo?.avgLineColor = triColor
        avgChartAdapter?.setCategoryInfo(categoryInfo)
        avgChartAdapter?.notifyDataChanged()
    }

    // Line colour follows the sign of the price change.
    private val triColor: AvgLineColor
        /**
         * For example, 1.5 gives COLOR_RED, -0.3 gives COLOR_GREEN and 0.0 gives COLOR_THEME; NaN
         * fails all three comparisons and ends in the last branch, COLOR_THEME.
         */
        private get() = if (upDown == 0.0) {
            AvgLineColor.COLOR_THEME
        } else if (upDown > 0) {
            AvgLineColor.COLOR_RED
        } else if (upDown < 0) {
            AvgLineColor.COLOR_GREEN
        } else {
            AvgLineColor.COLOR_THEME
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_avgchart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initQuoteDataProvider()
        initChartView()
        // The click does nothing without a context or with an empty sectorId; when it does run,
        // categoryInfo must be non-null for the tracking title.
        requireView().findViewById<FrameLayout>(R.id.fl_cover).setOnClickListener { v: View? ->
            if (context != null && !TextUtils.isEmpty(sectorId)) {
                SectorMainActivity.start(requireContext(), sectorId!!)
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_industrystock")
                    .withParam("title", categoryInfo!!.name)
                    .track()
            }
        }
    }

    /**
     * This re-adds the listeners that onPause removed, so callbacks resume before requestQuoteData
     * triggers a fresh load.
     */
    override fun onResume() {
        super.onResume()
        subscribeQuote()
        if (chartQuoteDataProvider != null) {
            chartQuoteDataProvider.addDataListener(this)
            chartQuoteDataProvider.addQuoteListener(this)
            chartQuoteDataProvider.setRealtimeEnabled(false)
        } else {
            initQuoteDataProvider()
        }
        requestQuoteData()
    }

    /**
     * The reference is kept after unsubscribing; the next subscribeQuote cancels it again and then
     * replaces it.
     */
    private fun unsubscribeQuote() {
        if (quoteSubscription != null) {
            quoteSubscription!!.unsubscribe()
        }
    }

    /**
     * Cancelling the previous subscription first keeps only one live quote subscription across
     * repeated resumes.
     */
    private fun subscribeQuote() {
        if (quoteSubscription != null) {
            quoteSubscription!!.unsubscribe()
        }
        quoteSubscription = SocketApi.subscribeQuote(categoryInfo?.stock)
    }

    /**
     * Removing both listeners stops data callbacks from reaching this fragment while it is paused.
     */
    override fun onPause() {
        super.onPause()
        unsubscribeQuote()
        chartQuoteDataProvider.removeDataListener(this)
        chartQuoteDataProvider.removeQuoteListener(this)
        chartQuoteDataProvider.requestRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        chartQuoteDataProvider.requestRefresh()
    }

    /**
     * The provider comes from getInstance keyed by categoryInfo. This fragment is the data
     * listener, and an empty callback is the quote listener.
     */
    private fun initQuoteDataProvider() {
        chartQuoteDataProvider = GGTQuoteDataProvider.getInstance(categoryInfo)
        chartQuoteDataProvider.setLineType(lineType)
        chartQuoteDataProvider.addDataListener(this)
        chartQuoteDataProvider.addQuoteListener(object : QuoteUpdateCallback {
            override fun onQuoteUpdate(quoteData: QuoteData?) {}
        })
        chartQuoteDataProvider.setLineType(lineType)
        chartQuoteDataProvider.setRealtimeEnabled(false)
    }

    /**
     * Falls back to BFQ when QuoteDataUtil reports that this line type cannot be adjusted for the
     * current category.
     */
    private fun resolveFqType(): FQType {
        return if (isLineTypeAvailable(lineType)) {
            fqType
        } else {
            FQType.BFQ
        }
    }

    // Whether price adjustment applies to this line type for the current category.
    private fun isLineTypeAvailable(lineType: LineType): Boolean {
        return QuoteDataUtil.supportsFq(lineType, categoryInfo?.id)
    }

    /**
     * The adapter receives timerAxis while it may still be null; buildTimerAxis supplies it later,
     * after the first data load.
     */
    private fun initChartView() {
        avgChartAdapter = AvgChartAdapter(requireContext())
        avgChartAdapter.setCategoryInfo(categoryInfo)
        avgChartAdapter.setTimerAxis(timerAxis)
        requireView().findViewById<AvgChartView<AvgChartAdapter>>(R.id.avg_chart)
                .setChartAdapter(avgChartAdapter)
        requireView().findViewById<AvgChartView<AvgChartAdapter>>(R.id.avg_chart).setDrawGridBackground(false)
        val leftAxis = requireView().findViewById<AvgChartView<AvgChartAdapter>>(R.id.avg_chart).axisLeft
        val rightAxis = requireView().findViewById<AvgChartView<AvgChartAdapter>>(R.id.avg_chart).axisRight
        val xAxis = requireView().findViewById<AvgChartView<AvgChartAdapter>>(R.id.avg_chart).getXAxis()
        leftAxis.c0(false)
        leftAxis.b0(false)
        leftAxis.m0(3, true)
        leftAxis.K0(intArrayOf(1))
        leftAxis.N0(false)
        rightAxis.c0(false)
        rightAxis.b0(false)
        rightAxis.a0(false)
        xAxis.c0(false)
        xAxis.b0(false)
        xAxis.a0(false)
    }

    /**
     * The axis is derived from the category's bondCategory and pushed into the existing adapter.
     */
    private fun buildTimerAxis() {
        timerAxis = TimerAxis.buildFromBondCategory(categoryInfo?.bondCategory, true)
        avgChartAdapter?.setTimerAxis(timerAxis)
    }

    /**
     * The result arrives asynchronously through onDataLoaded or onDataFailed, not as a return
     * value.
     */
    private fun requestQuoteData() {
        chartQuoteDataProvider.loadData(lineType, QueryType.NORMAL, resolveFqType())
    }

    /**
     * This reads the provider's cached list for the same line type and fq pair that
     * requestQuoteData used. A null list leaves the chart unchanged.
     */
    private fun refreshChartData() {
        val values = chartQuoteDataProvider.getQuoteList(lineType, resolveFqType())
        if (values != null) {
            avgChartAdapter.setData(values, categoryInfo, lineType)
        }
    }

    /**
     * This stores the latest quote, then redraws from the provider's cached list.
     */
    override fun onQuoteUpdate(quoteData: QuoteData?) {
        this.quoteData = quoteData
        refreshChartData()
    }

    /**
     * It reloads only when both the line type and the fq type match what this fragment requests;
     * any other combination is ignored.
     */
    override fun onLineChanged(lineType: LineType?, fqType: FQType?) {
        if (lineType != this.lineType || fqType != resolveFqType()) {
            return
        }
        chartQuoteDataProvider.loadData(this.lineType, QueryType.NORMAL, fqType)
    }

    /**
     * Loads for another category or line type are dropped, because the provider can serve other
     * listeners.
     */
    override fun onDataLoaded(values: List<QuoteData>?, categoryId: String?, lineType: LineType?,
                                   queryType: QueryType?, fqType: FQType?) {
        if (categoryInfo?.id != categoryId || this.lineType != lineType) {
            return
        }
        // The callback may come off the UI thread, so view work is posted to the activity; if the
        // fragment is detached, the activity is null and the result is dropped.
        activity?.runOnUiThread {
            if (values == null) {
                return@runOnUiThread
            }
            // An empty FUTURE result is ignored. An empty result of any other type only hides the
            // empty image.
            if (queryType == QueryType.FUTURE && values.isEmpty()) {
                return@runOnUiThread
            } else if (queryType != QueryType.FUTURE && values.isEmpty()) {
                hideEmptyImage()
            } else {
                val ivEmpty = view?.findViewById<ImageView>(R.id.iv_empty)
                ivEmpty?.visibility = View.GONE
                // The timer axis is built once, on the first non-empty load, before the chart is
                // filled.
                if (timerAxis == null) {
                    buildTimerAxis()
                }
                refreshChartData()
            }
        }
    }

    /**
     * A failed load builds the timer axis when it is still missing; otherwise it hides the empty image.
     */
    override fun onDataFailed(categoryId: String, lineType: LineType, queryType: QueryType, fqType: FQType) {
        if (timerAxis == null) {
            buildTimerAxis()
        } else {
            hideEmptyImage()
        }
    }

    private fun hideEmptyImage() {
        val ivEmpty = view?.findViewById<ImageView>(R.id.iv_empty)
        ivEmpty?.visibility = View.GONE
    }

    /**
     * Always returns false.
     */
    override fun isActive(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * No UpDown argument is written, so onCreate reads 0.0 and the line starts in COLOR_THEME.
         */
        fun newInstance(category: CategoryInfo, sectorId: String): AvgChartFragment {
            val fragment = AvgChartFragment()
            val bundle = Bundle()
            bundle.putParcelable("CategoryInfo", category)
            bundle.putString("SectorId", sectorId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The given upDown sets the initial line colour; for example, -2.0 starts the line in
         * COLOR_GREEN.
         */
        fun newInstance(category: CategoryInfo, sectorId: String, upDown: Double): AvgChartFragment {
            val fragment = AvgChartFragment()
            val bundle = Bundle()
            bundle.putParcelable("CategoryInfo", category)
            bundle.putString("SectorId", sectorId)
            bundle.putDouble("UpDown", upDown)
            fragment.arguments = bundle
            return fragment
        }
    }
}
