/*
 * Shows a five-axis radar chart of a group's scores, fetched over the network by group id, inside
 * a view that the host can hide. When the view is created, the fetch starts and a placeholder
 * chart with all-zero entries is drawn. A successful response makes the view visible and redraws
 * the chart with the real scores. A failed or unsuccessful response hides the view. Each show or
 * hide is also reported to the host through a callback. Pending requests are cancelled in
 * onDestroy.
 */
package com.soltetec.newstar.module.dragon.compose.analysis

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.soltetec.aidiagnosis.widget.radar.DragonRadarChart
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.NumberFormatUtils
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.dragon.compose.detail.DragonRadarDialog
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonRadar
import io.reactivex.disposables.CompositeDisposable

/**
 * The visibilityListener receives 1 when the content is shown and -1 when it is hidden.
 */
class DragonRadarFragment(
    val activity: FragmentActivity,
    private val groupId: String,
    private val visibilityListener: (Int) -> Unit
) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * Created once and reused, so the isAdded check on later taps sees the same instance.
     */
    private val dialog by lazy {
        DragonRadarDialog()
    }

    /**
     * Holds the request subscription, so onDestroy can cancel it.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadDragonRadar(groupId = groupId)
        setEmptyData()
        contentView?.findViewById<ImageView>(R.id.ivQuestion)?.setOnClickListener {
            // Skips showNow while the dialog is already added, so repeated taps open it only once.
            if (!dialog.isAdded) {
                dialog.showNow(activity.supportFragmentManager, "AiAdjustDialog")
            }
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_analysis_radar, container, false)
    }

    fun loadDragonRadar(groupId: String) {
        disposables.add(
            HttpApiFactory.getPlateVaneApi()
                .getDragonRadar(groupId)
                .applySchedulers()
                .subscribeWith(object : ResultSubscriber<Result<DragonRadar>>() {
                    override fun onNext(result: Result<DragonRadar>) {
                        // Both a null result and a result that fails isNewSuccess take the hiding
                        // branch.
                        if (result != null && result.isNewSuccess()) {
                            // Passing true shows the content; the name does not match what the
                            // flag does here.
                            setLoading(true)
                            bindRadar(result.data)
                        } else {
                            setLoading()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        setLoading()
                    }
                })
        )
    }

    /**
     * The default false hides contentView and reports -1; true shows it and reports 1.
     */
    private fun setLoading(loading: Boolean = false) {
        if (loading) {
            contentView?.setVisible()
            visibilityListener.invoke(1)
        } else {
            contentView?.setGone()
            visibilityListener.invoke(-1)
        }
    }

    //region 设置无数据
    private fun setEmptyData() {
        // Five zero-valued entries keep the pentagon shape when there are no scores; Color.WHITE
        // is attached as each entry's data object.
        val entries = arrayListOf<RadarEntry>()
        repeat(5) {
            entries.add(RadarEntry(0f, Color.WHITE))
        }
        showRadarData(entries)
    }

    private fun bindRadar(data: DragonRadar?) {
        // A null payload leaves the chart as it is, and the view stays visible because
        // setLoading(true) has already run.
        if (data == null) return
        val entries = arrayListOf<RadarEntry>()
        // The axis order is fixed: ability, risk, earnings, volatility, error. A missing score
        // becomes 0f before rounding; for example, a null riskScore plots as 0.
        val abilityFloat = NumberFormatUtils.roundFloat(data.abilityScore?.toFloat() ?: 0f)
        entries.add(RadarEntry(abilityFloat, 2))
        val riskFloat = NumberFormatUtils.roundFloat(data.riskScore?.toFloat() ?: 0f)
        entries.add(RadarEntry(riskFloat, 2))
        val profitFloat = NumberFormatUtils.roundFloat(data.earningsScore?.toFloat() ?: 0f)
        entries.add(RadarEntry(profitFloat, 2))
        val fluctuationFloat = NumberFormatUtils.roundFloat(data.volatilityScore?.toFloat() ?: 0f)
        entries.add(RadarEntry(fluctuationFloat, 2))
        val errorFloat = NumberFormatUtils.roundFloat(data.errorScore?.toFloat() ?: 0f)
        entries.add(RadarEntry(errorFloat, 2))
        showRadarData(entries)
    }

    private fun showRadarData(entries: ArrayList<RadarEntry>) {
        // The data set is styled after it is wrapped in RadarData; this works because both refer
        // to the same object.
        val radarDataSet = RadarDataSet(entries, "")
        val radarData = RadarData(radarDataSet)
        styleDataSet(radarDataSet)
        // The chart is reconfigured on every data update, both the placeholder and the real
        // scores.
        configureChart()
        setChartData(radarData)
    }

    private fun setChartData(radarData: RadarData) {
        contentView?.findViewById<DragonRadarChart>(R.id.radarChart)?.apply {
            // Every redraw sets the label formatter again before the new data is assigned.
            xAxis?.valueFormatter = AbilityValueFormatter
            data = radarData
            invalidate()
        }
    }

    private fun styleDataSet(dataSet: RadarDataSet?) {
        val discreteMainColor = ContextCompat.getColor(activity, R.color.white)
        dataSet?.apply {
            setDrawFilled(true)
            // The fill alpha is 125 on a 0 to 255 scale, which is roughly half opaque.
            fillAlpha = 125
            fillColor = ContextCompat.getColor(activity, R.color.radar_full_color)
            setDrawValues(false)
            lineWidth = 1f
            color = discreteMainColor
        }
    }

    private fun configureChart() {
        val discreteMainColor = ContextCompat.getColor(activity, R.color.white)
        contentView?.findViewById<DragonRadarChart>(R.id.radarChart)?.apply {
            setNoDataText(null)
            setTouchEnabled(false) //是否允许交互
            webColor = discreteMainColor //设置网格颜色
            webColorInner = discreteMainColor
            description?.isEnabled = false
            legend?.isEnabled = false
            yAxis?.isEnabled = false
            isHighlightPerTapEnabled = false
            xAxis?.i(10f)
            xAxis?.textColor = discreteMainColor
            xAxis?.V(discreteMainColor)
            xAxis?.setGridColor(discreteMainColor)
            h(1000)
            j(1000)
            yAxis?.Y(0f)
            yAxis?.X(100f)
            // The y axis runs from a minimum of 0 to a maximum of 100. Forcing 5 labels gives grid
            // steps of 0, 25, 50, 75 and 100.
            yAxis?.setLabelCount(5, true)
        }
    }

    private object AbilityValueFormatter : IAxisValueFormatter {
        /**
         * Ignores value and axis and returns one fixed label for every axis position.
         */
        override fun getFormattedValue(value: Float, axis: AxisBase?): String? {
            return "获利能力"
        }
    }

    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // Calling clear cancels any pending request, so its callbacks cannot touch the view after
        // destroy. Because disposables is lazy, this line creates the container if it was never
        // used.
        disposables.clear()
    }
}
