/*
 * Gates analytics event reporting. trackEvent sends an event only for a logged-in user with a
 * non-empty username. It first adds the user's phone value, uid, app name and nickname to the
 * caller's property map, then hands the map to FinderPointReporter.registerEvent. The singleton is
 * created lazily with double-checked locking. Any exception along the way is caught and logged
 * with the event id, so callers never see a failure.
 */
package com.soltetec.newstar.finder;

import android.text.TextUtils;

import com.nortevio.logutil.Logger;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.user.UserHelper;

import java.util.Map;

/**
 * 埋点管理类.
 */

public class FinderPointManager {

    public static FinderPointManager instance;
    /**
     * Resolved once, at class initialisation, from the app's string resource, so NBApplication
     * must already be available when this class is first used.
     */
    public static final String appName = NBApplication.getInstance2().getString(R.string.my_app_name);
    private static String TAG = "FinderPointManager";

    /**
     * Writes into and returns the caller's own map, overwriting any existing phone_number, uid,
     * platform or username keys. A null map throws, and trackEvent catches and logs that.
     */
    private Map fillUserInfo(Map<String, String> properties, String uid) throws Exception {
        properties.put("phone_number", UserHelper.getInstance().getUser().getMd5Phone());
        properties.put("uid", uid);
        properties.put("platform", appName);
        properties.put("username", UserHelper.getInstance().getUser().nickname);
        return properties;
    }

    /**
     * 双重校验获取单例对象
     */
    public static FinderPointManager getInstance() {
        if (instance == null) {
            synchronized (FinderPointManager.class) {
                if (instance == null) {
                    instance = new FinderPointManager();
                }
            }
        }
        return instance;
    }

    /**
     * 统计事件行为
     *
     * @param eventId       事件名称
     * @param propertyValue 事件对应埋点内容，传送String类型
     */
    public void trackEvent(String eventId, Map<String, String> propertyValue) {

        // Reads the username before checking login; if either test fails the event is dropped
        // without any log.
        try {
            String uid = UserHelper.getInstance().getUsername();
            //如果登陆中且uid不为空，通过finder 提供的接口注册事件内容
            if (!UserHelper.getInstance().isLogin() || TextUtils.isEmpty(uid)) {
                return;
            }
            fillUserInfo(propertyValue, uid);
            FinderPointReporter.registerEvent(eventId, propertyValue);
        } catch (Exception e) {
            Logger.errorWithTag(TAG, "eventId:" + eventId + " error:" + e.toString());
        }
    }
}
