/*
 * Callback told when an indicator LineType2 is added or deleted.
 */
package com.nortevio.chart.gesture;

import com.nortevio.chart.model.LineType2;

public interface IndicatorCollectionListener {

    void onIndicatorAdded(LineType2 type);

    void onIndicatorDeleted(LineType2 indicator);
}
