/*
 * Shows a single K-line chart for a course and tags each candle with the investment position held
 * on its trade date. The nested view model fetches the course's position history, keys it by
 * yyyy-MM-dd date and posts the map. The fragment stores that map and applies it to quotes
 * whenever the base chart reports loaded data. Releasing a touch on a tagged candle, or a
 * landscape delivery of the map, forwards a Bundle with the trade date and position type to the
 * registered AdjustListener: action code 1 for a tap, 2 for the latest position. onViewCreated
 * must read the course number from the arguments before calling loadData, which does nothing
 * without it.
 */
package com.soltetec.newstar.module.trendtrack.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nortevio.stock.chart.fragment.SingleKlineFragment
import com.nortevio.stock.chart.interaction.ChartAction
import com.nortevio.stock.chart.interaction.ChartGestureCallback
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.IndexLabel
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.view.OnIndexLabelsChangeListener
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.CombinedData
import com.luck.picture.lib.tools.DoubleUtils
import com.soltetec.newstar.R
import com.soltetec.newstar.module.adjust.AdjustListener
import com.soltetec.newstar.module.course.analytics.CourseSensorsTracker
import com.soltetec.newstar.module.adjust.util.AdjustRecordHelper
import com.soltetec.newstar.module.trendtrack.widget.chart.InvestmentMarkerRenderer
import com.soltetec.newstar.provider.framework.mvvm.ViewModelExtensions
import com.soltetec.newstar.support.utils.TimeFormatter as DateUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.trendtrack.TrendTimeValue
import com.sina.ggt.httpprovider.utils.ControlledRunner
import java.util.Comparator

class InvestmentPositionKlineFragment : SingleKlineFragment() {
    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access, so the
     * loaded map and latest position belong to the fragment's ViewModelStore rather than to its
     * view.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(InvestmentPositionViewModel::class.java) }

    private var markLabel: TextView? = null

    private var fullScreenView: ImageView? = null

    /**
     * Receives every adjust action; while null, taps on tagged candles and latest-position updates
     * are dropped, not queued.
     */
    private var callback: AdjustListener? = null

    private var courseNo: String? = null

    /**
     * Stays null until the first map is posted, and is set back to null when the view model posts
     * null; while null, onDataLoaded leaves quotes untouched.
     */
    private var investmentPositionMap: Map<String, ChartAction>? =
        null // trade date -> position type

    /**
     * Tags quotes in place. A quote gets a type only when the map holds a key equal to its
     * tradeDate formatted as yyyy-MM-dd, so the keys built in loadData must use the same form, and
     * unmatched quotes keep whatever type they had. The map is read only here, so storing a new
     * map does not by itself retag quotes already loaded.
     */
    override fun onDataLoaded(data: List<QuoteData>?) {
        data?.forEach { quote ->
            investmentPositionMap?.let {
                if (it.containsKey(quote.tradeDate.toString("yyyy-MM-dd"))) {
                    quote.investmentPositionType =
                        it.get(quote.tradeDate.toString("yyyy-MM-dd"))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_investment_position_kline,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        markLabel = view.findViewById(com.soltetec.uranus.R.id.mark_label)
        fullScreenView = view.findViewById(R.id.iv_full_screen)

        getKlineAdapter()?.run {
            setShowTradeLabels(true)
            setLineEnabled(true)
        }

        getKlineChartView()?.let { it.setSupport(InvestmentMarkerRenderer(it)) }
        getKlineChartView()?.axisLeft?.P0(22f)

        // Rebuilds the legend text from scratch on each change, colouring each label over its
        // whole length and separating labels with three spaces; for a null or empty list the
        // previous text is kept.
        getKlineChartView()?.setOnDrawLabelListener(object : OnIndexLabelsChangeListener {
            override fun onIndexLabelsChanged(labels: List<IndexLabel>?) {
                val spannable = SpannableStringBuilder()
                if (!labels.isNullOrEmpty()) {
                    for (index in labels.indices) {
                        val string = SpannableString(labels[index].text)
                        string.setSpan(
                            ForegroundColorSpan(labels[index].color),
                            0,
                            labels[index].text.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.append(string)
                        spannable.append("   ")
                    }
                    markLabel?.text = spannable
                }
            }
        })

        getIndexController()?.setGestureCallback(object : ChartGestureCallback {
            override fun onChartTapped(chart: Chart<out ChartData<*>>?, event: MotionEvent?): Boolean {
                return false
            }

            // Returns true whenever the release lands on this fragment's K-line chart, even when
            // no entry or position is found, and false for fast repeats or for any other chart.
            override fun onChartReleased(chart: Chart<out ChartData<*>>?, event: MotionEvent?): Boolean {
                if (DoubleUtils.isFastDoubleClick()) {
                    return false
                }

                if (chart != null && getKlineChartView() != null && chart === this@InvestmentPositionKlineFragment.getKlineChartView() && event != null) {
                    val position = chart.s(event.x, event.y)
                    // Cast without a check, so the chart's data must be CombinedData here.
                    val data = chart.data as CombinedData
                    val entry = data.getEntryForHighlight(position)
                    if (entry != null) {
                        if (entry.data is QuoteData) {
                            val quoteData = entry.data as QuoteData
                            // Only candles tagged by onDataLoaded with a type other than NONE
                            // produce an action; code 1 marks a user tap, as opposed to 2 for the
                            // latest position posted by the view model.
                            if (quoteData.investmentPositionType != ChartAction.NONE) {
                                callback?.run {
                                    val adjustInfo = Bundle()
                                    adjustInfo.putString("key_trade_date", quoteData.tradeDate.toString("yyyy-MM-dd"))
                                    adjustInfo.putSerializable("key_investment_position_type", quoteData.investmentPositionType)
                                    onAdjustAction(adjustInfo, 1)
                                }
                            }
                        }
                    }
                    return true
                }
                return false
            }

        })

        fullScreenView?.setOnClickListener {
            if (!DoubleUtils.isFastDoubleClick()) {
                CourseSensorsTracker.onClickDszzHp()
                // Only requests landscape; the latest position is forwarded later by the map
                // observer once the configuration reports landscape.
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        viewModel.run {
            // LiveData hands its current value to a newly registered observer, so after the view
            // is recreated the stored map is delivered again; in landscape that calls
            // postLatestPosition, which reaches the callback below with action code 2.
            positionMapLiveData.observe(viewLifecycleOwner, Observer { map ->
                investmentPositionMap = map
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    viewModel.postLatestPosition()
                }
            })

            positionChangeLiveData.observe(viewLifecycleOwner, Observer { data ->
                callback?.run {
                    val adjustInfo = Bundle()
                    adjustInfo.putString("key_trade_date", data.first)
                    adjustInfo.putSerializable("key_investment_position_type", data.second)
                    onAdjustAction(adjustInfo, 2)
                }
            })
        }

        // Must be read before loadData, which returns early while courseNo is null.
        courseNo = arguments?.getString("key_course_no")

        loadData()
    }

    fun loadData() {
        val courseNo = courseNo ?: return
        viewModel.loadData(courseNo)
    }

    fun clearCallback() {
        callback = null
    }

    fun setCallback(callback: AdjustListener) {
        this.callback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * The course number is stored under key_course_no, which onViewCreated reads back; a null
         * course number means the fragment never requests positions.
         */
        fun newInstance(category: CategoryInfo, courseNo: String?): InvestmentPositionKlineFragment {
            return InvestmentPositionKlineFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("CategoryInfo", category)
                    putString("key_course_no", courseNo)
                }
            }
        }
    }

    class InvestmentPositionViewModel: ViewModel() {
        private val controlledRunner = ControlledRunner<Unit>()

        val positionMapLiveData = MutableLiveData<Map<String, ChartAction>>()

        val positionChangeLiveData = MutableLiveData<Pair<String, ChartAction>>()

        /**
         * Holds the date and type of the newest entry with a non-null tradeTime from a successful
         * response; postLatestPosition posts nothing while it is null.
         */
        var latestPosition: Pair<String, ChartAction>? = null

        fun postLatestPosition() {
            latestPosition?.let { positionChangeLiveData.postValue(it) }
        }

        fun loadData(courseNo: String) {
            // The first block performs the request and builds the map; the second posts null,
            // which makes the fragment's observer clear its stored map.
            ViewModelExtensions.cancelPreviousThenRunBlock(this, controlledRunner, {
                val res = HttpApiFactory.getTrendTrackWrapperApi().getTrendHistoryPosition(courseNo)
                // A response that is not a success or has no data posts nothing, so the previous
                // map stays in place.
                if (res.isNewSuccess() && res.data != null) {
                    val investmentPositionMap: MutableMap<String, ChartAction> = mutableMapOf()
                    // Sorted by trade time, newest first
                    val trendTimeValues = (res.data!!.trendTimeValueList ?: emptyList())
                        .sortedWith(TradeTimeComparator())
                    // Entries without a tradeTime are skipped. If two entries format to the same
                    // date, the later one in this newest-first order, that is the older one,
                    // overwrites the earlier.
                    trendTimeValues.forEach { trendTimeValue ->
                        trendTimeValue.tradeTime?.let { tradeTime ->
                            val date = DateUtils.formatYMDDate(tradeTime)
                            investmentPositionMap[date] = AdjustRecordHelper.toChartAdjustType(trendTimeValue.positionType)
                        }
                    }
                    // Because the comparator puts null tradeTimes last, the first entry has a null
                    // tradeTime only when all of them do, and then latestPosition is not updated.
                    if (trendTimeValues.isNotEmpty() && trendTimeValues.first().tradeTime != null) {
                        val date = DateUtils.formatYMDDate(trendTimeValues.first().tradeTime!!)
                        latestPosition = Pair(date, AdjustRecordHelper.toChartAdjustType(trendTimeValues.first().positionType))
                    }
                    positionMapLiveData.postValue(investmentPositionMap)
                }
            }, {
                positionMapLiveData.postValue(null)
            })
        }

        private class TradeTimeComparator: Comparator<TrendTimeValue> {
            override fun compare(o1: TrendTimeValue, o2: TrendTimeValue): Int {
                // The arguments are swapped to sort in descending order; compareValues treats null
                // as smaller than any value, so after the swap nulls go last. For tradeTimes 100,
                // null, 300 the order becomes 300, 100, null.
                return compareValues(o2.tradeTime, o1.tradeTime)
            }
        }
    }
}
