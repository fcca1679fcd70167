/*
 * Callback contract for a chart screen: whether it is active, a change of line and adjustment
 * type, and loaded or failed quote data tagged with its query.
 */
package com.nortevio.stock.chart.callback;

import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QueryType;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.List;

public interface ChartView2 {

    boolean isActive();

    void onLineChanged(LineType lineType, FQType fqType);

    void onDataLoaded(List<QuoteData> quotes, String stock, LineType lineType, QueryType queryType, FQType fqType);

    void onDataFailed(String msg, LineType lineType, QueryType queryType, FQType fqType);

}
