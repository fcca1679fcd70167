/*
 * Reads and writes the quotation row linked to a stored stock through the _stock column.
 * saveOrUpdate tries update first and inserts when no row exists. A null quotation returns null
 * without touching the database.
 */
package com.lorneza.db.dao;

import com.activeandroid.query.Select;
import com.lorneza.data.DynaQuotation;
import com.lorneza.db.model.MDynaQuotation;
import com.lorneza.db.model.MStock;

public class DynaQuotationDao {

    /**
     * executeSingle yields one matching row, or null when the stock has no quotation row.
     */
    public MDynaQuotation findByStockId(long stockId) {
        return new Select().from(MDynaQuotation.class).where("_stock=?", stockId).executeSingle();
    }

    public MDynaQuotation findByStock(MStock stock) {
        return findByStockId(stock.getId());
    }

    public MDynaQuotation insert(MStock stock, DynaQuotation dynaQuotation) {
        if (dynaQuotation == null) {
            return null;
        }

        MDynaQuotation mDynaQuotation = MDynaQuotation.fromDynaQuotation(dynaQuotation);
        mDynaQuotation.stock = stock;
        mDynaQuotation.save();
        return mDynaQuotation;
    }

    public MDynaQuotation saveOrUpdate(MStock stock, DynaQuotation dynaQuotation) {
        if (dynaQuotation == null) {
            return null;
        }

        MDynaQuotation mDynaQuotation = update(stock, dynaQuotation);
        if (mDynaQuotation == null) {
            mDynaQuotation = insert(stock, dynaQuotation);
        }
        return mDynaQuotation;
    }

    /**
     * Returns null both for null input and when no row exists; saveOrUpdate takes that null as the
     * signal to insert.
     */
    public MDynaQuotation update(MStock stock, DynaQuotation dynaQuotation) {
        if (dynaQuotation == null) {
            return null;
        }

        MDynaQuotation mDynaQuotation = findByStock(stock);
        if (mDynaQuotation != null) {
            mDynaQuotation.copyFrom(dynaQuotation);
            mDynaQuotation.save();
        }

        return mDynaQuotation;
    }

}
