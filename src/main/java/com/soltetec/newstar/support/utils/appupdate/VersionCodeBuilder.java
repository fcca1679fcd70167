/*
 * Builds a version string by joining the number 2000, the application's channel name and the
 * number 11 in that order, with no separators; a channel name of X gives "2000X11".
 */
package com.soltetec.newstar.support.utils.appupdate;

import com.soltetec.newstar.module.NBApplication;

/**
 * 构建一个版本信息
 */
public final class VersionCodeBuilder {
    // 版本号前缀
    public static final int VERSION_PREFIX_V = 2000;
    // 版本号后缀
    public static final int VERSION_PREFIX_API = 11;

    /**
     * 构建一个版本号
     */
    public static String build() {
        StringBuilder sb = new StringBuilder();
        sb.append(VERSION_PREFIX_V);
        sb.append(NBApplication.getInstance2().getChannelName());
        sb.append(VERSION_PREFIX_API);
        return sb.toString();
    }
}
