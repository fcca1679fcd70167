package com.soltetec.newstar.app.event;

/**
 * WeChat event that the main screen subscribes to (MainActivity.wechatEvent).
 */
public class WechatEvent {
}
