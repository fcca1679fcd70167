/*
 * Chooses the KLineRepository implementation from dataSourceType: 1 gives DbKLineRepository, any
 * other value ChartDataProvider, and the field starts at 0.
 */
package com.nortevio.chart.source;

import com.nortevio.chart.source.memory.ChartDataProvider;
import com.nortevio.chart.source.db.DbKLineRepository;

public class KLineRepositoryFactory {
    private static int dataSourceType;

    public static KLineRepository create() {
        if (dataSourceType == 1) {
            return new DbKLineRepository();
        }
        return new ChartDataProvider();
    }
}
