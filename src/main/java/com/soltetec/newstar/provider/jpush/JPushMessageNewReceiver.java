package com.soltetec.newstar.provider.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 新版极光推送消息接收器
 */
public class JPushMessageNewReceiver extends JPushMessageReceiver {}
