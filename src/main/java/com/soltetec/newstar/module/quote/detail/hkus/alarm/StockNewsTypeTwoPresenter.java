/*
 * Requests page-numbered news for one stock filtered to type "2", paging with the base class's
 * pageIndex.
 */
package com.soltetec.newstar.module.quote.detail.hkus.alarm;

import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.detail.hkus.alarmview.LoadMoreView2;
import com.sina.ggt.httpprovider.HttpApiFactory;

import rx.Observable;
public class StockNewsTypeTwoPresenter extends LoadMorePresenter{

    private Stock stock;

    public StockNewsTypeTwoPresenter(LoadMoreView2 view, Stock stock) {
        super(view);
        this.stock = stock;
    }
    @Override
    public Observable createRequest() {
        // The literal 20 has to match getPageSize(), which the base class uses to recognise the
        // last page.
        return HttpApiFactory.getQuoteListApi().getNewsList(stock.market, stock.symbol, pageIndex, 20, "2");
    }

    @Override
    public int getPageSize() {
        return 20;
    }
}
