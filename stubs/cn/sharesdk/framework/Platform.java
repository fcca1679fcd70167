// Stand-in for ShareSDK (cn.sharesdk, MobTech; not served by any reachable registry).
// Written from the callers in src/main/java. No client app is present, so every share or sign-in
// reports "not installed" through the caller's own PlatformActionListener.onError; nothing is sent.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/** A share or sign-in platform, known by its name. */
public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    /** Sign-in and user info: the client is not installed, so the listener gets onError. */
    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, notInstalled());
        }
    }

    /** The failure that a missing client app gives for this platform. */
    public Throwable notInstalled() {
        return new WechatClientNotExistException();
    }
}
