/*
 * Shows a three-row heat map (amplitude, volume ratio, turnover) of up to twenty trading days for
 * one group, and tells the host whether content is shown. loadHotData fetches the data, pads or
 * trims it to a fixed count and sorts it by day. bindHotData then splits each entry into three
 * parallel value lists and sets the has-flags. showHeatMap and buildRows turn those lists into
 * colored cells under shared date labels. Colors come from fixed percentage bands, and missing
 * values map to the gray fallback.
 */
package com.soltetec.newstar.module.dragon.compose.analysis

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.android.kotlin.ext.getResString
import com.soltetec.android.kotlin.ext.safeValue
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.PlateMapState
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.RectItemBean
import com.soltetec.newstar.module.quote.quote.quotelist.plate.util.QuoteColorUtils
import com.soltetec.newstar.module.techstockselect.widget.StockHeapMapView
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonHotData
import io.reactivex.disposables.CompositeDisposable

/**
 * mListener receives 1 when the content view is shown and -1 when it is hidden, whether that
 * follows a failed response or an error.
 */
class DragonHotFragment(
    private val activity: FragmentActivity,
    private val groupId: String,
    private val mListener: (Int) -> Unit,
) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * Holds the request subscription so onDestroy can cancel it before the view goes away.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Every successful response is padded or trimmed to exactly this many entries, so the map
     * always has twenty columns.
     */
    private val maxCount: Int = 20
    /**
     * Marks a missing metric; scaled by 100 it becomes -100, which falls outside every color band
     * and gets the gray fallback.
     */
    private val emptyValue: Double = -1.0

    /**
     * 是否存在有效的振幅
     */
    private var hasAmplitude = false

    /**
     * 是否存在有效的量比
     */
    private var hasVolRatio = false

    /**
     * 是否存在有效的换手
     */
    private var hasTurnover = false

    /**
     * 振幅
     */
    private var amplitudes: ArrayList<Double> = ArrayList()

    /**
     * 量比
     */
    private var volRatios: ArrayList<Double> = ArrayList()

    /**
     * 换手
     */
    private var turnoverRatios: ArrayList<Double> = ArrayList()

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val inflateView = inflater.inflate(R.layout.view_analysis_hot, container, false)
        return inflateView
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        loadHotData(groupId)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * 加载热力图数据
     */
    fun loadHotData(groupId: String) {
        // On success the map step reshapes the data off the main thread. With 15 entries, 5 blank
        // DragonHotData are appended; with 25, only the first 20 are kept.
        disposables.add(HttpApiFactory.getPlateVaneApi().getDragonHot(groupId)
            .map {
                if (it.isNewSuccess()) {
                    val ohlcs = mutableListOf<DragonHotData>()
                    val size = it.data?.size ?: 0
                    if (size < maxCount) {
                        ohlcs.addAll(it.data.orEmpty())
                        val addCount = maxCount - size
                        for (i in 0 until addCount) {
                            ohlcs.add(DragonHotData())
                        }
                    } else {
                        it.data.take(maxCount).also(ohlcs::addAll)
                    }
                    if (ohlcs.size > 1) {
                        // compareBy puts entries with a null tradeDay ahead of dated ones, so any
                        // blank padding lands in the leftmost columns.
                        ohlcs.sortWith(compareBy { item -> item.tradeDay })
                    }
                    // Replaces the response payload in place, so onNext receives the padded,
                    // sorted list.
                    it.data = ohlcs
                }
                return@map it
            }.applySchedulers().subscribeWith(object : ResultSubscriber<Result<List<DragonHotData>>>() {
                override fun onNext(result: Result<List<DragonHotData>>) {
                    // Binding happens before the content is made visible, so the map has data by
                    // the time it appears.
                    if (result != null && result.isNewSuccess()) {
                        bindHotData(result.data)
                        setLoadingVisible(true)
                    } else {
                        setLoadingVisible()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    setLoadingVisible()
                }
            })
        )
    }

    /**
     * 显示或隐藏内容视图，并通知回调
     */
    private fun setLoadingVisible(visible: Boolean = false) {
        // Despite the name, true reveals the content view and false hides it; the default is the
        // hidden case.
        if (visible) {
            getContentView()?.setVisible()
            mListener(1)
        } else {
            getContentView()?.setGone()
            mListener(-1)
        }
    }

    private fun formatTradeDays(list: List<DragonHotData>): List<String> {
        return list.map {
            // A missing tradeDay is formatted as the timestamp -1 so that every entry still yields
            // one axis label.
            DateUtils2.formatTimestampOptional(it.tradeDay ?: emptyValue.toLong(), true)
        }
    }

    /**
     * 绑定热力图数据
     */
    private fun bindHotData(list: List<DragonHotData>?) {
        // The three lists are cleared on every bind; otherwise a reload would append to the
        // previous values. A null list stops here, before drawing.
        getContentView()?.findViewById<StockHeapMapView>(R.id.vHotMap)?.setVisible()
        amplitudes.clear()
        volRatios.clear()
        turnoverRatios.clear()
        if (list == null) return
        list.forEach {
            // Only a strictly positive value sets the flag, so a row of zeros counts as having no
            // valid data.
            var amplitude = it.amplitude?.safeValue() ?: emptyValue
            if (amplitude > 0) {
                hasAmplitude = true
            }
            amplitudes.add(amplitude)
            var volRatio = it.volRatio?.safeValue() ?: emptyValue
            if (volRatio > 0) {
                hasVolRatio = true
            }
            volRatios.add(volRatio)
            var turnoverRatio = it.turnoverRatio?.safeValue() ?: emptyValue
            if (turnoverRatio > 0) {
                hasTurnover = true
            }
            turnoverRatios.add(turnoverRatio)
        }
        // The value lists and the axis labels are built from the same list, so index i refers to
        // the same day in each.
        showHeatMap(list)
    }

    /**
     * 绘制热力图
     */
    private fun showHeatMap(list: List<DragonHotData>) {
        val axisItems = formatTradeDays(list)
        val mapStates = buildRows(axisItems)
        getContentView()?.findViewById<StockHeapMapView>(R.id.vHotMap)?.setData(axisItems, mapStates)
    }

    /**
     * 构建项目数据
     */
    private fun buildRows(axisItems: List<String>): List<PlateMapState> {
        val rows = mutableListOf<PlateMapState>()

        // Rows are added in a fixed order: amplitude, volume ratio, then turnover. A row's count
        // is set to its position (1, 2 or 3) only when that row has no positive value.
        val amplitudeRect = buildHeatRow(axisItems, activity.getResString(R.string.amplitude), amplitudes)
        if (!hasAmplitude) {
            amplitudeRect.count = 1
        }
        rows.add(amplitudeRect)

        val volRatioRect = buildHeatRow(axisItems, activity.getResString(R.string.vol_ratio), volRatios)
        if (!hasVolRatio) {
            volRatioRect.count = 2
        }
        rows.add(volRatioRect)

        val turnoverRect = buildHeatRow(axisItems, activity.getResString(R.string.turn_over), turnoverRatios)
        if (!hasTurnover) {
            turnoverRect.count = 3
        }
        rows.add(turnoverRect)

        return rows
    }

    /**
     * 构建行数据
     */
    private fun buildHeatRow(axisItems: List<String>, title: String, values: List<Double>): PlateMapState {
        val amplitudeRect = PlateMapState()
        amplitudeRect.unit = title
        for (amplitude in values.indices) {
            // The row type is chosen by matching the title against the resource strings. Amplitude
            // and turnover are multiplied by 100 before banding, while volume ratio is passed
            // through unscaled.
            val color: Int = when (title) {
                activity.getResString(R.string.vol_ratio) -> QuoteColorUtils.getVolumeRatioColor(context, values[amplitude])
                // For example, a turnover of 0.025 becomes 2.5, which falls in the [1, 3) band.
                activity.getResString(R.string.turn_over) -> volRatioColor(context, values[amplitude] * 100)
                else -> context.amplitudeColor(values[amplitude] * 100)
            }
            // The cell keeps the raw, unscaled value alongside its color and date label.
            amplitudeRect.items.add(RectItemBean(color, axisItems[amplitude], values[amplitude]))
        }
        return amplitudeRect
    }

    /**
     * 振幅颜色（按百分比分档）
     */
    private fun Context.amplitudeColor(value: Double?): Int {
        // The lowest band starts above zero, so an amplitude of exactly 0 gets the gray fallback.
        // An amplitude of 0.045 becomes 4.5, which falls in the [4, 5) band.
        return when {
            value == null -> ContextCompat.getColor(this, R.color.color_ffdddddd)
            value > 0 && value < 2 -> ContextCompat.getColor(this, R.color.color_f6dada)
            value >= 2 && value < 3 -> ContextCompat.getColor(this, R.color.color_f3c5c5)
            value >= 3 && value < 4 -> ContextCompat.getColor(this, R.color.color_ee9b9b)
            value >= 4 && value < 5 -> ContextCompat.getColor(this, R.color.color_e97171)
            value >= 5 && value < 7 -> ContextCompat.getColor(this, R.color.color_e44747)
            value >= 7 -> ContextCompat.getColor(this, R.color.color_ffe12828)
            else -> ContextCompat.getColor(this, R.color.color_ffdddddd)
        }
    }

    /**
     * 换手颜色（按百分比分档）
     */
    private fun volRatioColor(context: Context, volRatio: Double?): Int {
        // Used for turnover. Unlike amplitudeColor, the lowest band includes 0, so a zero turnover
        // gets the lightest red rather than gray; negative values get gray.
        return when {
            volRatio == null -> ContextCompat.getColor(context, R.color.color_ffdddddd)
            volRatio >= 0 && volRatio < 0.5 -> ContextCompat.getColor(context, R.color.color_f6dada)
            volRatio >= 0.5 && volRatio < 1 -> ContextCompat.getColor(context, R.color.color_f3c5c5)
            volRatio >= 1 && volRatio < 3 -> ContextCompat.getColor(context, R.color.color_ee9b9b)
            volRatio >= 3 && volRatio < 6 -> ContextCompat.getColor(context, R.color.color_e97171)
            volRatio >= 6 && volRatio < 10 -> ContextCompat.getColor(context, R.color.color_e44747)
            volRatio >= 10 -> ContextCompat.getColor(context, R.color.color_ffe12828)
            else -> ContextCompat.getColor(context, R.color.color_ffdddddd)
        }
    }
}
