/*
 * Screen the presenter drives: showStocks after each full load, updateStocks after refreshes and
 * sort changes, the two sort-mode displays, and showLoginPrompt after kick and permission events.
 */
package com.soltetec.newstar.module.quote.optional;

import com.nortevio.mvp.framework.presenter2.BaseView;
import com.lorneza.data.Stock;
import com.soltetec.newstar.module.quote.SortOrder;

import java.util.List;

/**
 * @Function 该对象表示自选股view接口所应该行为
 */
public interface OptionalStocksView extends BaseView {

    /**
     * 显示自选股数据
     * @param stocks 自选股
     */
    void showStocks(List<Stock> stocks);

    /**
     * 显示自选股按涨跌排序模式
     */
    void showRiseMode(SortOrder mode);

    /**
     * 更新排序后的股票
     */
    void updateStocks(List<Stock> stocks);

    /**
     * 显示自选股按价格排序模式
     */
    void showPriceSortMode(SortOrder mode);

    void showLoginPrompt();
}
