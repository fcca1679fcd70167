package com.nortevio.chart.widget.indexSetting.listener;

import com.nortevio.chart.widget.indexSetting.AddOrSubtractButtonLayout;

/**
 * Told when the add or subtract button of the index setting strip is pressed.
 */
public interface SettingListener {
    void onSettingChanged(AddOrSubtractButtonLayout.ChangeAction action);
}
