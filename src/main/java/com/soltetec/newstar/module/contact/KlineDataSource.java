/*
 * Supplies candlestick series to the chart library by mapping chart line types to quote periods,
 * subscribing through QuoteFacade and converting each reply's Kline list into a ChartSeries. Both
 * fetch entry points save the requested code, exchange and period in params before subscribing. A
 * reply is converted only while params is null or matches the reply's code, name and period. A
 * matching reply switches the push on, and any other reply has its push switched off. destroy
 * switches off the saved subscription and clears params. Each point's average divides amount by
 * volume times the instrument's trading unit.
 */
package com.soltetec.newstar.module.contact;

import com.nortevio.chart.data.Category;
import com.nortevio.chart.data.CategoryProvider;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.SeriesInfo;
import com.nortevio.chart.remote.KlineRepository;
import com.nortevio.chart.util.DecimalMath;
import com.nortevio.logutil.Logger;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.module.contact.quotation.QuoteFacade;

import app.quote.data.DataType;
import app.quote.data.InstrumentKey;
import app.quote.data.InstrumentUtil;
import app.quote.data.QuoteRequestWrapper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import quote.KlineOuterClass.Kline;
import quote.Service.PeriodType;
import quote.Service.SubType;

/**
 * k线仓库
 */
@NBSInstrumented
public class KlineDataSource extends KlineRepository {

    /**
     * Last requested code, exchange and period. It is null before the first request and again
     * after destroy, and replies are compared against it.
     */
    private KlineRequest params;

    private static class KlineRequest {

        protected PeriodType period;

        protected String code;

        protected String exchange;

    }

    /**
     * The line type is mapped to a period first; an unsupported type yields a null period, which
     * is passed on as is.
     */
    @Override
    public Observable<ChartSeries> fetchKlines(String code, String exchange, LineType2 lineType, long before) {
        return requestKline(code, exchange, toPeriodType(lineType), before);
    }

    /**
     * Passes 0 as the start time; otherwise identical to fetchKlines.
     */
    @Override
    public Observable<ChartSeries> fetchLatestKlines(String code, String exchange, LineType2 lineType) {
        return requestKline(code, exchange, toPeriodType(lineType), 0);
    }

    /**
     * Each reply from subscribeQuote becomes zero or one series. The category lookup during
     * conversion uses this call's code and exchange, not those carried by the reply.
     */
    private Observable<ChartSeries> fetchKline(final DataType dataType, final String code, final String exchange, final SubType subType, final PeriodType period, final long start, final long ts) {
        return QuoteFacade.getInstance()
                .subscribeQuote(dataType, subType, buildSubKeys(exchange, code), period, start, ts)
                .flatMap(new Function<QuoteRequestWrapper.RequestParams, Observable<ChartSeries>>() {

                    @Override
                    public Observable<ChartSeries> apply(QuoteRequestWrapper.RequestParams params) throws Exception {

                        // A reply is converted only when nothing is saved yet or it matches the
                        // saved request. In that case the push subscription is switched on for it.
                        // Otherwise the subscription for the stale reply is switched off and no
                        // series is built.
                        if (KlineDataSource.this.params == null
                                || isSameSubscription(params.code, params.name, params.period)) {
                            // The push is switched on with start and ts both 0.
                            sendSubscription(dataType, params.code, params.name, SubType.SubOn, params.period, 0, 0);
                            return Observable.just(convertKlineData(params, code, exchange));
                        } else {
                            sendSubscription(dataType, params.code, params.name,
                                    SubType.SubOff, params.period, 0, 0);
                        }

                        return Observable.empty();
                    }
                });
    }

    /**
     * Builds a single-key list whose key has an empty first argument, then exchange, then code.
     */
    private List<InstrumentKey> buildSubKeys(String exchange, String code) {
        List<InstrumentKey> subKeys = new ArrayList<>();
        subKeys.add(new InstrumentKey("", exchange, code));
        return subKeys;
    }

    /**
     * Inverse of toPeriodType, but Min1 maps to avg rather than k1m, so k1m goes to Min1 and comes
     * back as avg. A null or unlisted period returns null; the initial avg value is only a default
     * that every branch replaces or abandons.
     */
    public static LineType2 toLineType(PeriodType period) {
        if (period == null) {
            return null;
        }

        Logger.debug("-----period=" + period);
        LineType2 lineType = LineType2.avg;
        if (period == PeriodType.Min1) {
            lineType = LineType2.avg;
        } else if (period == PeriodType.Min5) {
            lineType = LineType2.k5m;
        } else if (period == PeriodType.Min15) {
            lineType = LineType2.k15m;
        } else if (period == PeriodType.Min30) {
            lineType = LineType2.k30m;
        } else if (period == PeriodType.Min60) {
            lineType = LineType2.k60m;
        } else if (period == PeriodType.Min120) {
            lineType = LineType2.k120m;
        } else if (period == PeriodType.Min180) {
            lineType = LineType2.k180m;
        } else if (period == PeriodType.Min240) {
            lineType = LineType2.k240m;
        } else if (period == PeriodType.Day) {
            lineType = LineType2.k1d;
        } else if (period == PeriodType.Week) {
            lineType = LineType2.k1w;
        } else if (period == PeriodType.Month) {
            lineType = LineType2.k1M;
        } else {
            Logger.error("lineType：" + period + " not support");
            return null;
        }

        return lineType;
    }

    /**
     * avg and k1m both map to Min1. A null line type or any line type not listed here returns
     * null, and the unlisted case also logs an error.
     */
    private PeriodType toPeriodType(LineType2 lineType) {
        if (lineType == null) {
            return null;
        }

        Logger.debug("-----period=" + lineType);
        PeriodType period = PeriodType.Min1;
        if (lineType == LineType2.avg) {
            period = PeriodType.Min1;
        } else if (lineType == LineType2.k1m) {
            period = PeriodType.Min1;
        } else if (lineType == LineType2.k5m) {
            period = PeriodType.Min5;
        } else if (lineType == LineType2.k15m) {
            period = PeriodType.Min15;
        } else if (lineType == LineType2.k30m) {
            period = PeriodType.Min30;
        } else if (lineType == LineType2.k60m) {
            period = PeriodType.Min60;
        } else if (lineType == LineType2.k120m) {
            period = PeriodType.Min120;
        } else if (lineType == LineType2.k180m) {
            period = PeriodType.Min180;
        } else if (lineType == LineType2.k240m) {
            period = PeriodType.Min240;
        } else if (lineType == LineType2.k1d) {
            period = PeriodType.Day;
        } else if (lineType == LineType2.k1w) {
            period = PeriodType.Week;
        } else if (lineType == LineType2.k1M) {
            period = PeriodType.Month;
        } else {
            Logger.error("lineType：" + lineType + " not support");
            return null;
        }

        return period;
    }

    /**
     * Saving happens before the subscription is built, so a reply to an earlier request no longer
     * matches params. The end timestamp is the current time from InstrumentUtil.
     */
    private Observable<ChartSeries> requestKline(String code, String exchange, PeriodType period, long time) {
        saveParams(code, exchange, period);
        return fetchKline(DataType.KLINE, code, exchange, SubType.SubNone,
                period, time,
                InstrumentUtil.currentTime());
    }

    /**
     * A second call, or a call before any request, returns at once because params is null.
     */
    @Override
    public void destroy() {
        if (params == null) {
            return;
        }

        sendSubscription(DataType.KLINE, params.code, params.exchange, SubType.SubOff, params.period, 0, 0);
        params = null;
    }

    /**
     * Expects params.attachment to hold a List of Kline and adds one point per kline in list
     * order. The category found from code and exchange supplies the trading unit and the decimal
     * digits.
     */
    public static ChartSeries convertKlineData(QuoteRequestWrapper.RequestParams params, String code, String exchange) {
        @SuppressWarnings("unchecked")
        List<Kline> klineList = (List<Kline>) params.attachment;
        Logger.debug("----getQuoteDataList: receive data:" + klineList.size());

        ChartSeries chartSeries = new ChartSeries();
        chartSeries.info = new SeriesInfo();

        chartSeries.points = new ArrayList<>();
        Category category = CategoryProvider.getCategory(code, exchange);
        int tradingUnit = category.getTradingUnit();
        //交易单位为0时按1计算，避免均价计算时除以0
        if (tradingUnit == 0) {
            tradingUnit = 1;
        }
        for (Kline kline : klineList) {
            fillKline(kline, chartSeries, category,  tradingUnit);
        }

        Logger.debug("----getQuoteDataList:" + NBSGsonInstrumentation.toJson(new Gson(), chartSeries)) ;
        return chartSeries;
    }

    /**
     * Times go through InstrumentUtil.convertTime and prices are narrowed to float. Example:
     * amount 10000, volume 10 and trading unit 100 give an average of 10000 / (10 × 100) = 10,
     * with the category's decimal digits passed to divide2.
     */
    private static void fillKline(Kline kline, ChartSeries chartSeries, Category category, int tradingUnit) {
        ChartPoint point = new ChartPoint();
        point.tradeTime = InstrumentUtil.convertTime(kline.getTradingDay());
        point.time = InstrumentUtil.convertTime(kline.getTime());
        point.high = (float) kline.getHigh();
        point.open = (float) kline.getOpen();
        point.low = (float) kline.getLow();
        point.close = (float) kline.getClose();
        point.volume = kline.getVolume();
        point.amount = (float) kline.getAmount();
        // When amount is 0 the average is not computed and keeps its default value.
        if(point.amount != 0f) {
            point.average = (float) DecimalMath.divide2(point.amount, point.volume * tradingUnit,
                    category.getDecimalDigits());
        }

        chartSeries.points.add(point);
    }

    /**
     * The reply's name field is compared with the saved exchange.
     */
    private boolean isSameSubscription(String code, String exchange, PeriodType period) {
        return code.equals(params.code) && exchange.equals(params.exchange) && period.equals(params.period);
    }

    /**
     * A single KlineRequest is reused, and all three fields are overwritten on every request.
     */
    private void saveParams(String code, String exchange, PeriodType period) {
        if (params == null) {
            params = new KlineRequest();
        }
        params.code = code;
        params.exchange = exchange;
        params.period = period;
    }

    /**
     * The add argument carries SubOn or SubOff. Keys are built the same way as for the initial
     * request.
     */
    private void sendSubscription(DataType dataType, String code, String exchange, SubType add, PeriodType period, long start, long ts) {
        QuoteFacade.getInstance().subscribe2(dataType, add,
                buildSubKeys(exchange, code),
                period, start, ts);
    }
}
