/*
 * Caches the result of the quote API's getStock50FreeList call through the base cache flow, and
 * treats it as stale after thirty minutes.
 */
package com.soltetec.newstar.app.home.loader;

import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.ProfitStock;
import com.sina.ggt.httpprovider.data.Result;

import com.soltetec.newstar.provider.framework.NBApiException;
import rx.Observable;
public class ProfitStockRepository extends CacheRepository<ProfitStock> {

    @Override
    protected boolean isCacheExpired() {
        // 30 * 60 * 1000 = 1,800,000 ms, thirty minutes instead of the base five.
        return Math.abs(System.currentTimeMillis() - lastUpdateTime) > 30 * 60 * 1000;
    }

    @Override
    protected Observable<ProfitStock> requestData() {
        return HttpApiFactory.getQuoteListApi().getStock50FreeList()
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Observable.just(result.result.data);
                    } else {
                        // A failure becomes an error carrying an empty Result, which makes the
                        // base class reset lastUpdateTime.
                        return Observable.error(new NBApiException(new Throwable(), new Result()));
                    }
                });
    }
}
