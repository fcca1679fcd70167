/*
 * Reads and writes a chart series in the database as one info row per category and line type plus
 * data rows linked to that row's id, through KLineInfoStore and KLineDataStore. Whole-series
 * writes and point appends each run inside an ActiveAndroid transaction and log how long they
 * took, and reads return null or 0 when no info row exists.
 */
package com.nortevio.chart.source.db;

import com.activeandroid.ActiveAndroid;
import com.nortevio.chart.db.activeandroid.model.KLineData;
import com.nortevio.chart.db.activeandroid.model.KLineInfo;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.store.kline.KLineDataStore;
import com.nortevio.chart.store.kline.KLineInfoStore;
import com.nortevio.logutil.Logger;

import java.util.List;

public class KLineDbHelper {

    private static volatile KLineDbHelper instance;

    private KLineInfoStore infoDao;
    private KLineDataStore dataDao;

    private KLineDbHelper() {
        infoDao = new KLineInfoStore();
        dataDao = new KLineDataStore();
    }

    public static KLineDbHelper getInstance() {
        if (instance == null) {
            instance = new KLineDbHelper();
        }
        return instance;
    }


    public void saveOrUpdateKLine(ChartSeries kLineData, String category, LineType2 lineType) {
        if (kLineData == null) {
            return;
        }

        long start = System.currentTimeMillis();

        try {
            // The old data rows are deleted before beginTransaction, outside the transaction, and
            // the info row itself is not deleted here.
            this.removeExisting(category, lineType);
            ActiveAndroid.beginTransaction();

            // The returned info is what every inserted point is linked to, so it has to be saved
            // before the loop.
            KLineInfo info = infoDao.saveInfo(kLineData.info, category, lineType);

            for (ChartPoint point : kLineData.points) {
                dataDao.insertData(point, info);
            }
            // Following the begin, success, end pattern, the writes commit only when this line is
            // reached; an exception skips it and the finally block ends the transaction without it
            // being marked successful.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        long end = System.currentTimeMillis();
        Logger.debugWithTag("DBKLineDataHelper", "=====saveOrUpdate, size: " + kLineData.points.size() + ", usetime:" + (end - start));
    }

    public void saveItems(List<ChartPoint> data, String category, LineType2 lineType) {
        long start = System.currentTimeMillis();
        try {
            ActiveAndroid.beginTransaction();
            // Looks up the info row stored by saveOrUpdateKLine and does not create one.
            KLineInfo info = infoDao.getInfo(category, lineType);

            for (ChartPoint point : data) {
                dataDao.saveData(point, info);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        long end = System.currentTimeMillis();
        Logger.debugWithTag("DBKLineDataHelper", "=====add, size: " + data.size() + ", lineType; " + lineType + ", usetime:" + (end - start));
    }

    public int countItems(String category, LineType2 lineType) {
        KLineInfo info = infoDao.getInfo(category, lineType);
        int count = 0;
        if (info != null) {
            count = dataDao.countByInfoId(info.getId());
        }
        return count;
    }

    public ChartSeries loadKLine(String category, LineType2 lineType) {
        long start = System.currentTimeMillis();
        KLineInfo info = infoDao.getInfo(category, lineType);

        // Stays null when no info row exists, so callers get null rather than an empty series.
        ChartSeries products = null;
        if (info != null) {
            products = new ChartSeries();
            products.info = info.toInfoBean();
            products.points = KLineData.toBarList(info.getDataList());
        }
        long end = System.currentTimeMillis();
        Logger.debugWithTag("DBKLineDataHelper", "=====getKlineData, size: " + (products != null ? products.points.size() : 0) + ", usetime:" + (end - start));
        return products;
    }

    public ChartPoint loadLastItem(String category, LineType2 lineType) {
        KLineInfo info = infoDao.getInfo(category, lineType);
        // Returns null both when no info row exists and when that row has no data rows.
        if (info != null) {
            KLineData lastData = dataDao.getLatestData(info.getId());
            if (lastData != null) {
                return lastData.toBar();
            }
        }
        return null;
    }

    private void removeExisting(String category, LineType2 lineType) {
        KLineInfo info = infoDao.getInfo(category, lineType);
        if (info != null) {
            dataDao.deleteByInfoId(info.getId());
        }
    }
}
