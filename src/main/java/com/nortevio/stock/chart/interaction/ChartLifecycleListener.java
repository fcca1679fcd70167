package com.nortevio.stock.chart.interaction;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;

/**
 * Chart的事件回调
 */
public interface ChartLifecycleListener {
    /**
     * chart attach
     */
    void onChartAttached(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends com.github.mikephil.charting.d.b.b_2<? extends Entry>>> chart);

    /**
     * 更新数据
     */
    void onRefresh();

    /**
     * chart detach
     */
    void onChartDetached(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends com.github.mikephil.charting.d.b.b_2<? extends Entry>>> chart);

    /**
     * 重置数据
     */
    void onReset();
}
