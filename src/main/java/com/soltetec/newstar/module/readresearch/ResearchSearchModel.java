/*
 * Data source for the report search screen. getHistoryStocks emits the locally stored research
 * history, and getHotStocks fetches hot stocks, turns each into a Quotation and delivers them as
 * one list on the main thread once the request's items are all mapped.
 */
package com.soltetec.newstar.module.readresearch;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.nortevio.ngt.quotation.data.Quotation;
import com.lorneza.data.Stock;
import com.soltetec.newstar.support.utils.StockSearchHistory;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.ResearchSearchHotStock;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ResearchSearchModel extends ModelHelper {

    public Observable<List<Stock>> getHistoryStocks() {
        // Reads the history at subscribe time, on the subscribing thread, and emits it once;
        // onCompleted is never called.
        return Observable.create(emitter -> emitter.onNext(StockSearchHistory.getResearchHistory()));
    }

    public Observable<List<Quotation>> getHotStocks(int count) {
        // count goes to the server; the adapter still shows at most 6. Null data takes the Observable.empty()
        // branch, so no stock is mapped.
        return HttpApiFactory.getNewStockApi().getMarketAHotStockList(count)
                .flatMap(result -> result.data != null ? Observable.from(result.data) : Observable.<ResearchSearchHotStock>empty())
                .map(stock -> {
                    Quotation quotation = new Quotation();
                    quotation.name = stock.securityName;
                    quotation.code = stock.securityNo;
                    quotation.market = stock.securityMarket;
                    // The exchange comes from the market, compared ignoring case: market "SZ"
                    // gives "SZA", "sh" gives "SHA", and any other market keeps the exchange sent
                    // by the server.
                    if ("sz".equalsIgnoreCase(quotation.market)) {
                        quotation.exchange = "SZA";
                    } else if ("sh".equalsIgnoreCase(quotation.market)) {
                        quotation.exchange = "SHA";
                    } else {
                        quotation.exchange = stock.exchange;
                    }
                    return quotation;
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }


}
