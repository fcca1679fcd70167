/*
 * Database-backed KLineRepository that delegates every call to the KLineDbHelper singleton. Writes
 * are wrapped in a Runnable handed to ConfigHolder's submit, while count and the two loads query
 * the helper directly on the calling thread.
 */
package com.nortevio.chart.source.db;

import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.FetchMode;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.source.KLineRepository;
import com.nortevio.chart.util.ConfigHolder;

public class DbKLineRepository implements KLineRepository {

    @Override
    public void save(final ChartSeries kLineData, final String category, final LineType2 lineType, final FetchMode fetchMode) {
        ConfigHolder.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // NORMAL replaces the stored points and saves the series info; HISTORY and FUTURE
                // both add the given points under the info already stored; any other mode writes
                // nothing.
                switch (fetchMode) {
                    case NORMAL:
                        KLineDbHelper.getInstance().saveOrUpdateKLine(kLineData, category, lineType);
                        break;
                    case HISTORY:
                        KLineDbHelper.getInstance().saveItems(kLineData.points, category, lineType);
                        break;
                    case FUTURE:
                        KLineDbHelper.getInstance().saveItems(kLineData.points, category, lineType);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int count(String category, LineType2 lineType) {
        return KLineDbHelper.getInstance().countItems(category, lineType);
    }

    @Override
    public ChartSeries getKLineData(String category, LineType2 lineType) {
        return KLineDbHelper.getInstance().loadKLine(category, lineType);
    }

    @Override
    public ChartPoint getLastItem(String category, LineType2 lineType) {
        return KLineDbHelper.getInstance().loadLastItem(category, lineType);
    }
}
