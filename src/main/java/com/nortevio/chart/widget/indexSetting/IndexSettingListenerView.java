/*
 * Contract for a view that takes a SettingListener and an anchor given as any Object.
 */
package com.nortevio.chart.widget.indexSetting;

import com.nortevio.chart.widget.indexSetting.listener.SettingListener;

public interface IndexSettingListenerView {
    void setSettingListener(SettingListener settingListener);

    void setAnchor(Object anchor);
}
