/*
 * Caches Stock objects in memory and writes their changes to the database in delayed batches. Each
 * public save method validates the stock, gets the one cached instance through cacheStock (loading
 * it from the database on a miss), updates part of it, records the changed parts as bit flags in
 * pendingFlags, and calls flushToDb. flushToDb queues at most one task on a single worker thread.
 * That task waits 15 seconds, swaps out the flag map under the lock, and writes each flagged part
 * through the DAOs inside one ActiveAndroid transaction.
 */
package com.lorneza.db;

import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.lorneza.data.Stock;
import com.lorneza.db.dao.DynaQuotationDao;
import com.lorneza.db.dao.StaticDao;
import com.lorneza.db.dao.StatisticsDao;
import com.lorneza.db.dao.StockDao;
import com.lorneza.db.model.MDynaQuotation;
import com.lorneza.db.model.MStatic;
import com.lorneza.db.model.MStatistics;
import com.lorneza.db.model.MStock;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StockDbHelper {

    private volatile static StockDbHelper instance;
    /**
     * A single worker thread, so flush tasks run one after another and never overlap.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by lowercased market code; the flush reads the current Stock objects from here rather
     * than snapshots taken at save time.
     */
    private HashMap<String, Stock> stockMap = new HashMap<>();
    // 待写入数据库的标记位：1 基本信息，2 统计，4 静态，8 动态行情
    private HashMap<String, Integer> pendingFlags = new HashMap<>();
    /**
     * True while a flush task is queued or sleeping; it keeps flushToDb from queuing a second one.
     */
    private boolean flushScheduled = false;
    private DynaQuotationDao dynaQuotationDao = new DynaQuotationDao();
    private StaticDao staticDao = new StaticDao();
    private StatisticsDao statisticsDao = new StatisticsDao();
    private StockDao stockDao = new StockDao();

    /**
     * ORs the new bit into any pending bits, so a later save adds to earlier work instead of
     * replacing it. For example, 8 already pending plus 2 gives 10.
     */
    private synchronized void mergeFlag(String marketCode, int newFlag) {
        Integer oldFlag = pendingFlags.get(marketCode);
        if (oldFlag == null) {
            pendingFlags.put(marketCode, newFlag);
        } else {
            pendingFlags.put(marketCode, oldFlag | newFlag);
        }
    }

    /**
     * Market, symbol and exchange must all be non-empty; every save method returns early on an
     * invalid stock.
     */
    private boolean isValidStock(Stock stock) {
        boolean ok = stock != null && !TextUtils.isEmpty(stock.market) && !TextUtils.isEmpty(stock.symbol) && !TextUtils.isEmpty(stock.exchange);
        if (!ok) {
            Log.i("FdzqDbHelper", "stock is not valid, market or symbol is null or empty");
        }

        return ok;
    }

    public static StockDbHelper getInstance() {
        if (instance == null) {
            instance = new StockDbHelper();
        }
        return instance;
    }

    /**
     * The first call with pending work queues a task that waits 15 seconds, so saves arriving in
     * that window join the same write. Later calls return early until the task clears
     * flushScheduled.
     */
    private synchronized void flushToDb() {
        if (flushScheduled) return;
        if (pendingFlags == null) return;
        if (pendingFlags.isEmpty()) return;
        flushScheduled = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Swapping in a fresh map under the lock lets save methods keep adding flags while
                // this thread writes the batch it took, outside the lock.
                HashMap<String, Integer> pendingFlagMap;
                synchronized (StockDbHelper.this) {
                    // Cleared before the write, so a change made during the write, or after a
                    // write that throws, schedules the next flush.
                    flushScheduled = false;
                    if (pendingFlags == null || pendingFlags.isEmpty()) {
                        return;
                    }

                    pendingFlagMap = pendingFlags;
                    pendingFlags = new HashMap<>();
                }

                long start = System.currentTimeMillis();
                try {
                    Log.i("FdzqDbHelper", "---- start cache stock data to db ----");
                    // The whole batch goes into one transaction. If a DAO throws,
                    // setTransactionSuccessful is skipped, and endTransaction in the finally block
                    // ends the transaction without committing it.
                    ActiveAndroid.beginTransaction();
                    for (String sec : pendingFlagMap.keySet()) {
                        Integer flags = pendingFlagMap.get(sec);
                        if (flags == null) continue;
                        if (flags == 0) continue;
                        Stock stock = stockMap.get(sec);
                        if (stock == null) continue;
                        MStock mStock = stockDao.findByMarketAndSymbol(stock.market, stock.symbol);
                        // The base row is rewritten when bit 1 is set, and inserted when no row
                        // exists yet, because the child rows need an MStock to link to. Example:
                        // flags 10 (2|8) on an existing row leave the row alone and write only
                        // statistics and quotation.
                        if ((flags & 0x1) == 1 || mStock == null) mStock = stockDao.saveOrInsert(stock);
                        if ((flags & 0x2) == 2) {
                            if (mStock != null && stock.statistics != null) statisticsDao.saveOrUpdate(mStock, stock.statistics);
                        }
                        if ((flags & 0x4) == 4) {
                            if (mStock != null && stock.astatic != null) staticDao.saveOrUpdate(mStock, stock.astatic);
                        }
                        if ((flags & 0x8) == 8) {
                            if (mStock != null && stock.dynaQuotation != null) dynaQuotationDao.saveOrUpdate(mStock, stock.dynaQuotation);
                        }
                    }
                    ActiveAndroid.setTransactionSuccessful();
                }finally {
                    ActiveAndroid.endTransaction();
                    long end = System.currentTimeMillis();
                    Log.i("FdzqDbHelper", "---- start cache stock data to db ---- use time: " + (end - start));
                }
            }
        });
    }

    /**
     * Returns the single cached Stock for a market code. On a miss, an invalid stock is cached as
     * given. A valid one is loaded from the database and has the argument copied onto it; if none
     * is stored, the argument is cached and handed to putStock. The second lookup inside the lock
     * stops two threads from both creating an entry.
     */
    public Stock cacheStock(Stock stock) {
        Stock cacheStock = stockMap.get(stock.getMarketCode().toLowerCase());
        if (cacheStock == null) {
            synchronized (StockDbHelper.class) {
                cacheStock = stockMap.get(stock.getMarketCode().toLowerCase());
                if (cacheStock == null) {
                    if (!isValidStock(stock)) {
                        stockMap.put(stock.getMarketCode().toLowerCase(), stock);
                        cacheStock = stock;
                    }else {
                        cacheStock = loadStock(stock.getMarket(), stock.symbol);
                        if (cacheStock == null) {
                            cacheStock = stock;
                            stockMap.put(stock.getMarketCode().toLowerCase(), stock);
                            // putStock calls cacheStock again, which now hits the cache, copies
                            // the stock onto itself and marks all four parts for writing.
                            putStock(stock);
                        }else {
                            cacheStock.copy(stock);
                            stockMap.put(cacheStock.getMarketCode().toLowerCase(), cacheStock);
                        }
                    }
                }
            }
        }

        return cacheStock;
    }

    /**
     * Rebuilds a Stock from the stored base row plus any linked statistics, static and quotation
     * rows; returns null when no base row matches market and symbol.
     */
    public Stock loadStock(String market, String symbol) {
        MStock mStock = stockDao.findByMarketAndSymbol(market, symbol);
        if (mStock == null) {
            return null;
        }

        Stock stock = mStock.toStock();

        MStatistics mStatistics = mStock.getStatistics();
        if (mStatistics != null) {
            stock.statistics = mStatistics.toStatistics();
        }

        MStatic mStatic = mStock.getStatic();
        if (mStatic != null) {
            stock.astatic = mStatic.toStatic();
        }

        MDynaQuotation dynaQuotation = mStock.getDynaQuotation();
        if (dynaQuotation != null) {
            stock.dynaQuotation = dynaQuotation.toDynaQuotation();
        }

        return stock;
    }

    /**
     * Marks all four parts (0xF = 1|2|4|8), so a plain put replaces whatever was pending.
     */
    public void putStock(Stock stock) {
        if (stock == null) return;
        if (!isValidStock(stock)) return;
        Stock cacheStock = cacheStock(stock);
        if (cacheStock != null) {
            cacheStock.copy(stock);
            synchronized (this) {
                pendingFlags.put(stock.getMarketCode().toLowerCase(), 0x0000000F);
            }
            flushToDb();
        }
    }

    /**
     * The save methods below share one pattern: validate the stock, make sure it is cached, set
     * one part on the cached object, OR in that part's bit, then request a flush.
     */
    public void saveDynaQuotation(Stock stock) {
        if (stock == null || stock.dynaQuotation == null) return;
        if (!isValidStock(stock)) return;
        Stock cacheStock = cacheStock(stock);
        if (cacheStock != null) {
            cacheStock.dynaQuotation = stock.dynaQuotation;
            mergeFlag(stock.getMarketCode().toLowerCase(), 0x00000008);
            flushToDb();
        }
    }

    public void saveStatic(Stock stock) {
        if (stock == null || stock.astatic == null) return;
        if (!isValidStock(stock)) return;
        Stock cacheStock = cacheStock(stock);
        if (cacheStock != null) {
            cacheStock.astatic = stock.astatic;
            mergeFlag(stock.getMarketCode().toLowerCase(), 0x00000004);
            flushToDb();
        }
    }

    public void saveStatistics(Stock stock) {
        if (stock == null || stock.statistics == null) return;
        if (!isValidStock(stock)) return;
        Stock cacheStock = cacheStock(stock);
        if (cacheStock != null) {
            cacheStock.statistics = stock.statistics;
            mergeFlag(stock.getMarketCode().toLowerCase(), 0x00000002);
            flushToDb();
        }
    }

    /**
     * Copies the whole stock onto the cached one but marks only bit 1, so only the base row is
     * written unless other bits are already pending.
     */
    public void updateStockInfo(Stock stock) {
        if (stock == null) return;
        if (!isValidStock(stock)) return;
        Stock cacheStock = cacheStock(stock);
        if (cacheStock != null) {
            cacheStock.copy(stock);
            mergeFlag(stock.getMarketCode().toLowerCase(), 0x00000001);
            flushToDb();
        }
    }

}
