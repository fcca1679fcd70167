/*
 * Mutable holder that pairs an event name with its property object.
 */
package com.sina.ggt.sensorsdata;

import org.json.JSONObject;

public class SensorsData {
    public String eventName;
    public JSONObject jsonObject;
}
