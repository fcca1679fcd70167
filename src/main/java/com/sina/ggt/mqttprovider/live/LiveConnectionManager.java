/*
 * Keeps one process-wide MQTT connection and fans each JSON message it receives out to the
 * registered LiveMessageListener objects. init must run first, since it creates the Connection and
 * attaches the single internal listener; until then connect, publish and subscribe do nothing and
 * isConnect returns false. subscribe and unSubscribe pair listener registration with topic
 * subscription on the shared connection, and each listener then filters by its own topics and
 * events.
 */
package com.sina.ggt.mqttprovider.live;

import android.content.Context;
import android.util.Log;

import com.sina.ggt.mqttprovider.mqtt.Connection;
import com.sina.ggt.mqttprovider.mqtt.ConnectionListener;
import com.sina.ggt.mqttprovider.mqtt.MessageListener;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class LiveConnectionManager {
    private static final String TAG = "LiveConnectionManager";
    private Connection connection;
    private Context context;
    boolean debug;

    /**
     * 保存外界监听
     */
    private CopyOnWriteArraySet<LiveMessageListener> messageListeners = new CopyOnWriteArraySet<>();

    /**
     * 用于监听connection到的信息
     * 跟 messageListeners 配合使用
     */
    private MessageListener<JSONObject> messageListener = new MessageListener<JSONObject>() {
        @Override
        public void onMessageReceived(String topic, JSONObject message) {
            Log.d(TAG, "onMessageReceived: " + message.toString());
            try {
                LiveConnectionManager.this.onMessageReceived(topic, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static LiveConnectionManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private static final class SingleInstanceHolder {
        private static final LiveConnectionManager INSTANCE = new LiveConnectionManager();
    }

    private void initListener() {
        connection.addMessageListener(messageListener);
    }

    private void newConnection(String url) {
        connection = new Connection(context, url);
        initListener();
    }

    private void onMessageReceived(String topic, JSONObject message) {
        if (message != null) {
            for (LiveMessageListener liveMessageListener : messageListeners) {
                liveMessageListener.onMessageReceived(topic, message);
            }
        }
    }

    /**
     * Requires init to have run, because connection is used without a null check; the same holds
     * for disconnect and removeConnectionListener.
     */
    public void addConnectionListener(ConnectionListener listener) {
        connection.addConnectionListener(listener);
    }

    public void addMessageListener(LiveMessageListener liveMessageListener) {
        if (liveMessageListener != null) {
            messageListeners.add(liveMessageListener);
        }
    }

    public void connect() {
        if (connection != null) {
            connection.connect();
        }
    }

    public void disconnect() {
        connection.disconnect();
    }

    /**
     * Only the first call takes effect: once context is set, later calls return early even with a
     * different url. The application context is stored, not the one passed in.
     */
    public void init(Context context, String url) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        newConnection(url);
    }

    public boolean isConnect() {
        return connection != null && connection.isConnected();
    }

    public void publish(String topic, byte[] payload) {
        if (connection != null) {
            connection.publish(topic, payload);
        }
    }

    public void removeMessageListener(LiveMessageListener liveMessageListener) {
        if (liveMessageListener != null) {
            // Quits the listener's worker thread, so adding the same listener back would register
            // one whose messages are never parsed.
            liveMessageListener.onDestroy();
            messageListeners.remove(liveMessageListener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connection.removeConnectionListener(listener);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void subscribe(LiveMessageListener liveMessageListener, String... topics) {
        if (connection != null) {
            // The listener is registered even when topics is null; if init has not run, nothing is
            // registered.
            addMessageListener(liveMessageListener);
            if (topics != null) {
                connection.subscribe(topics);
            }
        }
    }

    public void unSubscribe(LiveMessageListener liveMessageListener, String... topics) {
        if (connection != null) {
            removeMessageListener(liveMessageListener);
            // The listener is removed and its thread stopped even when no topics are given; only a
            // non-empty array reaches the connection.
            if (topics != null && topics.length > 0) {
                connection.unSubscribe(topics);
            }
        }
    }

}
