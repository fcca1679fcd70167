/*
 * Single-method callback that receives a list of IndexLabel objects.
 */
package com.nortevio.stock.chart.view;

import com.nortevio.stock.chart.model.IndexLabel;

import java.util.List;

public interface OnIndexLabelsChangeListener {
    void onIndexLabelsChanged(List<IndexLabel> labels);
}
