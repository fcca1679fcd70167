/*
 * Receives ChartDataProvider results and errors, each tagged with the request's category id, line
 * type and fetch mode.
 */
package com.nortevio.chart.fill;

import com.nortevio.chart.model.FetchMode;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.retrofitadapter2.exception.ApiException;

import java.util.List;

/**
 * 图表回调
 */
public interface ChartDataListener {

    /**
     * data may be null when a remote request succeeded without a series.
     */
    void onData(List<ChartPoint> data, String categoryId, LineType2 lineType , FetchMode fetchMode);

    void onError(ApiException throwable, String categoryId, LineType2 lineType , FetchMode fetchMode);

}
