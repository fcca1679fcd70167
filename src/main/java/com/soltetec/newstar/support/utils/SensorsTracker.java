/*
 * Thin wrappers that build a SensorsDataHelper event with the given name and send it, optionally
 * attaching one key/value parameter.
 */
package com.soltetec.newstar.support.utils;

import com.sina.ggt.sensorsdata.SensorsDataHelper;

/**
 * 神策埋点统一封装
 *
 * <p>Java 调用说明：
 * <pre>{@code
 * // 不带参数的事件
 * SensorsTracker.trackEvent("page_view");
 *
 * // 带一个参数的事件
 * SensorsTracker.trackEventWithParam("share", "platform", "wechat");
 * }</pre>
 */
public class SensorsTracker {

    /**
     * 埋点：简单事件，无扩展参数
     */
    public static void trackEvent(String eventName) {
        new SensorsDataHelper.SensorsDataBuilder(eventName).track();
    }

    /**
     * 埋点：带一个扩展参数
     */
    public static void trackEventWithParam(String eventName, String paramKey, String paramValue) {
        // The parameter is added before track(), because the event is sent at that call.
        new SensorsDataHelper.SensorsDataBuilder(eventName)
                .withParam(paramKey, paramValue)
                .track();
    }
}
