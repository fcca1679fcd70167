/*
 * Wraps the Sensors Analytics SDK. init starts the shared SDK instance from a config built with
 * the debug flag and registers common super properties. The other static methods forward login,
 * profile and property calls to that shared instance. Events are assembled with SensorsDataBuilder
 * into a SensorsData and sent through the static track. setDebug must run before init, because
 * init reads the flag.
 */
package com.sina.ggt.sensorsdata;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des : sensorsData 工具类
 */
public class SensorsDataHelper {

    /**
     * Read only by init and getServerUrl, so changing it after init does not alter the started
     * SDK.
     */
    private static boolean debug;

    /**
     * 设置 神策是否debug模式
     */
    public static void setDebug(boolean debug) {
        SensorsDataHelper.debug = debug;
    }

    /**
     * 自动采集应用事件
     */
    public static void enableAutoTrack(Context context) {
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);//$AppStart://APP 启动 或 从后台恢复。
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);//$AppEnd://APP 退出到后台。
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);//$AppViewScreen://进入某个页面。
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);//$AppClick://按钮点击。
        SensorsDataAPI.sharedInstance(context).enableAutoTrack(eventTypeList);
    }

    /**
     * 开启数据采集及网络上报
     */
    public static void enableRequeDataCollect() {
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().enableNetworkRequest(true);
    }

    public static String getDistinctId(Context context) {
        return SensorsDataAPI.sharedInstance(context).getDistinctId();
    }

    /**
     * 初始化 神策数据接口
     *
     * @param context
     * @param channelId        渠道id
     * @param ignoreActivities 忽略页面采集
     * @param enable           是否可用 false 则禁止上报
     */
    public static void init(Context context, String channelId, List<Class<?>> ignoreActivities, boolean enable, SensorsDataInfoLister lister) {
        // In debug mode the shared instance is first created with DEBUG_AND_TRACK against the test
        // URL, before the config-based start below.
        if (debug) {
            SensorsDataAPI.sharedInstance(context, getServerUrl(context), SensorsDataAPI.DebugMode.DEBUG_AND_TRACK);
        }
        SAConfigOptions configOptions = new SAConfigOptions(getServerUrl(context));
        // 全埋点事件类型位掩码
        configOptions.setAutoTrackEventType(15).enableLog(debug);
        // With enable false, collection is turned off in the config and network reporting is
        // disabled; enableRequeDataCollect turns both on again.
        if (!enable) {
            configOptions.disableDataCollect();
        }
        SensorsDataAPI.sharedInstance().enableNetworkRequest(enable);
        SensorsDataAPI.startWithConfigOptions(context, configOptions);
        // A null or empty list is skipped, so no activity is excluded from auto tracking.
        if (ignoreActivities != null && !ignoreActivities.isEmpty()) {
            SensorsDataAPI.sharedInstance(context).ignoreAutoTrackActivities(ignoreActivities);
        }
        SensorsDataAPI.sharedInstance().enableHeatMap();

        try {
            // The same properties become super properties attached to later events and are also
            // sent with the AppInstall installation event; channelId is stored under two keys.
            // Without a lister only the five fixed keys are set. A JSONException prints its trace
            // and skips both the registration and the installation event.
            JSONObject properties = new JSONObject();
            properties.put("channel_id", channelId);
            properties.put("channelId", channelId);
            properties.put("projectid", "example_app");
            properties.put("platform_id", "com.example.app");
            properties.put("front_type", "app");
            if (lister != null) {
                properties.put("server_id", lister.serverId());
                properties.put("app_version", lister.getAppVersion());
                properties.put("uid", lister.getUserId());
                properties.put("user_type", lister.getSensorUserType());
            }
            SensorsDataAPI.sharedInstance(context).registerSuperProperties(properties);

            SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies user and app values that init reads once, so later changes are not reflected unless
     * they are set again, for example through withSuperProperties.
     */
    public interface SensorsDataInfoLister {
        String getUserId();

        String getAppVersion();

        String serverId();

        int getSensorUserType();
    }

    /**
     * 判断是否已经登录SensorsData
     *
     * @return true 已经登录，false 没有登录
     */
    public static Boolean isLoginId(Context context) {
        // A null or empty login ID counts as not logged in.
        String loginId = SensorsDataAPI.sharedInstance(context).getLoginId();
        return !TextUtils.isEmpty(loginId);
    }

    /**
     * 登录(绑定用户)
     *
     * @param uid 用户登录的ID
     */
    public static void login(Context context, String uid) {
        SensorsDataAPI.sharedInstance(context).login(uid);
    }

    /**
     * 注销(取消绑定用户)
     */
    public static void logout(Context context) {
        SensorsDataAPI.sharedInstance(context).logout();
    }

    /**
     * 设置用户属性
     */
    public static void profileSet(Context context, String profile) {
        try {
            // Parses the string, drops any phone key, then hands the object to the JSONObject
            // overload; malformed JSON prints its trace and sets no profile.
            JSONObject profileJson = new JSONObject(profile);
            profileJson.remove("phone");
            profileSet(context, profileJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户属性
     */
    public static void profileSet(Context context, JSONObject setJSONObject) {
        SensorsDataAPI.sharedInstance(context).profileSet(setJSONObject);
    }

    /**
     * Adds or replaces one super property by reading the current set, changing it and registering
     * it again; if the SDK returns null, nothing is changed.
     */
    public static void withSuperProperties(Context context, String key, Object value) {
        JSONObject jsonObject = SensorsDataAPI.sharedInstance(context).getSuperProperties();
        if (jsonObject!=null) {
            try {
                jsonObject.put(key, value);
                // The SDK hands out a copy, so the changed properties are registered back.
                SensorsDataAPI.sharedInstance(context).registerSuperProperties(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static String getServerUrl(Context context) {
        if (debug) {// 测试环境
            return "https://test-sensors-api.example/sa?project=example_project_test&token=YOUR_TEST_TOKEN";
        } else {
            return "https://sensors.example/sa?project=example_project&token=YOUR_TOKEN";
        }
    }


    /**
     * 神策数据builder
     */
    public static class SensorsDataBuilder {

        /**
         * Built up by the with methods and returned as-is by build, so builder calls made after
         * build also change the returned SensorsData.
         */
        private SensorsData sensorsData;


        /**
         * Leaves the event name null, so track sends nothing until withElementContent sets one.
         */
        public SensorsDataBuilder() {
            sensorsData = new SensorsData();
        }

        public SensorsDataBuilder(String eventName) {
            sensorsData = new SensorsData();
            this.sensorsData.eventName = TextUtils.isEmpty(eventName) ? "" : eventName;

        }


        public SensorsData build() {
            return sensorsData;
        }

        public SensorsDataBuilder withElementContent(String elementContent) {
            // Replaces the event name given to the constructor. For example, a builder made with
            // NativeAppClick followed by withElementContent("设置") tracks an event named 设置.
            sensorsData.eventName = TextUtils.isEmpty(elementContent) ? "" : elementContent;
            return this;
        }

        public SensorsDataBuilder withTitle(String title) {
            // Depends on the current event name, so call it after the name is set: $AppViewScreen
            // gets "$title", other names get "title".
            if (sensorsData.eventName.startsWith("$")) {
                return withParam("$" + SensorsDataConstant.KEY_PAGE_TITLE, title);
            } else {
                return withParam(SensorsDataConstant.KEY_PAGE_TITLE, title);
            }

        }

        public SensorsDataBuilder withParam(String key, Object value) {
            try {
                // The property object is created on first use; a JSONException prints its trace
                // and drops the pair, and the builder stays usable.
                if (sensorsData.jsonObject == null) sensorsData.jsonObject = new JSONObject();
                sensorsData.jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public SensorsDataBuilder withMap(Map<String, Object> map) {
            // A null or empty map is ignored. Every exception is caught around the whole loop, so
            // entries put before a failure are kept and the rest are skipped.
            if (map != null && map.size() > 0) {
                try {
                    if (sensorsData.jsonObject == null) sensorsData.jsonObject = new JSONObject();
                    for (String key : map.keySet()) {
                        sensorsData.jsonObject.put(key, map.get(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

        public void track() {
            // An empty event name sends nothing; otherwise a missing property object is replaced
            // by an empty one before sending.
            if (!TextUtils.isEmpty(sensorsData.eventName)) {
                if (sensorsData.jsonObject == null) sensorsData.jsonObject = new JSONObject();
                SensorsDataHelper.track(sensorsData);
            }
        }
    }

    /**
     * Uses the shared instance without a context, so the SDK must already have been started by
     * init; a null SensorsData is ignored.
     */
    public static void track(SensorsData sensorsData) {
        if (sensorsData != null) {
            SensorsDataAPI.sharedInstance().track(sensorsData.eventName, sensorsData.jsonObject);
        }
    }

}
