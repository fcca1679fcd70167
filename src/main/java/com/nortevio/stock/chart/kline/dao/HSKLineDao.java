/*
 * Reads and writes HSKLineData rows through ActiveAndroid query builders, each scoped by the
 * owning KLineInfo id and, if asked, by fq type. Every query starts from applyFqTypeFilter, which
 * opens the where clause that the later and() calls extend. Besides the save-or-update path, it
 * can drop the newest stored row, for example before newer quotes are written.
 */
package com.nortevio.stock.chart.kline.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.nortevio.stock.chart.db.model.HSKLineData;
import com.nortevio.stock.chart.db.model.KLineInfo;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.QuoteData;

import java.util.List;

public class HSKLineDao {
    /**
     * Any value of -1 or below matches rows of every fq type; 0 and above filter to that exact
     * value.
     */
    private From applyFqTypeFilter(From from, int fqType) {
        if (fqType > -1) {
            return from.where("_fq_type=?", fqType);
        } else {
            // No fq type filter; still open a where clause so and() can follow
            return from.where("1=1");
        }
    }

    public void deleteKLineData(long infoId, int fqType) {
        applyFqTypeFilter(new Delete().from(HSKLineData.class), fqType)
                .and("_info=?", infoId)
                .execute();
    }

    /**
     * Sorting by trade date descending and taking one row returns the newest row, or null when the
     * info has no rows.
     */
    public HSKLineData getLatestKLineData(long infoId, int fqType) {
        return applyFqTypeFilter(new Select().from(HSKLineData.class), fqType)
                .and("_info=?", infoId)
                .orderBy("_trade_date desc")
                .executeSingle();
    }

    /**
     * Acts only when dataList is non-empty. It finds the newest date stored for this info and fq
     * type, then deletes every row sharing that info, type and date, so with rows on D1 and a
     * later D2 only the D2 rows go. Nothing is deleted when no row exists.
     */
    public void removeLatestKLineData(KLineInfo info, FQType fqType, List<QuoteData> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        HSKLineData data = getLatestKLineData(info.getId(), fqType.getValue());
        if (data != null) {
            applyFqTypeFilter(new Delete().from(HSKLineData.class), fqType.getValue())
                    .and("_info=?", info.getId())
                    .and("_trade_date=?", data.tradeDate)
                    .execute();
        }
    }

    public HSKLineData findKLineData(long infoId, long tradeDateTime, int fqType) {
        return applyFqTypeFilter(new Select().from(HSKLineData.class), fqType)
                .and("_info=?", infoId)
                .and("_trade_date=?", tradeDateTime)
                .executeSingle();
    }

    public int countKLineData(long infoId, int fqType) {
        return applyFqTypeFilter(new Select().from(HSKLineData.class), fqType)
                .and("_info=?", infoId)
                .count();
    }

    public HSKLineData insertKLineData(QuoteData quote, KLineInfo info) {
        if (quote != null) {
            HSKLineData data = HSKLineData.fromQuote(quote);
            data.info = info;
            data.save();
            return data;
        }
        return null;
    }

    /**
     * Update runs first and insert only when no row matches the quote's trade date and fq type;
     * quote and info must be non-null, since the update step reads them.
     */
    public HSKLineData saveOrUpdateKLineData(QuoteData quote, KLineInfo info) {
        HSKLineData data = updateKLineData(quote, info);
        if (data == null) {
            data = insertKLineData(quote, info);
        }
        return data;
    }

    public HSKLineData updateKLineData(QuoteData quote, KLineInfo info) {
        HSKLineData data = findKLineData(info.getId(), quote.tradeDate.getMillis(), quote.fqType);
        if (data != null) {
            data.updateFromQuote(quote);
            data.save();
        }
        return data;
    }
}
