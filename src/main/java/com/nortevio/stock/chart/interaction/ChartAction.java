/*
 * Enumerates the interaction actions on a chart; each carries a fixed integer code from getIndex,
 * and NONE uses -1.
 */
package com.nortevio.stock.chart.interaction;

/**
 * 图表上的交互动作
 */
public enum ChartAction {
    OPEN(1), INCREASE(2), DECREASE(3), ADJUST(4), CLEAR(5), NONE(-1);
    private final int index;

    private ChartAction(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
