package com.soltetec.newstar.provider.analytics;

import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.Map;

/**
 * Sends a named event with its properties to the analytics service (through SensorsDataHelper).
 */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void track(String eventName, Map<String, String> properties) {
        SensorsDataHelper.SensorsDataBuilder builder = new SensorsDataHelper.SensorsDataBuilder(eventName);
        if (properties != null) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                builder.withParam(entry.getKey(), entry.getValue());
            }
        }
        builder.track();
    }
}
