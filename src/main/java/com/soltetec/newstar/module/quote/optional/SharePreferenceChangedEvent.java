package com.soltetec.newstar.module.quote.optional;

/**
 * @Function: 配置改变通知框架
 */
public class SharePreferenceChangedEvent {
}
