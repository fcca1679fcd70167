/*
 * Rx mapping step that passes the incoming value, cast to Long, with the captured stock to
 * presenter.updateStockName, then returns that same value unchanged.
 */
package com.soltetec.newstar.module.quote.optional;

import com.lorneza.data.Stock;

import rx.functions.Func1;
public final class StockPriceUpdateAction implements Func1 {
    public final OptionalStocksPresenter2 presenter;
    public final Stock stock;

    public StockPriceUpdateAction(OptionalStocksPresenter2 presenter, Stock stock) {
        this.presenter = presenter;
        this.stock = stock;
    }

    @Override
    public final Object call(Object obj) {
        OptionalStocksPresenter2 presenter = this.presenter;
        Stock stock = this.stock;
        // A non-Long input fails this cast with ClassCastException.
        Long tick = (Long) obj;
        presenter.updateStockName(stock, tick);
        return tick;
    }
}
