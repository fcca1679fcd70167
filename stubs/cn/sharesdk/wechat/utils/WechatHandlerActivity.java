// Stand-in for ShareSDK (cn.sharesdk, MobTech; not served by any reachable registry).
// Written from the callers in src/main/java. No client app is present, so every share or sign-in
// reports "not installed" through the caller's own PlatformActionListener.onError; nothing is sent.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

/** Base of the app's WeChat callback activity; the hooks do nothing unless overridden. */
public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage mediaMessage) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage mediaMessage) {
    }
}
