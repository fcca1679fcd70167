/*
 * Callback contract the depth model uses to report new order-book levels per side, tick size
 * changes, data updates and refreshes.
 */
package com.nortevio.stock.chart.depth.contract;

import com.lorneza.data.level2.EntrustPriceLevel;

import java.util.List;

public interface DepthListener {

    void onDataUpdated();
    void onLevelsUpdated(boolean isBuy, List<EntrustPriceLevel> levels);
    void onTickSizeChanged();
    void onRefreshed();
}
