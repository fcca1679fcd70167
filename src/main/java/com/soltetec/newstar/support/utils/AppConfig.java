package com.soltetec.newstar.support.utils;

/**
 * App code and server id of this app, as the request builders send them.
 */
public class AppConfig {

    public static String getPackageName() {
        return AppInfoUtils.getAppPackageName();
    }

    /** Server id (callers pass it as serverId). */
    public static Long getTimeout() {
        return AppInfoUtils.getTimeout();
    }

    /** Server id (callers pass it as serverId). */
    public static Long getAppId() {
        return AppInfoUtils.getTimeout();
    }
}
