/*
 * Subclasses the JPush common service without adding any behavior of its own.
 */
package com.soltetec.newstar.provider.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {

}
