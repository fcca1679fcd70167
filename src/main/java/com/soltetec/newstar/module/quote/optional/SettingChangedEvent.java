package com.soltetec.newstar.module.quote.optional;

/**
 * @Function: 设置改变通知框架
 */
public class SettingChangedEvent {
}
