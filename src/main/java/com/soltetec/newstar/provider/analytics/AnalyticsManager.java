package com.soltetec.newstar.provider.analytics;

import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends named analytics events with string properties through the Sensors analytics helper.
 */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void track(String eventName, Map<String, String> properties) {
        SensorsDataHelper.SensorsDataBuilder builder = new SensorsDataHelper.SensorsDataBuilder(eventName);
        if (properties != null) {
            builder.withMap(new HashMap<String, Object>(properties));
        }
        builder.track();
    }
}
