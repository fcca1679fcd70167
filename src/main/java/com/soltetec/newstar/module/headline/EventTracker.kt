/*
 * Sends a named analytics event through SensorsDataHelper, attaching each key-value pair in order
 * before tracking it.
 */
package com.soltetec.newstar.module.headline

import com.sina.ggt.sensorsdata.SensorsDataHelper

object EventTracker {

@JvmStatic fun trackEvent(eventName: String, vararg params: Pair<String, Any?>) {
    SensorsDataHelper.SensorsDataBuilder(eventName)
            .apply { params.forEach { withParam(it.first, it.second) } }
            .track()
}
}
