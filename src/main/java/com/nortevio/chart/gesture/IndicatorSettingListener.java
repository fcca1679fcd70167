/*
 * Callbacks for editing indicator settings: removing, selecting, renaming or changing the value or
 * parameter of a LineType2 indicator, removing or selecting a QuoteInfo item, and actions from an
 * AddOrSubtractButtonLayout button.
 */
package com.nortevio.chart.gesture;

import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.QuoteInfo;
import com.nortevio.chart.widget.indexSetting.AddOrSubtractButtonLayout;

public interface IndicatorSettingListener {

    void onIndicatorRemoved(LineType2 indicator);
    void onItemRemoved(QuoteInfo data);

    void onIndicatorValueChanged(LineType2 indicator, String value);
    void onIndicatorParamChanged(LineType2 indicator, String param);

    void onIndicatorRenamed(LineType2 indicator, String alias);

    void onIndicatorSelected(LineType2 indicator);
    void onItemSelected(QuoteInfo data);

    void onButtonAction(AddOrSubtractButtonLayout.ChangeAction action);
}
