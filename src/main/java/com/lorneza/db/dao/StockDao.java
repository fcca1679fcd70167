/*
 * Finds, updates and inserts stock base rows, matching them by market and symbol.
 */
package com.lorneza.db.dao;

import com.activeandroid.query.Select;
import com.lorneza.data.Stock;
import com.lorneza.db.model.MStock;

public class StockDao {

    public MStock findByMarketAndSymbol(String market, String symbol) {
        return new Select().from(MStock.class).where(" _market=?", market).and(" _symbol=?", symbol).executeSingle();
    }

    public MStock insert(Stock stock) {
        if (stock == null) {
            return null;
        }

        MStock mStock = MStock.fromStock(stock);
        mStock.save();
        return mStock;
    }

    /**
     * Returns the existing row after copying the stock onto it, or a newly inserted row when no
     * row matches market and symbol; the helper links child rows to the result.
     */
    public MStock saveOrInsert(Stock stock) {
        MStock mStock = update(stock);
        if (mStock == null) {
            mStock = insert(stock);
        }

        return mStock;
    }

    public MStock update(Stock stock) {
        MStock mStock = findByMarketAndSymbol(stock.market, stock.symbol);
        if (mStock != null) {
            mStock.copyFrom(stock);
            mStock.save();
        }

        return mStock;
    }

}
