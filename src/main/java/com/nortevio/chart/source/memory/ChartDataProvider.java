/*
 * Answers count and latest-bar questions for a category id and line type by asking the
 * CategoryChartProvider instance that getInstance returns for the category.
 */
package com.nortevio.chart.source.memory;

import com.nortevio.chart.fill.CategoryChartProvider;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.FetchMode;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.source.KLineRepository;

public class ChartDataProvider implements KLineRepository {
  @Override public ChartSeries getKLineData(String categoryId, LineType2 type) {
    return null;
  }

  @Override public void save(ChartSeries series, String categoryId, LineType2 type, FetchMode fetchMode) {

  }

  /**
   * Looks the provider up on each call rather than holding it, so a different instance returned
   * later for the same id is picked up.
   */
  @Override public int count(String categoryId, LineType2 type) {
    CategoryChartProvider provider = CategoryChartProvider.getInstance(categoryId);
    return provider.getDataCount(type);
  }

  @Override public ChartPoint getLastItem(String categoryId, LineType2 type) {
    CategoryChartProvider provider = CategoryChartProvider.getInstance(categoryId);
    return provider.getLatest(type);
  }
}
