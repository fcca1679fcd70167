/*
 * Keeps the static-data row linked to a stored stock, either updating the row found by stock id or
 * inserting a new one when none exists.
 */
package com.lorneza.db.dao;

import com.activeandroid.query.Select;
import com.lorneza.data.Stock;
import com.lorneza.db.model.MStatic;
import com.lorneza.db.model.MStock;

public class StaticDao {

    public MStatic findByStockId(long stockId) {
        return new Select().from(MStatic.class).where("_stock=?", stockId).executeSingle();
    }

    public MStatic findByStock(MStock stock) {
        return findByStockId(stock.getId());
    }

    public MStatic insert(MStock stock, Stock.Static astatic) {
        if (astatic == null) {
            return null;
        }

        MStatic mStatic = MStatic.fromStatic(astatic);
        mStatic.stock = stock;
        mStatic.save();
        return mStatic;
    }

    /**
     * A null result from update means no row was found, so a new linked row is inserted.
     */
    public MStatic saveOrUpdate(MStock stock, Stock.Static astatic) {
        MStatic mStatic = update(stock, astatic);
        if (mStatic == null) {
            mStatic = insert(stock, astatic);
        }
        return mStatic;
    }

    /**
     * Copies the new values onto the existing row and saves it in place, keeping its id.
     */
    public MStatic update(MStock stock, Stock.Static astatic) {
        MStatic mStatic = findByStock(stock);
        if (mStatic != null) {
            mStatic.copyFrom(astatic);
            mStatic.save();
        }
        return mStatic;
    }

}
