/*
 * Process-wide holder of one MQTT Connection that fans incoming live-room messages out to
 * registered LiveMessageListeners. init stores the context and AppBridger and builds the
 * Connection; connect, publish, subscribe and the listener methods then act on it. Every received
 * message passes through one internal listener. That listener first forwards room-info messages to
 * the AppBridger, then hands the message to each LiveMessageListener.
 */
package com.sina.ggt.mqttprovider.live;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.mqttprovider.mqtt.Connection;
import com.sina.ggt.mqttprovider.mqtt.ConnectionListener;
import com.sina.ggt.mqttprovider.mqtt.MessageListener;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class LiveRoomConnectionManager {

    private final static String TAG = "LiveConnectionManager";
    private Context context;
    private Connection connection;
    /**
     * Dispatch iterates a snapshot of this copy-on-write set, so listeners may be added or removed
     * during delivery. Adding the same listener twice keeps one entry.
     */
    private CopyOnWriteArraySet<LiveMessageListener> messageListeners = new CopyOnWriteArraySet<>();
    private AppBridger appBridger;
    boolean debug;

    /**
     * The holder class defers creating the instance until getInstance is first called, and class
     * loading makes that creation thread-safe.
     */
    private final static class SingleInstanceHolder {
        private final static LiveRoomConnectionManager INSTANCE = new LiveRoomConnectionManager();
    }

    public static LiveRoomConnectionManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public AppBridger getAppBridger() {
        return appBridger;
    }

    /**
     * Must run before the other calls, because addConnectionListener, removeConnectionListener and
     * disconnect use the connection without a null check.
     */
    public void init(Context context, String server, AppBridger appBridger) {
        this.context = context;
        this.appBridger = appBridger;
        newConnection(server);
    }


    private MessageListener<JSONObject> messageListener = new MessageListener<JSONObject>() {
        @Override
        public void onMessageReceived(String topic, JSONObject message) {
            try {
                String event = message.getString("cmd");
                // Room info is parsed from the whole message and given to the AppBridger before
                // the ordinary dispatch below.
                if (event.equals(Event.ROOMINFO)) {
                    Gson gson = new Gson();
                    String json = message instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(message) : message.toString();
                    NewLiveRoom roomInfo = !(gson instanceof Gson) ? gson.fromJson(json, NewLiveRoom.class) : NBSGsonInstrumentation.fromJson(gson, json, NewLiveRoom.class);
                    appBridger.onLiveRoomInfo(roomInfo);
                }

                Log.d(TAG, "----receiver message topic: " + topic + ", data: " + (message instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(message) : message.toString()));
                LiveRoomConnectionManager.this.onMessageReceived(topic, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Calling init again disconnects the old connection and attaches the internal listener to the
     * new one. Registered LiveMessageListeners stay in the set.
     */
    private void newConnection(String server) {
        if (connection != null) {
            connection.disconnect();
        }
        connection = new Connection(context, server);
        initListener();
    }

    private void initListener() {
        connection.addMessageListener(messageListener);
    }

    public void publish(String topic, byte[] content) {
        if (connection != null) {
            connection.publish(topic, content);
        }
    }

    public void connect() {
        if (connection != null) {
            connection.connect();
        }
    }


    private void onMessageReceived(String topic, JSONObject message) {
        if (message == null) {
            return;
        }
        for (LiveMessageListener listener : messageListeners) {
            listener.onMessageReceived(topic, message);
        }
    }

    public void addMessageListener(LiveMessageListener listener) {
        if (listener != null) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(LiveMessageListener listener) {
        if (listener != null) {
            messageListeners.remove(listener);
        }
    }

    public boolean isConnect() {
        return connection != null && connection.isConnected();
    }

    public void addConnectionListener(ConnectionListener listener) {
        connection.addConnectionListener(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connection.removeConnectionListener(listener);
    }

    public void disconnect() {
        connection.disconnect();
    }

    /**
     * Before init nothing is registered, since connection is null. After init the listener is
     * added even when topics is null.
     */
    public void subscribe(final LiveMessageListener listener, String... topics) {
        if (connection != null) {
            addMessageListener(listener);
            if (topics != null) {
                connection.subscribe(topics);
            }
        }
    }


    public void unSubscribe(final LiveMessageListener listener, String... topics) {

        if (connection != null) {
            removeMessageListener(listener);
            // Unlike subscribe, an empty topics array is also skipped here, so only the listener
            // is removed.
            if (topics != null && topics.length > 0) {
                connection.unSubscribe(topics);
            }
        }
    }

    /**
     * Host-side callbacks: onLiveRoomInfo receives every room-info message before the
     * LiveMessageListeners do.
     */
    public interface AppBridger {
        String getUId();

        void onLiveRoomInfo(NewLiveRoom liveGroup);
    }
}
