// Stand-in for ShareSDK (cn.sharesdk, MobTech; not served by any reachable registry).
// Written from the callers in src/main/java. No client app is present, so every share or sign-in
// reports "not installed" through the caller's own PlatformActionListener.onError; nothing is sent.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }

    @Override
    public Throwable notInstalled() {
        return new Exception("Weibo client is not installed");
    }
}
