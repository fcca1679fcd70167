/*
 * Supplies the broker login for Connection.connect, choosing UAT or release credentials from the
 * environment flag on each call.
 */
package com.sina.ggt.mqttprovider.mqtt;

import com.sina.ggt.httpprovider.header.UatUrlDataUtil;

public class MqttConfig {

    private static final String MQTT_USERNAME_DEBUG = "DEBUG_USERNAME_PLACEHOLDER";
    private static final String MQTT_PASSWORD_DEBUG = "DEBUG_PASSWORD_PLACEHOLDER";

    private static final String MQTT_USERNAME_UAT = "MQTT_USERNAME_PLACEHOLDER";
    private static final String MQTT_PASSWORD_UAT = "MQTT_PASSWORD_PLACEHOLDER";

    private static final String MQTT_USERNAME_RELEASE = "MQTT_USERNAME_PLACEHOLDER";
    private static final String MQTT_PASSWORD_RELEASE = "MQTT_PASSWORD_PLACEHOLDER";


    /**
     * Any environment other than UAT gets the release username, and getMqttPassword makes the same
     * choice.
     */
    public static String getMqttUsername() {
        if (UatUrlDataUtil.isUatEnv()) {
            return MQTT_USERNAME_UAT;
        } else {
            return MQTT_USERNAME_RELEASE;
        }
    }

    public static String getMqttPassword() {
        if (UatUrlDataUtil.isUatEnv()) {
            return MQTT_PASSWORD_UAT;
        } else {
            return MQTT_PASSWORD_RELEASE;
        }
    }
}
