/*
 * Declares the listener through which twelve kinds of chart indicator results are delivered, each
 * as a HashMap keyed by String together with the LineType the data was produced for. Every method
 * has the same shape, so an implementer usually routes all of them by LineType to whichever chart
 * is showing that line. Only the ambition index callback carries a third argument, an
 * IndexAmbitionParameterType, which tells the receiver which parameter set the map was computed
 * with. The interface fixes no call order and no threading.
 */
package com.nortevio.stock.chart.callback;

import com.nortevio.stock.chart.model.AmbitionIndexBean;
import com.nortevio.stock.chart.model.BullBearData;
import com.nortevio.stock.chart.model.DDXGrp;
import com.nortevio.stock.chart.model.FiveColorsVolBean;
import com.nortevio.stock.chart.model.FundFlowGrp;
import com.nortevio.stock.chart.model.IndexAmbitionParameterType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.MainJettonBean;
import com.nortevio.stock.chart.model.RainbowIndexBean;
import com.nortevio.stock.chart.model.RirBean;
import com.nortevio.stock.chart.model.TjqBean;
import com.nortevio.stock.chart.model.TrendHongtuBean;
import com.nortevio.stock.chart.model.UpSpaceData;
import com.nortevio.stock.chart.model.WinData;

import java.util.HashMap;

/**
 * Implementers get one method per indicator rather than a generic map, so adding an indicator
 * means adding a method here and in every implementation.
 */
public interface ChartIndicatorCallback {
    /**
     * The parameterType argument separates results of the same line type computed with different
     * ambition parameters, so a receiver should key any cache on both lineType and parameterType.
     */
    void onAmbitionIndexData(HashMap<String, AmbitionIndexBean> ambitionIndexData, LineType lineType, IndexAmbitionParameterType parameterType);

    void onUpSpaceData(HashMap<String, UpSpaceData> upSpaceDataMap, LineType lineType);

    void onTrendHongtuData(HashMap<String, TrendHongtuBean> trendHongtuData, LineType lineType);

    void onBullBearData(HashMap<String, BullBearData> bullBearData, LineType lineType);

    void onDdxData(HashMap<String, DDXGrp> ddxData, LineType lineType);

    void onRainbowIndexData(HashMap<String, RainbowIndexBean> rainbowIndexData, LineType lineType);

    void onRirData(HashMap<String, RirBean> rirData, LineType lineType);

    void onFundFlowData(HashMap<String, FundFlowGrp> fundFlowGrpHashMap, LineType lineType);

    void onWinData(HashMap<String, WinData> winData, LineType lineType);

    void onFiveColorsVolData(HashMap<String, FiveColorsVolBean> fiveColorsVolBeanHashMap, LineType lineType);

    void onTjqData(HashMap<String, TjqBean> tjqBeanMap, LineType lineType);

    void onMainJettonData(HashMap<String, MainJettonBean> mainJettonBeanMap, LineType lineType);
}
