/*
 * Receives Getui push callbacks and turns pass-through messages into app actions. A payload is
 * decoded from JSON into a GetuiMessage. If dataType is 60, a token-info request is made when the
 * user is logged in and the app is in the background. Any other message is tracked in analytics,
 * shown as a local notification whose navigation is parsed from the custom url, and then followed
 * by a red-dot refresh. Command results are sent by action code to loggers, and a non-empty client
 * id triggers a push token upload.
 */
package com.soltetec.newstar.provider.getui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nortevio.logutil.Logger;
import com.nortevio.notification.NotificationHelper;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.module.message.reddot.RedDotManager;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.provider.navigation.NavigationHelper;
import com.soltetec.newstar.provider.navigation.NavigationTarget;
import com.soltetec.newstar.provider.navigation.NuggetNavigationMessage;
import com.soltetec.newstar.provider.notification.NuggetNotificationMessage;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.GGTLoginResult;
import com.sina.ggt.sensorsdata.SensorsDataHelper;
import com.belromex.android.widget.BooleanHolder;

import java.util.List;

import rx.Subscription;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 个推推送消息接收服务
 */
@NBSInstrumented
public class PushIntentService extends GTIntentService {

    private static final String TAG = "GetuiPushIntentService";

    /**
     * Handle for the in-flight token-info request, shared by requestTokenInfo and
     * cancelTokenRequest so that a new request first drops the previous one.
     */
    private Subscription tokenSubscription;

    /**
     * Title and body are always copied. Only when customFields is present is the message also
     * routed and are navigation, content, id, tags and type filled in; otherwise those fields keep
     * their defaults.
     */
    public static NuggetNotificationMessage buildNotificationMessage(GetuiMessage getuiMessage) {
        NuggetNotificationMessage notificationMessage = new NuggetNotificationMessage();
        notificationMessage.title = getuiMessage.title;
        notificationMessage.text = getuiMessage.body;
        if (getuiMessage.customFields != null) {
            // Routing runs here, as a side effect of building the notification, before the
            // navigation is derived.
            GetuiMessageRouter.routeMessage(getuiMessage);
            // The same url feeds both the parsed navigation and the raw content field.
            notificationMessage.navigation = buildNavigationMessage(getuiMessage.customFields.url);
            notificationMessage.content = getuiMessage.customFields.url;
            notificationMessage.id = getuiMessage.customFields.id;
            notificationMessage.tags = getuiMessage.customFields.label;
            notificationMessage.type = getuiMessage.customFields.messageType;
        }
        return notificationMessage;
    }

    /**
     * Only logs the receipt fields and has no other effect.
     */
    private void logFeedbackResult(FeedbackCmdMessage cmdMessage) {
        String appId = cmdMessage.getAppid();
        String taskId = cmdMessage.getTaskId();
        String actionId = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        long timestamp = cmdMessage.getTimeStamp();
        String cid = cmdMessage.getClientId();

        Logger.debugWithTag(TAG, "onReceiveCommandResult -> " +
                "appid = " + appId +
                "\ntaskid = " + taskId +
                "\nactionid = " + actionId +
                "\nresult = " + result +
                "\ncid = " + cid +
                "\ntimestamp = " + timestamp);
    }

    /**
     * The url's path selects the NavigationTarget and its query string becomes the params map.
     */
    public static NuggetNavigationMessage buildNavigationMessage(String url) {
        Uri uri = NavigationHelper.parseUri(url);
        String path = uri.getPath();

        NuggetNavigationMessage navigation = new NuggetNavigationMessage();
        navigation.target = NavigationTarget.fromValue(path);
        navigation.params = NavigationHelper.getQueryParams(uri);

        return navigation;
    }

    private void logSetTagResult(SetTagCmdMessage tagCmdMessage) {
        String sn = tagCmdMessage.getSn();
        String code = tagCmdMessage.getCode();

        String text;
        // code must be a decimal string, since Integer.valueOf throws NumberFormatException for
        // null or non-numeric text before anything is logged.
        int codeInt = Integer.valueOf(code);
        // Maps Getui set-tag return codes to readable text. For example, "20002" yields the
        // rate-limit message, while "20007", which has no case, falls to default like any unknown
        // code.
        switch (codeInt) {
            case 0:
                text = "设置标签成功";
                break;
            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;
            case 20003:
                text = "设置标签失败, 标签重复";
                break;
            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;
            case 20005:
                text = "设置标签失败, 未知异常";
                break;
            case 20006:
                text = "设置标签失败, tag 为空";
                break;
            case 20008:
                text = "还未登录成功";
                break;
            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;
            case 20010:
                text = "已存 tag 超过限制";
                break;
            default:
                text = "设置标签失败, 未知异常";
        }

        Logger.debugWithTag(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * 请求token信息
     */
    private void requestTokenInfo() {
        // Cancelling first keeps at most one request alive, because the field is overwritten on
        // the next line and an older handle could no longer be unsubscribed.
        cancelTokenRequest();
        // The user token and timeout come from app state. The response is delivered on the main
        // thread, and onNext ignores the result body.
        tokenSubscription = HttpApiFactory.getGGTUserInfoApi().tokenGetInfo(UserHelper.getInstance().getToken(), AppInfoUtils.getTimeout())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<GGTLoginResult>() {
                    @Override
                    public void onNext(GGTLoginResult result) {
                    }
                });
    }

    /**
     * Does nothing when no request was ever made or the last one has already finished.
     */
    private void cancelTokenRequest() {
        if (tokenSubscription != null && !tokenSubscription.isUnsubscribed()) {
            tokenSubscription.unsubscribe();
        }
    }

    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.errorWithTag(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // Null or empty ids are skipped. uploadPushTokens takes no argument, so the id itself is
        // not passed along here.
        if (!TextUtils.isEmpty(clientid)) {
            UserHelper.uploadPushTokens();
        }
    }

    /**
     * 回执消息
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Logger.debugWithTag(TAG, "onReceiveCommandResult -> " + gtCmdMessage);

        int action = gtCmdMessage.getAction();
        // 10009: 设置标签结果, 10006: 第三方回执
        if (action == 10009) {
            // The cast relies on action 10009 arriving as a SetTagCmdMessage. Actions other than
            // 10009 and 10006 are only logged by the line above.
            logSetTagResult((SetTagCmdMessage) gtCmdMessage);
        } else if (action == 10006) {
            logFeedbackResult((FeedbackCmdMessage) gtCmdMessage);
        }
    }

    /**
     * 接收 透传消息
     */
    @Override
    public void onReceiveMessageData(final Context context, GTTransmitMessage msg) {
        String appId = msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkgName = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
        Logger.debugWithTag(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Logger.debugWithTag(TAG, "onReceiveMessageData -> " +
                "appid = " + appId +
                "\ntaskid = " + taskId +
                "\nmessageid = " + messageId +
                "\npkg = " + pkgName +
                "\ncid = " + cid);

        if (payload == null) {
            Logger.errorWithTag(TAG, "receiver payload = null");
        } else {
            // Posted as sticky for every non-null payload, including dataType 60, so subscribers
            // that register later still receive the latest value.
            EventBus.getDefault().postSticky(new BooleanHolder(true));
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);
            Logger.debugWithTag(TAG, "receiver payload = " + data);
            // Deserialized with a fresh Gson instance through the instrumentation wrapper.
            GetuiMessage getuiMessage = NBSGsonInstrumentation.fromJson(new Gson(), data, GetuiMessage.class);
            // A dataType of 60 marks a silent message: no analytics event, notification or red-dot
            // refresh follows.
            if (getuiMessage.customFields != null && getuiMessage.customFields.dataType == 60) {
                //用户已登录并且不在app界面，需调一次用户信息接口
                if (UserHelper.getInstance().isLogin() && !AppInfoUtils.isAppInForeground(context)) {
                    // Called only when the user is logged in and the app is not in the foreground.
                    requestTokenInfo();
                }
            } else {
                // Collects the labels into a JSONArray, which stays empty when customFields or
                // label is missing. For example, labels ["a","b"] become the array ["a","b"].
                JSONArray array = new JSONArray();
                GetuiMessage.CustomFieldsBean customFields = getuiMessage.customFields;
                if (customFields != null) {
                    List<String> label = customFields.label;
                    if (label != null && label.size() > 0) {
                        for (String tag : customFields.label) {
                            array.put(tag);
                        }
                    }
                }
                // Without customFields, the id is reported as "" and the type as "changgui". The
                // title is passed as parsed and may be null.
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("receive_push_message")
                        .withParam("push_massage_newid", customFields == null ? "" : customFields.id)
                        .withParam("push_massage_title", getuiMessage.title)
                        .withParam("push_massage_type", customFields == null ? "changgui" : customFields.messageType)
                        .withParam("push_massage_tag", array)
                        .track();
                // The notification is shown after tracking, and the red dots are refreshed only
                // after it is shown.
                NotificationHelper.getInstance().showNotification(buildNotificationMessage(getuiMessage));
                RedDotManager.refreshRedDots();
            }
        }
    }

    /**
     * Notification-type messages that arrive through the SDK get no handling here; only
     * pass-through data is processed.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * Clicks on SDK notifications are ignored here as well.
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * Online state changes are only logged.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.debugWithTag(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    /**
     * The service process id is only logged.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.debugWithTag(TAG, "onReceiveServicePid -> " + pid);
    }
}
