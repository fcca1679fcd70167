/*
 * Runs a WeChat login through ShareSDK and reports the result to an AuthCallback. A handler is
 * built with create, set up with init and given a callback. loginWithWechat then clears any stored
 * account and asks the platform for the user's info, with this object as listener. The listener
 * methods act only on the user-info action: they parse the response and post a Message with a code
 * (2 done, 3 cancelled, 4 failed) through UIHandler to handleMessage, which calls the callback and
 * may show a notification.
 */
package com.soltetec.newstar.provider.sharesdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.nortevio.logutil.Logger;
import com.nortevio.sharesdk.SharePlatformHelper;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.utils.ToastUtils2;

import java.util.HashMap;

public final class ShareSdkHandler implements Handler.Callback, PlatformActionListener {

    /**
     * handleMessage and showNotification use this without a null check, so create needs a non-null
     * context.
     */
    private Context context;
    /**
     * The last parsed user; each completed user-info request overwrites it, and handleMessage
     * reads it for code 2.
     */
    private WechatUserInfo userInfo;
    private AuthCallback callback;

    private ShareSdkHandler() {
    }

    /**
     * The constructor is private, so create is the only way to get an instance with its context
     * set.
     */
    public static ShareSdkHandler create(Context context) {
        ShareSdkHandler shareSdkHandler = new ShareSdkHandler();
        shareSdkHandler.context = context;
        return shareSdkHandler;
    }

    /**
     * 初始化ShareSDK
     */
    public void init() {
        MobSDK.init(context);
        SharePlatformHelper.setShareIcon("share_icon.png");
    }

    /**
     * 授权回调
     */
    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }


    /**
     * 微信登录
     */
    public void loginWithWechat() {
        Platform platform = new Wechat();
        authorize(platform);
    }

    /**
     * 授权
     *
     * @param platform Platform
     */
    private void authorize(Platform platform) {
        // onBeforeAuth is called only if setCallback ran before loginWithWechat.
        if (callback != null) {
            callback.onBeforeAuth(platform);
        }

        // 移除授权数据
        platform.getDb().removeAccount();
        ShareSDK.removeCookieOnAuthorize(true);
        // 设置监听
        platform.setPlatformActionListener(this);
        // do authorize，show user info
        platform.SSOSetting(true);
        // showUser(null) asks for the current account's info; its outcome reaches the listener
        // methods below as ACTION_USER_INFOR.
        platform.showUser(null);
    }

    /**
     * 通知登录成功
     *
     * @param userInfo wechat数据对象
     */
    private void notifyAuthSuccess(WechatUserInfo userInfo) {
        if (callback != null) {
            callback.onAuthSuccess(userInfo);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes come from the listener methods: 2 from onComplete, 3 from onCancel, 4 from
        // onError. Returning false leaves the message unconsumed as far as Handler.Callback is
        // concerned.
        switch (msg.what) {
            case 1://成功
                showNotification(2000, context.getString(R.string.auth_success));
                break;
            case 2://登录成功信息
                // userInfo stays null when no completed response has ever been parsed, and then no
                // callback is made.
                if (userInfo != null) {
                    notifyAuthSuccess(userInfo);
                }
                break;
            case 3: //取消授权
                if (callback != null) {
                    callback.onAuthError(context.getString(R.string.auth_failed));
                }
                showNotification(2000, context.getString(R.string.cancel_auth));
                break;
            case 4:
                //授权失败
                if (callback != null) {
                    // Every failure sends the not-installed text to the callback; only the
                    // notification text depends on the error type.
                    callback.onAuthError(context.getString(R.string.not_install_wechat));
                }
                Object object = msg.obj;
                // msg.obj is the throwable when there is one, otherwise the platform. The class
                // simple name picks the text: a WechatClientNotExistException gives the WeChat
                // reason, and a platform object falls through to auth_failed.
                String name = object.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(name) || "WechatTimelineNotSupportedException".equals(name)) {
                    showNotification(2000, context.getString(R.string.fail_reason_4_wechat));
                } else if ("QQClientNotExistException".equals(name)) {
                    showNotification(2000, context.getString(R.string.fail_reason_4_qq));
                } else {
                    showNotification(2000, context.getString(R.string.auth_failed));
                }
                break;
        }
        return false;
    }


    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }
    }


    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            // userInfo is parsed before the message is posted, so handleMessage sees the fresh
            // value.
            parseUserInfo(res, platform);
            Message msg = new Message();
            msg.what = 2;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }
    }

    /**
     * 解析用户资料
     *
     * @param resource 微信返回数据
     */
    private void parseUserInfo(HashMap<String, Object> resource, Platform platform) {
        if (resource != null) {
            userInfo = new WechatUserInfo();
            if (platform != null) {
                // The token comes from the platform's stored data, not from the response map.
                userInfo.accessToken = platform.getDb().getToken();
            }
            // String.valueOf turns a missing key into the text "null", never a null field.
            userInfo.city = String.valueOf(resource.get("city"));
            userInfo.country = String.valueOf(resource.get("country"));
            userInfo.headImgUrl = String.valueOf(resource.get("headimgurl"));
            userInfo.nickName = String.valueOf(resource.get("nickname"));
            userInfo.province = String.valueOf(resource.get("province"));
            userInfo.sex = String.valueOf(resource.get("sex"));
            userInfo.unionId = String.valueOf(resource.get("unionid"));
            userInfo.openId = String.valueOf(resource.get("openid"));
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = 4;
            // handleMessage inspects the error's class name
            msg.obj = throwable != null ? throwable : platform;
            UIHandler.sendMessage(msg, this);

            if (context != null) {
                // This toast appears for any user-info error, alongside the failure notification.
                ToastUtils2.showToast("您还未安装微信");
            }
        }
        // Logged for every action, not only user-info; a null throwable logs as "null".
        Logger.errorWithTag("ShareSDKHandler", String.valueOf(throwable));
    }


    //弹出通知
    private void showNotification(long cancelTime, String msg) {
        // Any exception while building or posting the notification is caught and only logged.
        try {
            Context appContext = context.getApplicationContext();
            String AppName = appContext.getString(R.string.sso_login_4_notification);
            NotificationManager nm = (NotificationManager) appContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

            final int id = Integer.MAX_VALUE / 13 + 1;
            // Cancelling the fixed id first makes each new message replace the previous one, so at
            // most one such notification is shown.
            nm.cancel(id);

            long when = System.currentTimeMillis();
            Notification notification;
            PendingIntent pIntent = PendingIntent.getActivity(appContext, 0, new Intent(), 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(AppName).setContentText(msg)
                    .setSmallIcon(R.mipmap.ic_logo)
                    .setWhen(when)
                    .setAutoCancel(true)
                    .setContentIntent(pIntent)
                    .setTicker(msg);
            notification = builder.build();

            nm.notify(id, notification);
        } catch (Exception e) {
            Logger.errorWithTag("ShareSDKHandler", e.toString());
        }
    }

    public interface AuthCallback {

        /**
         * 授权之前的回调
         *
         * @param platform 当前授权的平台
         */
        void onBeforeAuth(Platform platform);


        /**
         * 当授权成功时回调
         */
        void onAuthSuccess(WechatUserInfo s);

        /**
         * 当授权取消或失败时回调
         */
        void onAuthError(String s);
    }


}
