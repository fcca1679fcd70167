// Stand-in for ShareSDK (cn.sharesdk, MobTech; not served by any reachable registry).
// Written from the callers in src/main/java. No client app is present, so every share or sign-in
// reports "not installed" through the caller's own PlatformActionListener.onError; nothing is sent.
package cn.sharesdk.wechat.utils;

/** The failure reported when the WeChat client is not installed (the callers test for this class name). */
public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}
