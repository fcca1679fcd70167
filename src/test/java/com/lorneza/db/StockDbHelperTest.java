/*
 * Checks, under Robolectric with ActiveAndroid, that a stock saved through StockDao and a
 * quotation saved against the returned row are read back together by StockDbHelper.loadStock. It
 * also checks that the lookup needs both the market and the symbol to match.
 */
package com.lorneza.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;
import com.lorneza.db.dao.DynaQuotationDao;
import com.lorneza.db.dao.StockDao;
import com.lorneza.db.model.MStock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stock DB: a stock and its quotation written through the DAOs come back from loadStock. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class StockDbHelperTest {

    @After
    public void closeDb() {
        // Releases the ActiveAndroid database after each test so no open database is carried into
        // the next one.
        ActiveAndroid.dispose();
    }

    @Test
    public void storedStockLoadsWithItsQuotation() {
        Stock stock = new Stock();
        stock.market = "sh";
        stock.symbol = "600000";
        stock.exchange = "SHA";
        DynaQuotation dyna = new DynaQuotation();
        dyna.lastPrice = 10.25;

        MStock row = new StockDao().saveOrInsert(stock);
        // The quotation is tied to the MStock row returned by saveOrInsert, not to the Stock
        // object, so the stock must be saved first.
        new DynaQuotationDao().saveOrUpdate(row, dyna);
        // a second write of the same stock updates its row instead of adding one
        assertEquals(row.getId(), new StockDao().saveOrInsert(stock).getId());

        Stock loaded = StockDbHelper.getInstance().loadStock("sh", "600000");
        assertNotNull(loaded);
        assertEquals("600000", loaded.symbol);
        assertNotNull(loaded.dynaQuotation);
        assertEquals(10.25, loaded.dynaQuotation.lastPrice, 1e-9);
        // Same symbol under another market must give null, so a match needs both keys.
        assertNull(StockDbHelper.getInstance().loadStock("sz", "600000"));
    }
}
