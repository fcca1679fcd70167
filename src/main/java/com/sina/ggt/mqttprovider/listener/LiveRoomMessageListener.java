/*
 * Turns raw live-room JSON messages into typed callbacks. onMessageReceived checks shouldProcess,
 * reads "cmd" and, by event type, parses either the "data" object or the whole message before
 * calling the matching empty hook that subclasses override. Chat and period messages go to
 * onMessage, deletions to onDelMessage, room info to onLiveRoomInfo, user counts to
 * onlineCountChanged and push info to onPushInfo. Like-count messages are dropped.
 */
package com.sina.ggt.mqttprovider.listener;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.PushInfo;
import com.sina.ggt.mqttprovider.live.Event;
import com.sina.ggt.mqttprovider.live.LiveMessageListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomMessageListener extends LiveMessageListener {

    /**
     * This overload is final and empty, so it can't be overridden. Calls made with a
     * NewLiveComment bind to the more specific protected overload below.
     */
    public final void onMessage(Object message) {
    }

    @Override
    protected void onMessageReceived(String topic, JSONObject message) {
        if (!shouldProcess(topic, message)) {
            return;
        }
        try {
            Gson gson;
            String json;
            // A missing "cmd" throws JSONException, which the outer catch prints, so the message
            // is skipped.
            String event = message.getString("cmd");
            if (event.equals(Event.MESSAGE) || event.equals(Event.ROOM_PERIOD_DYNAMIC)) {
                gson = new Gson();
                json = message.get("data").toString();
                NewLiveComment comment = !(gson instanceof Gson) ? gson.fromJson(json, NewLiveComment.class) : NBSGsonInstrumentation.fromJson(gson, json, NewLiveComment.class);
                onMessage(comment);
            } else if (event.equals(Event.DELETE) || event.equals(Event.DELINTERACT)) {
                //拉下来的消息里面无data字段or无data为null都会抛异常
                try {
                    // Unlike the other branches, any exception here, including a Gson parse error,
                    // ends handling silently with no trace.
                    gson = new Gson();
                    json = message.get("data").toString();
                    NewLiveComment comment = !(gson instanceof Gson) ? gson.fromJson(json, NewLiveComment.class) : NBSGsonInstrumentation.fromJson(gson, json, NewLiveComment.class);
                    onDelMessage(comment);
                } catch (Exception ignore) {
                    return;
                }
            } else if (event.equals(Event.ROOMINFO)) {
                gson = new Gson();
                json = message.get("data").toString();
                NewLiveRoom liveRoom = !(gson instanceof Gson) ? gson.fromJson(json, NewLiveRoom.class) : NBSGsonInstrumentation.fromJson(gson, json, NewLiveRoom.class);
                onLiveRoomInfo(liveRoom);
            } else if (event.equals(Event.USER_COUNT)) {
                // User counts are read straight from data.onlineUserCount without Gson, and a
                // missing key throws JSONException.
                JSONObject data = message.getJSONObject("data");
                int onlineUserCount = data.getInt("onlineUserCount");
                onlineCountChanged(onlineUserCount);
            } else if (event.equals(Event.ZAN_COUNT)) {
                // 点赞数消息不处理
            } else if (event.equals(Event.ROOMPUSHINFO)) {
                gson = new Gson();
                // Push info is parsed from the whole message rather than its data field, so
                // PushInfo's fields map to the top-level keys.
                String messageStr = message instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(message) : message.toString();
                PushInfo pushInfo = !(gson instanceof Gson) ? gson.fromJson(messageStr, PushInfo.class) : NBSGsonInstrumentation.fromJson(gson, messageStr, PushInfo.class);
                onPushInfo(pushInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hooks: a subclass overrides only the events it cares about.
     */
    protected void onMessage(NewLiveComment comment) {

    }

    protected void onDelMessage(NewLiveComment comment) {

    }

    /**
     * 直播间信息发生变更
     */
    protected void onLiveRoomInfo(NewLiveRoom room) {

    }

    /**
     * 直播间人数发生变更
     */
    protected void onlineCountChanged(int count) {

    }

    /**
     * 点赞数发生变更
     */
    protected void onHit(int hit) {

    }

    /**
     * 推送信息发生变更
     */
    protected void onPushInfo(PushInfo info) {

    }
}
