/*
 * Concrete index formatter that adds nothing to BaseIndexFormatter; BaseIndexFormatter.create
 * always returns this type.
 */
package com.nortevio.stock.chart.candle;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.g.ViewPortHandler;

/**
 * 默认指标轴格式化类
 */
public class DefaultIndexFormatter extends com.nortevio.stock.chart.candle.BaseIndexFormatter {

    public DefaultIndexFormatter(String label, YAxis axis, ViewPortHandler viewPortHandler) {
        super(label, axis, viewPortHandler);
    }
}
