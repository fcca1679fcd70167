/*
 * Forwards an event name and its string properties unchanged to SensorsBaseEvent.onEvent.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.utils

import com.sina.ggt.sensorsdata.SensorsBaseEvent

/**
 * 封装神策数据统计
 */
object SensorsTrackUtils {

    @JvmStatic
    fun trackEvent(event: String, map: HashMap<String, String>) {
        SensorsBaseEvent.onEvent(event, map)
    }
}
