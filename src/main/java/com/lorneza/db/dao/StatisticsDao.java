/*
 * Stores the statistics row of a stored stock. Rows are looked up by the _stock id column, and
 * existing ones are overwritten through copyFrom. A new linked row is inserted only when none is
 * found, and null statistics make every write method return null.
 */
package com.lorneza.db.dao;

import com.activeandroid.query.Select;
import com.lorneza.data.Stock;
import com.lorneza.db.model.MStatistics;
import com.lorneza.db.model.MStock;

public class StatisticsDao {

    public MStatistics findByStockId(long stockId) {
        return new Select().from(MStatistics.class).where("_stock=?", stockId).executeSingle();
    }

    public MStatistics findByStock(MStock stock) {
        return findByStockId(stock.getId());
    }

    public MStatistics insert(MStock stock, Stock.Statistics statistics) {
        if (statistics == null) {
            return null;
        }

        MStatistics mStatistics = MStatistics.fromStatistics(statistics);
        mStatistics.stock = stock;
        mStatistics.save();
        return mStatistics;
    }

    /**
     * Example: the first save for a stock finds no row, so update returns null and insert creates
     * one; later saves take the update path.
     */
    public MStatistics saveOrUpdate(MStock stock, Stock.Statistics statistics) {
        if (statistics == null) {
            return null;
        }

        MStatistics mStatistics = update(stock, statistics);
        if (mStatistics == null) {
            mStatistics = insert(stock, statistics);
        }
        return mStatistics;
    }

    /**
     * Saves the found row in place, so repeated updates reuse the same row.
     */
    public MStatistics update(MStock stock, Stock.Statistics statistics) {
        if (statistics == null) {
            return null;
        }
        MStatistics mStatistics = findByStock(stock);
        if (mStatistics != null) {
            mStatistics.copyFrom(statistics);
            mStatistics.save();
        }

        return mStatistics;
    }

}
