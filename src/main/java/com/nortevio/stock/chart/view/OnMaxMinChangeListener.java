/*
 * Single-method callback that receives a maximum and a minimum value, maximum first.
 */
package com.nortevio.stock.chart.view;

public interface OnMaxMinChangeListener {
    void onMaxMinChanged(float maxValue, float minValue);
}
