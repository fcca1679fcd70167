/*
 * Paged loader for the arbitrage-space list. createRequest builds the quote-list API call for the
 * inherited pageIndex and getPageSize, which is fixed at 20, so each fetch asks for one 20-item
 * page.
 */
package com.soltetec.newstar.module.report.list;

import com.soltetec.newstar.module.quote.detail.hkus.alarm.LoadMorePresenter;
import com.soltetec.newstar.module.quote.detail.hkus.alarmview.LoadMoreView2;
import com.sina.ggt.httpprovider.HttpApiFactory;

import rx.Observable;
public class ArbitrageSpaceListLoader extends LoadMorePresenter {

    public ArbitrageSpaceListLoader(LoadMoreView2 view) {
        super(view);
    }

    @Override
    public Observable createRequest() {
        return HttpApiFactory.getQuoteListApi().getArbitrageSpaceList(pageIndex, getPageSize());
    }

    @Override
    public int getPageSize() {
        return 20;
    }
}
