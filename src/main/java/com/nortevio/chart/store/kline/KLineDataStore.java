/*
 * Reads and writes KLineData rows through ActiveAndroid, with every query filtered by the owning
 * KLineInfo row id. saveData is an upsert keyed on info id and exact trade-date milliseconds:
 * updateData edits a matching row, and insertData creates one otherwise.
 */
package com.nortevio.chart.store.kline;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nortevio.chart.db.activeandroid.model.KLineData;
import com.nortevio.chart.db.activeandroid.model.KLineInfo;
import com.nortevio.chart.model.ChartPoint;

public class KLineDataStore {

    public void deleteByInfoId(long infoId) {
        new Delete()
                .from(KLineData.class)
                .where("_info=?", infoId)
                .execute();
    }

    /**
     * Sorts the newest trade date first and keeps one row, so this is the most recent bar of the
     * series.
     */
    public KLineData getLatestData(long infoId) {
        return new Select()
                .from(KLineData.class)
                .where("_info=?", infoId)
                .orderBy("_trade_date desc")
                .executeSingle();
    }

    public KLineData getDataByDate(long infoId, long tradeDate) {
        return new Select()
                .from(KLineData.class)
                .where("_info=?", infoId)
                .and("_trade_date=?", tradeDate)
                .executeSingle();
    }

    public int countByInfoId(long infoId) {
        return new Select()
                .from(KLineData.class)
                .where("_info=?", infoId)
                .count();
    }

    /**
     * The new row's info is set before save() so its _info column points at the series; a null
     * point saves nothing and returns null.
     */
    public KLineData insertData(ChartPoint chartPoint, KLineInfo kLineInfo) {
        if (chartPoint != null) {
            KLineData data = KLineData.fromBar(chartPoint);
            data.info = kLineInfo;
            data.save();
            return data;
        }
        return null;
    }

    // Updates the row with the same trade date, inserting a new one if there is none.
    public KLineData saveData(ChartPoint data, KLineInfo kLineInfo) {
        KLineData kLineData = updateData(data, kLineInfo);
        if (kLineData == null) {
            kLineData = insertData(data, kLineInfo);
        }
        return kLineData;
    }

    public KLineData updateData(ChartPoint data, KLineInfo kLineInfo) {
        // data and its time must be non-null; a bar whose millis differ by even one from every
        // stored row is not matched here, and saveData inserts it as a new row.
        KLineData kLineData = getDataByDate(kLineInfo.getId(), data.time.getMillis());
        if (kLineData != null) {
            kLineData.updateFromBar(data);
            kLineData.save();
        }
        return kLineData;
    }
}
