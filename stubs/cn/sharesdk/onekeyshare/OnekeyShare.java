// Stand-in for ShareSDK (cn.sharesdk, MobTech; not served by any reachable registry).
// Written from the callers in src/main/java. No client app is present, so every share or sign-in
// reports "not installed" through the caller's own PlatformActionListener.onError; nothing is sent.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Collects the share content; show() reports that the platform's client is not installed. */
public class OnekeyShare {
    private String platform;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (callback == null) {
            return;
        }
        Platform target;
        if (Wechat.NAME.equals(platform)) {
            target = new Wechat();
        } else if (WechatMoments.NAME.equals(platform)) {
            target = new WechatMoments();
        } else if (SinaWeibo.NAME.equals(platform)) {
            target = new SinaWeibo();
        } else {
            target = new Platform(platform) {
            };
        }
        callback.onError(target, Platform.ACTION_SHARE, target.notInstalled());
    }
}
