/*
 * Finds the trading day before an instrument's current trade date and keeps it in a two-level
 * cache: a static in-memory map shared by all instances, backed by CacheUtils storage.
 * getTradeDateBundle answers from the cache only. loadTradeDate answers from the cache or, on a
 * miss, fetches from the server, stores the answer in both levels and hands it to a consumer.
 * Entries are keyed by market id alone, so all instruments of one market share one entry.
 */
package com.soltetec.newstar.module.contact.base;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.logutil.Logger;
import com.nortevio.mvp.frameworks.model.MvpModel;
import com.nortevio.support.core.utils.CacheUtils;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.contact.api.LastTradeDateApi;
import com.soltetec.newstar.module.contact.detail.data.LastTradeDateResult;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.TradeDateBundle;

import app.quote.data.InstrumentUtil;

import io.reactivex.functions.Consumer;

import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;

import rx.schedulers.Schedulers;

/**
 * 上一交易日的加载与缓存
 */
public class LastTradeDateModel implements MvpModel {

    /**
     * 缓存的上交易日，值为 "交易日毫秒_上一交易日毫秒"。
     */
    private static volatile ConcurrentHashMap<String, String> lastTradeDateCache = new ConcurrentHashMap<>();

    /**
     * The pending server request of this instance; loadTradeDate cancels and replaces it, so at
     * most one request per instance is pending.
     */
    private ResultSubscriber subscription;
    private Context context = NBApplication.getInstance2();

    /**
     * Writes the same value to both levels, replacing any earlier entry for the market; trade date
     * millis 1000 and previous date millis 500 store "1000_500".
     */
    private void cacheLastTradeDate(String marketId, DateTime tradeDate, DateTime lastTradeDate){
        String key = buildCacheKey(marketId);
        String value = tradeDate.getMillis()+"_"+lastTradeDate.getMillis();
        lastTradeDateCache.put(key, value);
        CacheUtils.putCache(context, key, value);
    }

    /**
     * A value found only in storage is first copied into memory. Returns null when neither level
     * holds a value or when the stored trade date differs from the one asked for, so an entry goes
     * stale once the trade date moves on: with "1000_500" stored, 1000 yields a DateTime at 500
     * millis, 2000 yields null.
     */
    private DateTime getCachedLastTradeDate(String marketId, DateTime tradeDate){
        String key = buildCacheKey(marketId);
        String value = lastTradeDateCache.get(key);
        if(TextUtils.isEmpty(value)){
            value = (String)CacheUtils.getCache(context, key, "");
            if (!TextUtils.isEmpty(value)){
                lastTradeDateCache.put(key, value);
            }
        }
        if(TextUtils.isEmpty(value)){
            return null;
        } else {
            String[] data = value.split("_");
            if(Long.parseLong(data[0]) != tradeDate.getMillis()){
                return null;
            } else {
                return new DateTime(Long.parseLong(data[1]));
            }
        }
    }

    private String buildCacheKey(String marketId){
        return String.format("last_trade_key_%s", marketId);
    }

    public void cancelRequest() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Never starts a request; returns null when InstrumentUtil gives no trade date or the cache
     * has no current entry, and callers then need loadTradeDate.
     */
    public TradeDateBundle getTradeDateBundle(String marketId, String instrumentId) {
        DateTime tradeDate = InstrumentUtil.getTradeDate(marketId, instrumentId);
        if(tradeDate == null) return null;
        DateTime lastTradeDate = getCachedLastTradeDate(marketId, tradeDate);
        if(lastTradeDate == null) return null;

        return new TradeDateBundle(tradeDate, lastTradeDate);
    }

    public void loadTradeDate(String marketId, String instrumentId, DateTime tradeDate, Consumer<TradeDateBundle> consumer) {
        DateTime lastTradeDateCache = getCachedLastTradeDate(marketId, tradeDate);
        // On a cache hit the consumer runs synchronously on the calling thread and no request is
        // made; an exception from the consumer is logged, not rethrown.
        if(lastTradeDateCache != null){
            Logger.debugWithTag("BaseContractModel", String.format("find cached lastTradeDate, marketId:%s, tradeDate:%s", marketId, tradeDate));
            try {
                consumer.accept(new TradeDateBundle(tradeDate, lastTradeDateCache));
            } catch (Exception e) {
                Logger.errorWithTagAndThrowable("BaseContractModel", e.getMessage(), e);
            }
            return;
        }
        // An earlier request from this instance is cancelled, so only the latest call's consumer
        // is served.
        cancelRequest();
        // The request runs on an io thread and results are observed on the Android main thread, so
        // onNext and the consumer run there.
        subscription = new ResultSubscriber<LastTradeDateResult>(){
            @Override
            public void onApiError(NBApiException error) {
                super.onApiError(error);
            }

            @Override
            public void onNext(LastTradeDateResult result) {
                // A null result ends here and the consumer is not called.
                if (result == null){
                    return;
                }
                DateTime lastTradeDate = null;
                // A positive millisecond value is used as is; zero or negative falls back to the
                // current trade date, which is then cached, so later calls for that trade date are
                // answered from the cache without a new request.
                if(result.getTradingDate() > 0){
                    lastTradeDate = new DateTime(result.getTradingDate());
                } else {
                    Logger.warnWithTag("BaseContractModel", String.format("%s lastTradeDate not found", marketId));
                    lastTradeDate = tradeDate;
                }
                if (lastTradeDate != null) {
                    Logger.debugWithTag("BaseContractModel", String.format("fetch lastTradeDate success, marketId:%s, tradeDate:%s, lastTradeDate:%s", marketId, tradeDate, lastTradeDate));
                    cacheLastTradeDate(marketId, tradeDate, lastTradeDate);
                    try {
                        consumer.accept(new TradeDateBundle(tradeDate, lastTradeDate));
                    } catch (Exception e) {
                        Logger.errorWithTagAndThrowable("BaseContractModel", e.getMessage(), e);
                    }
                }

            }
        };
        // 服务端使用 SGE 作为 SSGE 的市场代码
        final String requestMarketId = "SSGE".equals(marketId) ? "SGE" : marketId;
        ((LastTradeDateApi) HttpApiFactory.getApi(ServerType.TD_QUOTE_WARNING, LastTradeDateApi.class)).fetchLastTradeDate(requestMarketId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscription);
    }
}
