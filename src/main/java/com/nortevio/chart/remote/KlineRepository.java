/*
 * Turns the K-line JSON reply into a ChartSeries of ChartPoint values and holds one process-wide
 * repository that subclasses supply. getKlineData gets the period string from the line type, calls
 * the shared KlineApi from ApiClient, maps the reply on an io thread and delivers it on the
 * Android main thread. A missing KlineData field or any parse failure yields an empty ChartSeries,
 * so parse problems never reach a subscriber's onError.
 */
package com.nortevio.chart.remote;

import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.LineType2;
import com.nortevio.logutil.Logger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.joda.time.DateTime;

public abstract class KlineRepository implements KlineSource {
    /**
     * Null until setInstance runs; getInstance does not create one.
     */
    private static KlineRepository instance;

    public static KlineRepository getInstance() {
        return instance;
    }

    public static void setInstance(KlineRepository repo) {
        instance = repo;
    }

    /**
     * from and count are passed unchanged as the starttime and endtime query values.
     */
    public final Observable<ChartSeries> getKlineData(String market, String inst, LineType2 lineType, long from, long count) {
        final String period = LineType2.convertLineTypeToPeriod(lineType);
        // ApiClient builds the api lazily, so a base URL set through ApiClient beforehand applies
        // to this request.
        return ApiClient.getApi().getKline(market, inst, period, from, count)
                .map(new Function<JsonObject, ChartSeries>() {
                    @Override
                    public ChartSeries apply(JsonObject json) throws Exception {
                        // A null reply and a reply without KlineData both give a new ChartSeries
                        // whose points list is not assigned here, unlike a parsed empty array,
                        // which gives an empty list.
                        if (json == null) {
                            return new ChartSeries();
                        }

                        // Any malformed element, such as a missing field or a non-object entry, is
                        // logged. The whole response then gives an empty series instead of a partial series.
                        try {
                            if (!json.has("KlineData")) {
                                return new ChartSeries();
                            }
                            JsonArray array = json.getAsJsonArray("KlineData");

                            ChartSeries series = new ChartSeries();
                            series.points = new ArrayList<>();
                            int size = array.size();
                            for (int i = 0; i < size; i++) {
                                JsonObject element = (JsonObject) array.get(i);
                                if (element != null) {
                                    ChartPoint point = new ChartPoint();

                                    // Time and TradingDay are in seconds and DateTime takes
                                    // milliseconds, so 60 becomes 60000; the product is computed
                                    // in long, so large second values do not overflow.
                                    point.time = new DateTime(element.get("Time").getAsLong() * 1000);
                                    point.high = element.get("High").getAsFloat();
                                    point.open = element.get("Open").getAsFloat();
                                    point.low = element.get("Low").getAsFloat();
                                    point.close = element.get("Close").getAsFloat();
                                    // Volume is read as a long, while the price fields and Amount
                                    // are floats.
                                    point.volume = element.get("Volume").getAsLong();
                                    point.amount = element.get("Amount").getAsFloat();
                                    point.tradeTime = new DateTime(element.get("TradingDay").getAsLong() * 1000);

                                    series.points.add(point);
                                }
                            }
                            return series;
                        } catch (Exception e) {
                            Logger.errorWithTagAndThrowable("BaseQuoteService", "getMKLineData:", e);
                            return new ChartSeries();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
