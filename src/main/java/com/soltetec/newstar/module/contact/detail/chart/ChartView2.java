/*
 * Declares the MVP view contract that a chart screen implements. Through it a presenter pushes
 * chart series, the active period, an indicator PriceSnapshot, live Dyna snapshots and statistics,
 * or signals that no data is available.
 */
package com.soltetec.newstar.module.contact.detail.chart;

import com.nortevio.chart.model.CacheKey;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.PriceSnapshot;
import com.nortevio.mvp.frameworks.view.MvpView;

import app.quote.data.QuoteStatistics;

import java.util.List;

import quote.DynaOuterClass;

public interface ChartView2 extends MvpView {

    void showChart(String contractCode, String seriesName, LineType2 lineType, ChartSeries series);
    void showSeries(List<CacheKey> keys, double preSettlementPrice);
    void showPeriod(int period);
    void showIndicator(PriceSnapshot priceSnapshot);

    void showDyna(DynaOuterClass.Dyna dyna);
    void showStatistics(QuoteStatistics statisticsData);
    void showNoData();
}
