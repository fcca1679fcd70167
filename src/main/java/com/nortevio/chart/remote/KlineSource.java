/*
 * Contract for K-line loading as ChartSeries observables, either for a range starting at a given
 * time or for the latest data, plus a destroy call.
 */
package com.nortevio.chart.remote;

import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.LineType2;

import io.reactivex.Observable;

public interface KlineSource {
    Observable<ChartSeries> fetchKlines(String market, String inst, LineType2 type, long from);
    Observable<ChartSeries> fetchLatestKlines(String market, String inst, LineType2 type);
    void destroy();
}
