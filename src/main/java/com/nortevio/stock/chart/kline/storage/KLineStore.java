/*
 * Stores k-line candles for a symbol and line type in a local database and reads them back. Each
 * operation first looks up the KLineInfo row for the symbol and line type. Its type field, 0, 1 or
 * 2, then selects which of three DAOs and tables handle the candle rows. Any other type matches no
 * case, so nothing is read or written. Writes run inside an ActiveAndroid transaction. saveQuotes
 * merges new candles into existing rows, while saveQuoteDataList replaces all rows for one
 * adjustment type.
 */
package com.nortevio.stock.chart.kline.storage;

import com.activeandroid.ActiveAndroid;
import com.nortevio.stock.chart.db.model.HKKLineData;
import com.nortevio.stock.chart.db.model.HSKLineData;
import com.nortevio.stock.chart.db.model.KLineInfo;
import com.nortevio.stock.chart.db.model.USKLineData;
import com.nortevio.stock.chart.kline.dao.HKKLineDao;
import com.nortevio.stock.chart.kline.dao.HSKLineDao;
import com.nortevio.stock.chart.kline.dao.KLineInfoDao;
import com.nortevio.stock.chart.kline.dao.USKLineDao;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QueryType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.QuoteDataList;

import java.util.List;

public class KLineStore {
    /**
     * The DAOs hold no per-call state here and are shared by every method of the single instance.
     */
    private KLineInfoDao klineInfoDao = new KLineInfoDao();
    private HSKLineDao hsKLineDao = new HSKLineDao();
    private HKKLineDao hkKLineDao = new HKKLineDao();
    private USKLineDao usKLineDao = new USKLineDao();

    private volatile static KLineStore instance = null;

    private KLineStore() {
    }

    /**
     * Lazily creates the one instance on the first call.
     */
    public static KLineStore getInstance() {
        if (instance == null) {
            instance = new KLineStore();
        }
        return instance;
    }

    /**
     * Merges candles incrementally. Entries flagged quotePrice are skipped, and a null fqType is
     * stored as QFQ. Any exception is swallowed, and because setTransactionSuccessful is then
     * never reached, endTransaction rolls back all writes from the call.
     */
    public void saveQuotes(List<QuoteData> quotes, String symbol, LineType lineType, FQType fqType, QueryType queryType) {
        System.currentTimeMillis();

        try {
            ActiveAndroid.beginTransaction();

            // Looked up, not created, so a symbol with no stored info row never gets candles
            // written here.
            KLineInfo kLineInfo = klineInfoDao.findKLineInfo(symbol, lineType);
            switch (kLineInfo.type) {
                case 0:
                    // 期货的 k1M、k1w 数据先移除最新一根
                    if (queryType == QueryType.FUTURE && (lineType == LineType.k1M ||
                            lineType == LineType.k1w)) {
                        // Drops the newest stored candle before the merge, so the incoming data
                        // can replace it.
                        hsKLineDao.removeLatestKLineData(kLineInfo, fqType, quotes);
                    }
                    for (QuoteData quote : quotes) {
                        // 跳过最新价数据
                        if (quote.quotePrice) continue;
                        quote.fqType = fqType == null ? FQType.QFQ.getValue() : fqType.getValue();
                        hsKLineDao.saveOrUpdateKLineData(quote, kLineInfo);
                    }
                    break;
                case 1:
                    for (QuoteData quote : quotes) {
                        // 跳过最新价数据
                        if (quote.quotePrice) continue;
                        quote.fqType = fqType == null ? FQType.QFQ.getValue() : fqType.getValue();
                        hkKLineDao.saveOrUpdateKLineData(quote, kLineInfo);
                    }
                    break;
                case 2:
                    for (QuoteData quote : quotes) {
                        // 跳过最新价数据
                        if (quote.quotePrice) continue;
                        quote.fqType = fqType == null ? FQType.QFQ.getValue() : fqType.getValue();
                        usKLineDao.saveOrUpdateKLineData(quote, kLineInfo);
                    }
                    break;
            }

            // Also reached for a type outside 0 to 2, in which case the transaction commits with
            // no rows written.
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            // 忽略异常
        } finally {
            ActiveAndroid.endTransaction();
        }

        System.currentTimeMillis();
    }

    // 数据库里能查询到,条数总数
    public int getKLineCount(String symbol, LineType lineType, FQType fqType) {
        // fqType must be non-null, since each branch calls getValue on it. The method returns 0
        // when there is no info row or the type is unknown.
        KLineInfo kLineInfo = klineInfoDao.findKLineInfo(symbol, lineType);
        if (kLineInfo != null) {
            switch (kLineInfo.type) {
                case 0: // 内地
                    return hsKLineDao.countKLineData(kLineInfo.getId(), fqType.getValue());
                case 1: // 香港
                    return hkKLineDao.countKLineData(kLineInfo.getId(), fqType.getValue());
                case 2: // 美国
                    return usKLineDao.countKLineData(kLineInfo.getId(), fqType.getValue());
                default:
                    break;
            }
        }
        return 0;
    }

    public QuoteDataList getQuoteDataList(String symbol, LineType lineType, FQType fqType) {
        // Returns null when no info row exists. For an unknown type it returns a list with info
        // set but data left unassigned.
        KLineInfo kLineInfo = klineInfoDao.findKLineInfo(symbol, lineType);
        QuoteDataList quoteDataList = null;
        if (kLineInfo != null) {
            quoteDataList = new QuoteDataList();
            quoteDataList.info = kLineInfo.toCategoryInfo();
            switch (kLineInfo.type) {
                case 0: // 内地
                    quoteDataList.data = HSKLineData.toQuoteList(kLineInfo.queryHsKLines(fqType.getValue()));
                    break;
                case 1: // 香港
                    quoteDataList.data = HKKLineData.toQuoteList(kLineInfo.queryHkKLines(fqType.getValue()));
                    break;
                case 2: // 美国
                    quoteDataList.data = USKLineData.toQuoteList(kLineInfo.queryUsKLines(fqType.getValue()));
                    break;
                default:
                    break;
            }
        }
        return quoteDataList;
    }

    public QuoteData getQuoteData(String symbol, LineType lineType, FQType fqType) {
        // Returns the newest stored candle for the adjustment type, or null if there is no info
        // row, no rows, or an unknown type.
        KLineInfo kLineInfo = klineInfoDao.findKLineInfo(symbol, lineType);
        if (kLineInfo != null) {
            switch (kLineInfo.type) {
                case 0: // 内地
                    HSKLineData latestHsKLineData = hsKLineDao.getLatestKLineData(kLineInfo.getId(), fqType.getValue());
                    if (latestHsKLineData != null) {
                        return latestHsKLineData.toQuote();
                    }
                    break;
                case 1: // 香港
                    HKKLineData latestHkKLineData = hkKLineDao.getLatestKLineData(kLineInfo.getId(), fqType.getValue());
                    if (latestHkKLineData != null) {
                        return latestHkKLineData.toQuote();
                    }
                    break;
                case 2: // 美国
                    USKLineData latestUsKLineData = usKLineDao.getLatestKLineData(kLineInfo.getId(), fqType.getValue());
                    if (latestUsKLineData != null) {
                        return latestUsKLineData.toQuote();
                    }
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    private void deleteKLines(String symbol, LineType lineType, FQType fqType) {
        // Removes only rows with this adjustment type, so candles stored under other adjustment
        // types for the same symbol stay.
        KLineInfo kLineInfo = klineInfoDao.findKLineInfo(symbol, lineType);
        if (kLineInfo != null) {
            switch (kLineInfo.type) {
                case 0:
                    hsKLineDao.deleteKLineData(kLineInfo.getId(), fqType.getValue());
                    break;
                case 1:
                    hkKLineDao.deleteKLineData(kLineInfo.getId(), fqType.getValue());
                    break;
                case 2:
                    usKLineDao.deleteKLineData(kLineInfo.getId(), fqType.getValue());
                    break;
            }
        }
    }

    /**
     * Replaces every stored candle for the adjustment type with the list's data. Unlike
     * saveQuotes, it creates or updates the info row and lets exceptions propagate to the caller
     * after rolling back.
     */
    public void saveQuoteDataList(QuoteDataList quoteDataList, String symbol, LineType lineType, FQType fqType) {
        if (quoteDataList == null) {
            return;
        }

        try {
            // The delete runs inside the transaction, so it is undone if the inserts below roll
            // back. fqType is dereferenced in deleteKLines and must be non-null here.
            ActiveAndroid.beginTransaction();
            deleteKLines(symbol, lineType, fqType);

            // Saved after the delete, so the candles below attach to the current info row, whose
            // type decides the target table.
            KLineInfo kLineInfo = klineInfoDao.saveOrUpdateKLineInfo(quoteDataList.info, symbol, lineType);

            switch (kLineInfo.type) {
                case 0:
                    for (QuoteData quote : quoteDataList.data) {
                        if (quote.quotePrice) continue;
                        quote.fqType = fqType == null ? FQType.QFQ.getValue() : fqType.getValue();
                        hsKLineDao.insertKLineData(quote, kLineInfo);
                    }
                    break;
                case 1:
                    for (QuoteData quote : quoteDataList.data) {
                        if (quote.quotePrice) continue;
                        quote.fqType = fqType == null ? FQType.QFQ.getValue() : fqType.getValue();
                        hkKLineDao.insertKLineData(quote, kLineInfo);
                    }
                    break;
                case 2:
                    for (QuoteData quote : quoteDataList.data) {
                        if (quote.quotePrice) continue;
                        quote.fqType = fqType == null ? FQType.QFQ.getValue() : fqType.getValue();
                        usKLineDao.insertKLineData(quote, kLineInfo);
                    }
                    break;
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
