/*
 * Callback given the previous and the new LineType2 when the indicator changes, with NONE2 as a
 * do-nothing instance.
 */
package com.nortevio.chart.gesture;

import com.nortevio.chart.model.LineType2;

public interface IndicatorChangeListener {

    IndicatorChangeListener NONE2 = new IndicatorChangeListener() {
        @Override
        public void onIndicatorChanged(LineType2 old, LineType2 newType) {

        }
    };

    void onIndicatorChanged(LineType2 old, LineType2 newType);
}
