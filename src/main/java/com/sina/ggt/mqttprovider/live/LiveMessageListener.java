/*
 * Filters incoming JSON messages by topic and cmd, parses the data into typed objects off the main
 * thread, then calls a typed hook on the main thread. onMessageReceived maps the cmd to an
 * Event.TYPE code and posts the raw JSON to this instance's own HandlerThread;
 * ThreadHandlerCallback parses it with Gson and forwards the result to uiHandler, which casts it
 * and calls the matching hook. Subclasses override the hooks they need and must call both
 * addTopics and addEvents, or every message is rejected. The thread started in the constructor
 * runs until onDestroy.
 */
package com.sina.ggt.mqttprovider.live;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.PushInfo;
import com.sina.ggt.httpprovider.live.data.HitCount;
import com.sina.ggt.httpprovider.live.data.QuestionListItemInfo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class LiveMessageListener {
    private String[] topics;
    private String[] events;
    protected final Gson gson = new Gson();
    /**
     * Runs on the main looper; each cast relies on ThreadHandlerCallback having stored the type
     * that matches msg.what, and a what of 0 matches no branch and is dropped.
     */
    protected final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Event.TYPE.TYPE_11) {
                LiveMessageListener.this.onMessage((NewLiveComment) msg.obj);
            }
            else if (msg.what == Event.TYPE.TYPE_12) {
                LiveMessageListener.this.onDelMessage((NewLiveComment) msg.obj);
            }
            else if (msg.what == Event.TYPE.TYPE_13) {
                LiveMessageListener.this.onLiveRoomInfo((NewLiveRoom) msg.obj);
            }
            else if (msg.what == Event.TYPE.TYPE_14) {
                LiveMessageListener.this.onQuestionAnswer((QuestionListItemInfo) msg.obj);
            }
            else if (msg.what == Event.TYPE.TYPE_15) {
                LiveMessageListener.this.onlineCountChanged((Integer) msg.obj);
            }
            else if (msg.what == Event.TYPE.TYPE_16) {
                LiveMessageListener.this.onHit((Integer) msg.obj);
            }
            else if (msg.what == Event.TYPE.TYPE_17) {
                LiveMessageListener.this.onPushInfo((PushInfo) msg.obj);
            }
        }
    };
    protected final HandlerThread handlerThread = new HandlerThread("onMessageReceived");
    protected final Handler threadHandler;

    public LiveMessageListener() {
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper(), new ThreadHandlerCallback());
    }

    /**
     * Replaces rather than appends, so the last call wins; values are matched exactly against cmd.
     */
    public final void addEvents(String... events) {
        this.events = events;
    }

    public final void addTopics(String... topics) {
        this.topics = topics;
    }

    /**
     * Returns the first type argument of the runtime class's direct superclass, so it needs a
     * subclass whose superclass is written with type arguments; otherwise the cast throws
     * ClassCastException.
     */
    protected Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected void onDelMessage(NewLiveComment item) {
    }

    protected void onHit(int count) {

    }

    protected void onLiveRoomInfo(NewLiveRoom item) {
    }

    protected void onMessage(NewLiveComment item) {
    }

    protected void onPushInfo(PushInfo pushInfo) {

    }

    protected void onQuestionAnswer(QuestionListItemInfo item) {
    }

    protected void onlineCountChanged(int count) {
    }

    public void onDestroy() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    protected void onMessageReceived(String topic, JSONObject message) {
        if (shouldProcess(topic, message)) {
            try {
                // The raw JSONObject travels as msg.obj; parsing is left to the worker thread.
                Message msg = new Message();
                msg.obj = message;
                String event = message.getString("cmd");
                // A cmd accepted by shouldProcess but not listed in these branches is ignored
                // without any message being sent.
                if (event.equals(Event.MESSAGE) || event.equals(Event.ROOM_PERIOD_DYNAMIC)) {
                    msg.what = Event.TYPE.TYPE_11;
                    threadHandler.sendMessage(msg);
                }
                else if (event.equals(Event.DELETE) || event.equals(Event.DELINTERACT)) {
                    try {
                        msg.what = Event.TYPE.TYPE_12;
                        threadHandler.sendMessage(msg);
                    }
                    catch (Exception e) {
                        Log.e("LiveMessageListener", "delete error" + e.getLocalizedMessage());
                    }
                }
                else if (event.equals(Event.ROOMINFO)) {
                    msg.what = Event.TYPE.TYPE_13;
                    threadHandler.sendMessage(msg);
                }
                else if (event.equals(Event.SCRIPT)) {
                    msg.what = Event.TYPE.TYPE_14;
                    threadHandler.sendMessage(msg);
                }
                else if (event.equals(Event.USER_COUNT)) {
                    msg.what = Event.TYPE.TYPE_15;
                    threadHandler.sendMessage(msg);
                }
                else if (event.equals(Event.ZAN_COUNT)) {
                    msg.what = Event.TYPE.TYPE_16;
                    threadHandler.sendMessage(msg);
                }
                else if (event.equals(Event.ROOMPUSHINFO)) {
                    msg.what = Event.TYPE.TYPE_17;
                    threadHandler.sendMessage(msg);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when topic equals an entry of topics and the cmd equals an entry of
     * events. Unset or empty topics rejects everything, and unset events does too, through the
     * exception its loop throws, caught below. Example: topics {"minilive_12"}, events
     * {"message"}, topic "minilive_12" with cmd "delete" returns false.
     */
    protected boolean shouldProcess(String topic, JSONObject message) {
        try {
            if (topics != null && topics.length > 0) {
                boolean contains = false;
                for (String topicFromArray : topics) {
                    if (topicFromArray.equals(topic)) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    return false;
                }
                String event = message.getString("cmd");
                for (String eventFromArray : events) {
                    if (eventFromArray.equals(event)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected final class ThreadHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                // A new Message is built because the looper recycles msg once this callback
                // returns; only what and obj are carried over.
                Message message = new Message();
                if (msg.what == Event.TYPE.TYPE_11) {
                    JSONObject msgResponse = (JSONObject) msg.obj;
                    // Only the data field is parsed, using its JSON text.
                    String data = msgResponse.get("data").toString();
                    message.obj = gson.fromJson(data, NewLiveComment.class);
                    message.what = msg.what;
                }
                else if (msg.what == Event.TYPE.TYPE_12) {
                    JSONObject item = (JSONObject) msg.obj;
                    // A parse failure here leaves message.what at 0, so uiHandler receives the
                    // message but ignores it.
                    try {
                        message.obj = gson.fromJson(item.get("data").toString(), NewLiveComment.class);
                        message.what = msg.what;
                    }
                    catch (Exception e) {
                        Log.e("LiveMessageListener", "delete error" + e.getLocalizedMessage());
                    }
                }
                else if (msg.what == Event.TYPE.TYPE_13) {
                    JSONObject item = (JSONObject) msg.obj;
                    message.obj = gson.fromJson(item.get("data").toString(), NewLiveRoom.class);
                    message.what = msg.what;
                }
                else if (msg.what == Event.TYPE.TYPE_14) {
                    JSONObject item = (JSONObject) msg.obj;
                    message.obj = gson.fromJson(item.get("data").toString(), QuestionListItemInfo.class);
                    message.what = msg.what;
                }
                else if (msg.what == Event.TYPE.TYPE_15) {
                    JSONObject msgObj = (JSONObject) msg.obj;
                    // Read directly without Gson; e.g.
                    // {"cmd":"userCount","data":{"onlineUserCount":42}} yields 42.
                    JSONObject v = msgObj.getJSONObject("data");
                    message.obj = v.getInt("onlineUserCount");
                    message.what = msg.what;
                }
                else if (msg.what == Event.TYPE.TYPE_16) {
                    JSONObject item = (JSONObject) msg.obj;
                    // data is read as a string, parsed into HitCount, and only its hit value is
                    // passed on.
                    message.obj = gson.fromJson(item.getString("data"), HitCount.class).getHit();
                    message.what = msg.what;
                }
                else if (msg.what == Event.TYPE.TYPE_17) {
                    // Unlike the other branches, the whole payload, cmd included, is parsed into
                    // PushInfo rather than just data.
                    Gson gson = new Gson();
                    message.obj = gson.fromJson(msg.obj.toString(), PushInfo.class);
                    message.what = msg.what;
                }
                // An exception anywhere above skips this send, so no hook is called for that
                // message.
                uiHandler.sendMessage(message);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false lets the Handler go on to its own handleMessage, which threadHandler
            // does not override, so nothing more happens.
            return false;
        }
    }
}
