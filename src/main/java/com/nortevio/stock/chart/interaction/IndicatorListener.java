/*
 * Callback contract covering selection of an indicator by LineType and title, touch start and
 * release, page changes, refresh, reset, and a selectability check for each button.
 */
package com.nortevio.stock.chart.interaction;

import com.nortevio.stock.chart.model.LineType;

public interface IndicatorListener {
    void onIndicatorSelected(LineType type, String title);

    void onRelease();

    void onTouchStart();

    boolean isSelectable(int buttonID);

    void onRefresh();

    void onPageChanged(int currentPosition);

    void onReset();
}
