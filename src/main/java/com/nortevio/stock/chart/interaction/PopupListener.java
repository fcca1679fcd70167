/*
 * ChartGestureHandler calls onCancel when touching starts and onFinish when highlights are
 * cleared.
 */
package com.nortevio.stock.chart.interaction;

/**
 * 图表上popup状态监听
 */

public interface PopupListener {
    void onFinish(boolean clickOther);

    void onCancel();
}
