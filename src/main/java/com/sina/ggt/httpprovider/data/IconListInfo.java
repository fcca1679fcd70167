/*
 * Plain holder for one icon entry: image URL, display name, platform, jump type and target
 * content, position, and a login-required flag, all kept as strings and filled through the
 * constructor.
 */
package com.sina.ggt.httpprovider.data;

public class IconListInfo {
    public String iconUrl;
    public String name;
    public String appPlatform;
    public String jumpType;
    public String content;
    public String positionType;
    public String isNeedLogin;

    public IconListInfo(String iconUrl, String name, String appPlatform, String jumpType, String content, String positionType, String isNeedLogin) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.appPlatform = appPlatform;
        this.jumpType = jumpType;
        this.content = content;
        this.positionType = positionType;
        this.isNeedLogin = isNeedLogin;
    }
}
