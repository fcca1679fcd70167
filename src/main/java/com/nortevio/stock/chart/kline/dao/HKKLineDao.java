/*
 * Reads and writes HKKLineData rows through ActiveAndroid query builders, each scoped by the
 * owning KLineInfo id and, if asked, by fq type. Every query starts from applyFqTypeFilter, which
 * opens the where clause that the later and() calls extend. saveOrUpdateKLineData first tries to
 * update the row that matches the quote's trade date and fq type, and inserts only when no such
 * row exists.
 */
package com.nortevio.stock.chart.kline.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.nortevio.stock.chart.db.model.HKKLineData;
import com.nortevio.stock.chart.db.model.KLineInfo;
import com.nortevio.stock.chart.model.QuoteData;

public class HKKLineDao {
    /**
     * A negative fqType matches rows of every fq type; 0 and above filter to that exact value.
     */
    private From applyFqTypeFilter(From from, int fqType) {
        if (fqType >= 0) {
            return from.where("_fq_type=?", fqType);
        }
        // No fq type filter; still open a where clause so and() can follow
        return from.where("1=1");
    }

    public void deleteKLineData(long infoId, int fqType) {
        applyFqTypeFilter(new Delete().from(HKKLineData.class), fqType)
                .and("_info=?", infoId)
                .execute();
    }

    /**
     * Sorting by trade date descending and taking one row returns the newest row, or null when the
     * info has no rows.
     */
    public HKKLineData getLatestKLineData(long infoId, int fqType) {
        return applyFqTypeFilter(new Select().from(HKKLineData.class), fqType)
                .and("_info=?", infoId)
                .orderBy("_trade_date desc")
                .executeSingle();
    }

    public HKKLineData findKLineData(long infoId, long tradeDateTime, int fqType) {
        return applyFqTypeFilter(new Select().from(HKKLineData.class), fqType)
                .and("_info=?", infoId)
                .and("_trade_date=?", tradeDateTime)
                .executeSingle();
    }

    public int countKLineData(long infoId, int fqType) {
        return applyFqTypeFilter(new Select().from(HKKLineData.class), fqType)
                .and("_info=?", infoId)
                .count();
    }

    /**
     * Returns null without saving when quote is null; otherwise links the new row to info before
     * saving it.
     */
    public HKKLineData insertKLineData(QuoteData quote, KLineInfo info) {
        if (quote != null) {
            HKKLineData data = HKKLineData.fromQuote(quote);
            data.info = info;
            data.save();
            return data;
        }
        return null;
    }

    /**
     * Needs non-null quote and info, because the update step reads quote.tradeDate and
     * info.getId() before insert's null check is reached.
     */
    public HKKLineData saveOrUpdateKLineData(QuoteData quote, KLineInfo info) {
        HKKLineData data = updateKLineData(quote, info);
        if (data == null) {
            data = insertKLineData(quote, info);
        }
        return data;
    }

    public HKKLineData updateKLineData(QuoteData quote, KLineInfo info) {
        HKKLineData data = findKLineData(info.getId(), quote.tradeDate.getMillis(), quote.fqType);
        if (data != null) {
            data.updateFromQuote(quote);
            data.save();
        }
        return data;
    }
}
