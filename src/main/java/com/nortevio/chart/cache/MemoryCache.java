/*
 * Contract for a per-LineType2 point cache: putData stores fetched series by FetchMode,
 * fillMissingData fills gaps asynchronously, and getData, getLatest and getEarliest read the
 * stored list.
 */
package com.nortevio.chart.cache;

import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.FetchMode;
import com.nortevio.chart.model.LineType2;

import io.reactivex.Observable;

import java.util.List;

public interface MemoryCache {

    List<ChartPoint> getData(LineType2 type);

    Observable<Boolean> fillMissingData(LineType2 type, String categoryId, List<ChartPoint> points);

    void putData(ChartSeries data, FetchMode mode, LineType2 type);

    ChartPoint getLatest(LineType2 type);

    ChartPoint getEarliest(LineType2 type);

}
