/*
 * Handles JPush broadcasts. A registration ID found on any broadcast is uploaded through
 * UserHelper. A message-received broadcast is turned into a GetuiMessage and shown through
 * PushIntentService's notification builder. Title and body each fall back to a second extra when
 * the first is empty, and the custom fields come from the "data" member of the JSON extra.
 */
package com.soltetec.newstar.provider.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nortevio.logutil.Logger;
import com.nortevio.notification.NotificationHelper;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.getui.GetuiMessage;
import com.soltetec.newstar.provider.getui.PushIntentService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送的消息接收器
 */
@NBSInstrumented
public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // This is checked before the action, so a registration ID is uploaded whichever broadcast
        // carries it; an empty or missing ID skips the upload.
        Bundle extras = intent.getExtras();
        String regId = extras.getString("cn.jpush.android.REGISTRATION_ID");
        if (!TextUtils.isEmpty(regId)) {
            UserHelper.uploadJiGuangPushToken(context, regId);
        }
        Logger.errorWithTag("PushMessageReceiver", "[onRegister] "+ regId);
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String title = extras.getString("cn.jpush.android.TITLE");
            String rawMessage = extras.getString("cn.jpush.android.MESSAGE");
            if (TextUtils.isEmpty(title)) {
                title = extras.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            }
            // Empty custom message text falls back to the notification alert text.
            String message = TextUtils.isEmpty(rawMessage) ? extras.getString("cn.jpush.android.ALERT") : rawMessage;
            //后台id
            String msgId = extras.getString("cn.jpush.android.MSG_ID");
            //JSON格式的extra
            String extraMsg = extras.getString("cn.jpush.android.EXTRA");

            // 构建 GetuiMessage
            GetuiMessage getuiMessage = new GetuiMessage();
            getuiMessage.setTitle(title);
            getuiMessage.setBody(message);

            // Only messages with a JSON extra reach the notification; without one, nothing is
            // shown.
            if (!TextUtils.isEmpty(extraMsg)) {
                try {
                    JSONObject jsonObject = new JSONObject(extraMsg);
                    // A missing "data" member gives an empty string; the value is itself JSON text
                    // that Gson maps onto the custom-fields bean.
                    String data = jsonObject.optString("data");
                    // 解析自定义字段
                    getuiMessage.setCustomFields(NBSGsonInstrumentation.fromJson(new Gson(), data, GetuiMessage.CustomFieldsBean.class));
                    // 展示通知
                    NotificationHelper.getInstance().showNotification(PushIntentService.buildNotificationMessage(getuiMessage));
                } catch (JSONException e) {
                    // Malformed extra JSON only prints the trace, so that message shows no
                    // notification.
                    e.printStackTrace();
                }
            }
        }
    }

}
