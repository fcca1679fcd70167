/*
 * Callback for a change of line type, carrying the old and new LineType, a display type string and
 * three flags. EMPTY2 is a listener that does nothing, for callers that need a non-null instance.
 */
package com.nortevio.stock.chart.interaction;

import com.nortevio.stock.chart.model.LineType;

/**
 * 线型切换监听器
 */

public interface LineChangeListener {
    void onLineTypeChanged(LineType oldType, LineType newType, String displayType,
            boolean visibleCountOnly, boolean shouldUpdateTouch, boolean shouldShowAdjustment);

    LineChangeListener EMPTY2 = new LineChangeListener() {
        @Override
        public void onLineTypeChanged(LineType oldType, LineType newType, String displayType, boolean visibleCountOnly, boolean shouldUpdateTouch, boolean shouldShowAdjustment) {
            //do nothing
        }
    };

}
