/*
 * Requests page-numbered news for one stock with the type filter "1,2". It pages with the base
 * class's pageIndex and a page size of 20.
 */
package com.soltetec.newstar.module.quote.detail.hkus.alarm;

import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.detail.hkus.alarmview.LoadMoreView2;
import com.sina.ggt.httpprovider.HttpApiFactory;

import rx.Observable;
public class StockMixedNewsPresenter extends LoadMorePresenter{

    private Stock stock;

    public StockMixedNewsPresenter(LoadMoreView2 view, Stock stock) {
        super(view);
        this.stock = stock;
        // A null stock is replaced by an empty Stock, so createRequest can read its fields without
        // a null check.
        if (this.stock == null) {
            this.stock = new Stock();
        }
    }

    @Override
    public Observable createRequest() {
        return HttpApiFactory.getQuoteListApi().getNewsList(stock.market, stock.symbol, pageIndex, getPageSize(),"1,2");
    }

    @Override
    public int getPageSize() {
        return 20;
    }
}
