/*
 * Sends analytics events, with or without one key-value property, to SensorsBaseEvent through the
 * companion EventSender, so no instance is needed.
 */
package com.example.simulatetrade.util

import com.sina.ggt.sensorsdata.SensorsBaseEvent

class SensorsTracker {

    companion object EventSender {

        fun trackEvent(eventName: String) {
            SensorsBaseEvent.onEvent(eventName)

        }

        fun trackEventWithParams(eventName: String, key: String, value: String) {
            SensorsBaseEvent.onEvent(eventName, key, value)

        }
    }
}
