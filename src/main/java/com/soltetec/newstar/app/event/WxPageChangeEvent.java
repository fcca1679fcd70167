package com.soltetec.newstar.app.event;

/**
 * Page change the main screen handles on its UI thread (MainActivity.onWxPageChangeEvent).
 */
public class WxPageChangeEvent {
}
