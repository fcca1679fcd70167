/*
 * Each helper builds a SensorsDataBuilder for the event name, passes each given pair to withParam
 * in order, then calls track.
 */
package com.sina.ggt.sensorsdata

fun track(eventName: String, vararg params: Pair<String, String?>) {
    SensorsDataHelper.SensorsDataBuilder(eventName).apply {
        params.map { withParam(it.first, it.second) }
    }.track()
}

fun track(eventName: String) {
    SensorsDataHelper.SensorsDataBuilder(eventName).track()
}
