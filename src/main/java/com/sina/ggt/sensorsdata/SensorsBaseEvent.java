package com.sina.ggt.sensorsdata;

import java.util.Map;

/**
 * Static shortcuts for click tracking. Each call builds and sends one event at once and returns
 * nothing.
 */
public class SensorsBaseEvent {

    /**
     * 按钮点击事件统计
     * 3 个参数
     *
     * @param elementContent 点击区域
     * @param key1           参数Key
     * @param value1         参数value
     */
    public static void onEvent(String elementContent, String key1, String value1) {
        // withElementContent replaces the event name given to the constructor, so the event is
        // tracked under elementContent rather than EVENT_NAME_CLICK. A null or empty
        // elementContent sends nothing.
        new SensorsDataHelper.SensorsDataBuilder(SensorsDataConstant.EventName.EVENT_NAME_CLICK)
                .withElementContent(elementContent)
                .withParam(key1, value1)
                .track();

    }

    /**
     * 按钮点击事件统计
     *
     * @param elementContent 点击区域
     */
    public static void onEvent(String elementContent) {
        new SensorsDataHelper
                .SensorsDataBuilder(SensorsDataConstant.EventName.EVENT_NAME_CLICK)
                .withElementContent(elementContent)
                .track();
    }

    /**
     * 按钮点击事件统计
     * 5个参数
     *
     * @param elementContent 点击区域
     * @param key1           参数Key
     * @param value1         参数value
     * @param key2           参数Key
     * @param value2         参数value
     */
    public static void onEvent(String elementContent, String key1, String value1, String key2, String value2) {
        // If key2 equals key1, value2 overwrites value1 in the same JSON object.
        new SensorsDataHelper.SensorsDataBuilder(SensorsDataConstant.EventName.EVENT_NAME_CLICK)
                .withElementContent(elementContent)
                .withParam(key1, value1)
                .withParam(key2, value2)
                .track();
    }

    /**
     * 按钮点击事件统计
     * 7个参数
     *
     * @param elementContent 点击区域
     * @param key1           参数Key
     * @param value1         参数value
     * @param key2           参数Key
     * @param value2         参数value
     * @param key3           参数Key
     * @param value3         参数value
     */

    public static void onEvent(String elementContent, String key1, String value1, String key2, String value2, String key3, Object value3) {
        // value3 is an Object, so numbers or booleans keep their JSON type instead of becoming
        // strings.
        new SensorsDataHelper.SensorsDataBuilder(SensorsDataConstant.EventName.EVENT_NAME_CLICK)
                .withElementContent(elementContent)
                .withParam(key1, value1)
                .withParam(key2, value2)
                .withParam(key3, value3)
                .track();
    }

    /**
     * 按钮点击事件统计
     * 9个参数
     *
     * @param elementContent 点击区域
     * @param key1           参数Key
     * @param value1         参数value
     * @param key2           参数Key
     * @param value2         参数value
     * @param key3           参数Key
     * @param value3         参数value
     * @param key4           参数Key
     * @param value4         参数value
     */
    public static void onEvent(String elementContent, String key1, String value1, String key2, String value2, String key3, String value3, String key4, Object value4) {
        new SensorsDataHelper.SensorsDataBuilder(SensorsDataConstant.EventName.EVENT_NAME_CLICK)
                .withElementContent(elementContent)
                .withParam(key1, value1)
                .withParam(key2, value2)
                .withParam(key3, value3)
                .withParam(key4, value4)
                .track();
    }

    /**
     * 按钮点击事件统计
     *
     * @param elementContent 点击区域
     * @param map            自定义参数
     */
    public static void onEvent(String elementContent, Map<String, String> map) {
        SensorsDataHelper.SensorsDataBuilder sensorsDataBuilder = new SensorsDataHelper.SensorsDataBuilder(SensorsDataConstant.EventName.EVENT_NAME_CLICK)
                .withElementContent(elementContent);
        // map must not be null. Entries are added in the map's iteration order. An empty map still
        // sends the event, with no properties.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sensorsDataBuilder.withParam(entry.getKey(), entry.getValue());
        }
        sensorsDataBuilder.track();
    }

}
