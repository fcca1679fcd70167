/*
 * Connects a CategoryChart's indicator loading to two chart data holders. Each request method asks
 * category to load one indicator, and category hands the result to the matching on…Data override,
 * because the dispatcher registers itself as category's data callback. Every path is gated on
 * indicatorConfig naming that indicator: lineColor for indicators drawn into chartView, and
 * lineName for TJQ, BULL_BEAR and RAINBOW, which go to fullChartView. Most paths also run a
 * visibility check for categoryInfo and the configured lineType, and any failed check or null
 * dependency drops the request or result without notice. Every delivery pushes the touch handler's
 * start and end indices with setRange before handing over the data.
 */
package com.nortevio.stock.chart.guide

import com.nortevio.stock.chart.callback.CategoryChart
import com.nortevio.stock.chart.callback.ChartIndicatorCallback
import com.nortevio.stock.chart.indicator2.isRirVisible
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.nortevio.stock.chart.model.AmbitionIndexBean
import com.nortevio.stock.chart.model.BullBearData
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.DDXGrp
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.FiveColorsVolBean
import com.nortevio.stock.chart.model.FundFlowGrp
import com.nortevio.stock.chart.model.IndexAmbitionParameterType
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.MainJettonBean
import com.nortevio.stock.chart.model.RainbowIndexBean
import com.nortevio.stock.chart.model.RirBean
import com.nortevio.stock.chart.model.TjqBean
import com.nortevio.stock.chart.model.TrendHongtuBean
import com.nortevio.stock.chart.model.UpSpaceData
import com.nortevio.stock.chart.model.WinData
import com.nortevio.stock.chart.util.CategoryFeatures
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder
import com.nortevio.stock.chart.view.chartdata.CombinedChartData
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.HashMap

/**
 * 指标数据刷新逻辑
 */
@NBSInstrumented
internal class IndicatorDataDispatcher(
    private val category: CategoryChart?,
    private val fullChartView: ChartDataBuilder?,
    private val chartView: CombinedChartData?,
    private val categoryInfo: CategoryInfo?,
    private val touchHandler: ChartTouchHandler?,
    private var indicatorConfig: IndicatorLineInfo?
) : ChartIndicatorCallback {

    /**
     * Registering here means results can arrive as soon as the dispatcher is built; detach and
     * attach later remove and restore this registration.
     */
    init {
        category?.setDataCallback(this)
    }

    override fun onTrendHongtuData(
        tuData: HashMap<String?, TrendHongtuBean>?,
        type: LineType?
    ) {
        // The configured key must be TREND_HONGTU, and touchHandler, chartView and category must
        // all be present. Category is not used below, but its absence still drops the data. If the
        // visibility test then fails, the result is ignored and nothing is redrawn.
        if (indicatorConfig?.lineColor == "TREND_HONGTU"
            && touchHandler != null
            && chartView != null
            && category != null
        ) {
            if (CategoryFeatures.isTrendHongtuVisible(categoryInfo, indicatorConfig?.lineType)) {
                // The range is read from the touch handler at delivery time, not at request time,
                // so a scroll between request and response uses the newer indices. setRange always
                // comes before the setter.
                chartView.setRange(touchHandler.startIndex, touchHandler.endIndex)
                chartView.setTrendHongtuData(tuData, indicatorConfig?.lineColor, type)
            }
        }
    }

    /**
     * Unlike most deliveries, main-fund data is not rechecked for visibility here. It is drawn
     * whenever the key matches and the dependencies are present.
     */
    override fun onFundFlowData(
        fundFlowGrp: HashMap<String?, FundFlowGrp>?,
        type: LineType?
    ) {
        if (indicatorConfig?.lineColor == "MAIN_FUNDS"
            && touchHandler != null
            && chartView != null
            && category != null
        ) {
            chartView.setRange(touchHandler.startIndex, touchHandler.endIndex)
            chartView.setFundFlowData(fundFlowGrp, indicatorConfig?.lineColor, type)
        }
    }

    override fun onMainJettonData(
        capitalData: HashMap<String?, MainJettonBean>?,
        type: LineType?
    ) {
        if (indicatorConfig?.lineColor == "MAIN_JETTON"
            && touchHandler != null
            && chartView != null
            && category != null
        ) {
            if (CategoryFeatures.isMainJettonVisible(categoryInfo, indicatorConfig?.lineType)) {
                chartView.setRange(touchHandler.startIndex, touchHandler.endIndex)
                chartView.setMainJettonData(capitalData, indicatorConfig?.lineColor, type)
            }
        }
    }

    override fun onUpSpaceData(
        upSpaceData: HashMap<String?, UpSpaceData>?,
        type: LineType?
    ) {
        if (indicatorConfig?.lineColor == "UPSPACE"
            && touchHandler != null
            && chartView != null
            && category != null
        ) {
            // The arguments match those requestUpSpace passes, including the trailing true, so
            // request and delivery test the same condition while categoryInfo and lineType are
            // unchanged.
            if (CategoryFeatures.isUpSpaceVisible(
                    categoryInfo,
                    indicatorConfig?.lineType,
                    true
                )
            ){
                chartView.setRange(touchHandler.startIndex, touchHandler.endIndex)
                chartView.setUpSpaceData(upSpaceData, indicatorConfig?.lineColor, type)
            }
        }
    }

    override fun onTjqData(tuData: HashMap<String?, TjqBean>?, type: LineType?) {
        // TJQ is matched by lineName rather than lineColor and rendered into fullChartView, so a
        // config whose lineColor is TJQ does not reach this branch.
        if (indicatorConfig?.lineName == "TJQ"
            && touchHandler != null
            && fullChartView != null
            && category != null
        ) {
            if (CategoryFeatures.isTjqVisible(categoryInfo, indicatorConfig?.lineType)) {
                fullChartView.setRange(touchHandler.startIndex, touchHandler.endIndex)
                fullChartView.setTjqData(tuData, indicatorConfig?.lineName, type)
            }
        }
    }

    override fun onWinData(winData: HashMap<String?, WinData>?, type: LineType?) {
        if (indicatorConfig?.lineColor == "WIN"
            && touchHandler != null
            && chartView != null
            && category != null
        ) {
            if (CategoryFeatures.isWinVisible(categoryInfo, indicatorConfig?.lineType)) {
                chartView.setRange(touchHandler.startIndex, touchHandler.endIndex)
                chartView.setWinData(winData, indicatorConfig?.lineColor, type)
            }
        }
    }

    override fun onFiveColorsVolData(
        sdzbMap: HashMap<String?, FiveColorsVolBean>?,
        type: LineType?
    ) {
        if (indicatorConfig?.lineColor == "FIVE_COLOR"
            && touchHandler != null
            && chartView != null
            && category != null
        ) {
            if (CategoryFeatures.isFiveColorsVolVisible(
                    categoryInfo,
                    indicatorConfig?.lineType
                )
            ) {
                chartView.setRange(touchHandler.startIndex, touchHandler.endIndex)
                chartView.setFiveColorsVolData(sdzbMap, indicatorConfig?.lineColor, type)
            }
        }
    }

    /**
     * As with main funds, DDX has no visibility test at delivery; isDdxVisible is consulted only
     * in requestDdx.
     */
    override fun onDdxData(ddxData: HashMap<String?, DDXGrp>?, type: LineType?) {
        if (indicatorConfig?.lineColor == "DDX"
            && touchHandler != null
            && chartView != null
            && category != null
        ) {
            chartView.setRange(touchHandler.startIndex, touchHandler.endIndex)
            chartView.setDdxData(ddxData, indicatorConfig?.lineColor, type)
        }
    }

    override fun onRirData(rirMap: HashMap<String?, RirBean>?, type: LineType?) {
        if (indicatorConfig?.lineColor == "RIR"
            && touchHandler != null
            && chartView != null
            && category != null
        ) {
            // Delivery uses CategoryFeatures.isRirVisible while requestRir uses the top-level
            // isRirVisible. For a requested result to be drawn, both must hold for the same
            // categoryInfo and lineType.
            if (CategoryFeatures.isRirVisible(
                    categoryInfo,
                    indicatorConfig?.lineType
                )
            ) {
                chartView.setRange(touchHandler.startIndex, touchHandler.endIndex)
                chartView.setRirData(rirMap, indicatorConfig?.lineColor, type)
            }
        }
    }

    override fun onAmbitionIndexData(
        result: HashMap<String?, AmbitionIndexBean>?,
        type: LineType?,
        paramType: IndexAmbitionParameterType?
    ) {
        if (indicatorConfig?.lineColor == "AMBITION"
            && touchHandler != null
            && chartView != null
            && category != null
        ) {
            // A null paramType drops the result even when the key and visibility match. This way
            // setAmbitionData always receives a non-null parameter type.
            if (CategoryFeatures.isIndexAmbitionVisible(
                    categoryInfo,
                    indicatorConfig?.lineType
                ) && paramType != null
            ) {
                chartView.setRange(touchHandler.startIndex, touchHandler.endIndex)
                chartView.setAmbitionData(result, indicatorConfig?.lineColor, type, paramType)
            }
        }
    }

    override fun onBullBearData(data: HashMap<String?, BullBearData>?, type: LineType?) {
        // Bull-bear visibility is decided by category.supportsBullBear instead of
        // CategoryFeatures. The comparison with true also treats a null category as unsupported,
        // which stands in for the separate category null check.
        if (indicatorConfig?.lineName == "BULL_BEAR"
            && touchHandler != null
            && fullChartView != null
            && category?.supportsBullBear(indicatorConfig?.lineType) == true
        ) {
            fullChartView.setRange(touchHandler.startIndex, touchHandler.endIndex)
            fullChartView.setBullBearData(data, indicatorConfig?.lineName, type)
        }
    }

    override fun onRainbowIndexData(result: HashMap<String?, RainbowIndexBean>?, type: LineType?) {
        if (indicatorConfig?.lineName == "RAINBOW"
            && touchHandler != null
            && fullChartView != null
            && category != null
        ) {
            if (CategoryFeatures.isRainbowVisible(categoryInfo, indicatorConfig?.lineType)) {
                fullChartView.setRange(touchHandler.startIndex, touchHandler.endIndex)
                fullChartView.setRainbowData(result, indicatorConfig?.lineName, type)
            }
        }
    }


    /**
     * 加入 AMBITION 指标
     * @param fqType 复权类型
     * @param indexAmbitionParameterType 参数类型
     */
    fun requestAmbition(
        fqType: FQType,
        indexAmbitionParameterType: IndexAmbitionParameterType?
    ) {
        // Loading starts only when category, visibility and chartView pass, the key is AMBITION
        // and a parameter type is given; otherwise nothing is requested.
        if (category != null
            && CategoryFeatures.isIndexAmbitionVisible(
                categoryInfo,
                indicatorConfig?.lineType
            ) && chartView != null
        ) {
            if (indicatorConfig?.lineColor == "AMBITION" && indexAmbitionParameterType != null) {
                category.loadAmbition(
                    indicatorConfig?.lineType, fqType,
                    indexAmbitionParameterType!!
                )
            }
        }
    }

    /**
     * 加入bull bear
     *
     * @param fqType 复权类型
     */
    fun requestBullBear(fqType: FQType) {
        // Mirrors the gate in onBullBearData: supportsBullBear for the line type, fullChartView
        // present, and lineName BULL_BEAR.
        if (category != null
            && category?.supportsBullBear(indicatorConfig?.lineType) == true
            && fullChartView != null
        ) {
            if (indicatorConfig?.lineName == "BULL_BEAR") {
                category.loadBullBear(indicatorConfig?.lineType, fqType)
            }
        }
    }

    /**
     * 加入 DDX 指标
     * @param fqType 复权类型
     */
    fun requestDdx(fqType: FQType) {
        // The DDX request requires chartView even though loading only talks to category, since
        // chartView is where onDdxData draws the result.
        if (category != null
            && CategoryFeatures.isDdxVisible(categoryInfo, indicatorConfig?.lineType)
            && chartView != null
        ) {
            if (indicatorConfig?.lineColor == "DDX") {
                category.loadDdx(indicatorConfig?.lineType, fqType)
            }
        }
    }


    /**
     * 加入五彩量
     *
     * @param fqType 复权类型
     */
    fun requestFiveColor(fqType: FQType) {
        // onFiveColorsVolData repeats this same isFiveColorsVolVisible test, so the FIVE_COLOR key
        // and the visibility must both still hold when the data returns.
        if (category != null
            && CategoryFeatures.isFiveColorsVolVisible(categoryInfo, indicatorConfig?.lineType)
            && chartView != null
        ) {
            if (indicatorConfig?.lineColor == "FIVE_COLOR") {
                category.loadFiveColors(indicatorConfig?.lineType, fqType)
            }
        }
    }

    /**
     * 加入主力资金
     * @param fqType 复权类型
     */
    fun requestMainFunds(fqType: FQType) {
        if (category != null
            && CategoryFeatures.isMainFundVisible(categoryInfo, indicatorConfig?.lineType)
            && chartView != null
        ) {
            // MAIN_FUNDS is the same string onFundFlowData matches, so both sides must change
            // together if the key is renamed.
            if (indicatorConfig?.lineColor == "MAIN_FUNDS") {
                category.loadMainFunds(indicatorConfig?.lineType, fqType)
            }
        }
    }

    /**
     * 加入主力筹码
     *
     * @param fqType 复权类型
     */
    fun requestMainJetton(fqType: FQType) {
        // Uses the same visibility function as onMainJettonData, so request and delivery agree
        // while categoryInfo and lineType are unchanged.
        if (category != null
            && CategoryFeatures.isMainJettonVisible(categoryInfo, indicatorConfig?.lineType)
            && chartView != null
        ) {
            if (indicatorConfig?.lineColor == "MAIN_JETTON") {
                category.loadMainJetton(indicatorConfig?.lineType, fqType)
            }
        }
    }


    /**
     * 加入 TJQ 指标
     *
     * @param fqType 复权类型
     */
    fun requestTjq(fqType: FQType) {
        // fullChartView, not chartView, gates the TJQ request because onTjqData renders there.
        if (category != null
            && CategoryFeatures.isTjqVisible(categoryInfo, indicatorConfig?.lineType)
            && fullChartView != null
        ) {
            if (indicatorConfig?.lineName == "TJQ") {
                category.loadTjq(indicatorConfig?.lineType, fqType)
            }
        }
    }

    /**
     * 加入 TREND_HONGTU 指标
     *
     * @param fqType 复权类型
     */
    fun requestTrendHongtu(fqType: FQType) {
        if (category != null
            && CategoryFeatures.isTrendHongtuVisible(categoryInfo, indicatorConfig?.lineType)
            && chartView != null
        ) {
            // TREND_HONGTU is also the label GuideHelper gives its guide.
            if (indicatorConfig?.lineColor == "TREND_HONGTU") {
                category.loadTrendHongtu(indicatorConfig?.lineType, fqType)
            }
        }
    }

    /**
     * 加入上行空间指标
     *
     * @param fqType 复权类型
     */
    fun requestUpSpace(fqType: FQType) {
        if (category != null
            && CategoryFeatures.isUpSpaceVisible(categoryInfo, indicatorConfig?.lineType, true)
            && chartView != null
        ) {
            if (indicatorConfig?.lineColor == "UPSPACE") {
                category.loadUpSpace(indicatorConfig?.lineType, fqType)
            }
        }
    }


    /**
     * 加入 WIN 指标
     *
     * @param fqType 复权类型
     */
    fun requestWin(fqType: FQType) {
        // This request is gated on chartView, the view that onWinData renders into.
        if (category != null
            && CategoryFeatures.isWinVisible(categoryInfo, indicatorConfig?.lineType)
            && chartView != null
        ) {
            // Only the WIN key triggers loadWin; onWinData, the receiving callback, rechecks the
            // key and isWinVisible.
            if (indicatorConfig?.lineColor == "WIN") {
                category.loadWin(indicatorConfig?.lineType, fqType)
            }
        }
    }

    // 加入彩虹
    fun requestRainbow(fqType: FQType) {
        // Like TJQ and bull-bear, rainbow is keyed by lineName and tied to fullChartView.
        if (category != null
            && CategoryFeatures.isRainbowVisible(categoryInfo, indicatorConfig?.lineType)
            && fullChartView != null
        ) {
            if (indicatorConfig?.lineName == "RAINBOW") {
                category.loadRainbow(indicatorConfig?.lineType, fqType)
            }
        }
    }

    /**
     * 加入 RIR 指标
     *
     * @param fqType 复权类型
     */
    fun requestRir(fqType: FQType) {
        // Visibility here uses the top-level isRirVisible, a different function from the one
        // onRirData calls.
        if (category != null
            && isRirVisible(categoryInfo, indicatorConfig?.lineType)
            && chartView != null
        ) {
            if (indicatorConfig?.lineColor == "RIR") {
                category.loadRir(indicatorConfig?.lineType, fqType)
            }
        }
    }

    /**
     * Passing null unregisters this dispatcher from category; call attach before expecting
     * deliveries again.
     */
    fun detach() {
        category?.setDataCallback(null)
    }

    /**
     * Re-registers the same instance. init already did this once, so attach is needed only after
     * detach.
     */
    fun attach() {
        category?.setDataCallback(this)
    }
}
