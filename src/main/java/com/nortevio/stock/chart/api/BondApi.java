/*
 * Retrofit interface for a bond list endpoint; the query map becomes the URL query, and results
 * come back as an Rx observable.
 */
package com.nortevio.stock.chart.api;

import com.nortevio.stock.chart.model.Result;
import com.nortevio.stock.chart.model.UpSpaceData;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface BondApi {
    @GET(value = "api/1/bond/ft/list")
    rx.Observable<Result<List<UpSpaceData>>> getBondFtList(@QueryMap Map<String, Object> params);
}
