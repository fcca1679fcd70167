/*
 * Volume bar counterpart of TrendChart that reuses its point counting and x-axis labels but builds
 * bar data instead of lines. The bars come from the indicator registered for this category and
 * data type, over every loaded quote. setBarWidth must be called before buildCombinedData, since
 * the width defaults to 0.
 */
package com.nortevio.stock.chart.view.chartdata;

import android.content.Context;

import com.nortevio.stock.chart.guide.BarDataFactory;
import com.nortevio.stock.chart.indicator.IndexDataSource;
import com.nortevio.stock.chart.indicator.IndicatorFactory;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QuoteData;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;

import java.util.List;

/**
 * Data holder for volume bar chart
 */
public class VolumeChart extends TrendChart {
  private float barWidth;

  public VolumeChart(Context context) {
    super(context);
  }

  @Override public CombinedData buildCombinedData() {
    if (quoteList == null || quoteList.isEmpty()) {
      return new CombinedData();
    }
    IndexDataSource customIndicator = IndicatorFactory.getIndicator(getCategoryId(), getDataType());
    int min = 0;
    // The bar range covers every loaded quote, from index 0 up to the list size.
    int max = quoteList.size();

    BarData barData = BarDataFactory.createBarDataFull(
        customIndicator.getIndexLines(getCategoryId(), getLineType(), getFqType()),
        customIndicator.getData(getCategoryId(), getLineType(), getFqType()), true, barWidth, min, max);

    barData.setHighlightEnabled(true);

    CombinedData data = new CombinedData();
    data.setData(barData);
    return data;
  }

  /**
   * Loads the quotes with the VOLUME data type. Unlike TrendChart.setData, it leaves
   * dayMinuteCounts and intervalMinutes as they were.
   */
  @Override public void setData(List<QuoteData> newData, CategoryInfo categoryInfo, LineType lineType) {
    setQuoteData(newData, categoryInfo, lineType, "VOLUME", FQType.QFQ);
  }

  public void setBarWidth(float barWidth) {
    this.barWidth = barWidth;
  }
}
