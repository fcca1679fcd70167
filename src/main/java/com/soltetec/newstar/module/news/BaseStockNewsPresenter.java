/*
 * Contract for loading one page of news for a stock symbol as an rx Observable, with a cursor
 * telling which page to fetch next.
 */
package com.soltetec.newstar.module.news;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.sina.ggt.httpprovider.data.StockNews;

import java.util.List;

/**
 *
 * 行情页 资讯
 */
public abstract class BaseStockNewsPresenter extends ModelHelper {

    public abstract rx.Observable<List<StockNews>> loadNewsList(String symbol, long nextCursor);
}
