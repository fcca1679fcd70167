/*
 * Owns one MQTT client and a reference-counted record of topic subscriptions that is kept across
 * disconnects. subscribe counts each topic and sends it to the broker only while connected.
 * Whenever the status turns CONNECTED, subscribeCache resends every recorded topic, which restores
 * subscriptions made while offline or lost during a reconnect. unSubscribe lowers the counts and
 * unsubscribes only the topics whose count reaches zero. Status changes come from the client
 * callback, from ActionListener and from connect and disconnect, and are pushed to each
 * ConnectionListener; incoming messages go to each MessageListener.
 */
package com.sina.ggt.mqttprovider.mqtt;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class Connection {
    private static final String TAG = "Connection";
    private String url;
    /**
     * Generated once per Connection, so a client recreated after disconnect reuses the same id,
     * and with clean sessions off the broker can resume that session.
     */
    private String clientId = UUID.randomUUID().toString();
    private Context context;
    private MqttAndroidClient client = null;
    /**
     * Copy-on-write sets let listeners be added or removed while a status or message is being
     * dispatched to them.
     */
    private CopyOnWriteArraySet<MessageListener> messageListeners = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
    private ConnectionStatus currentStatus = ConnectionStatus.NONE;
    /**
     * Applied to every subscribed topic through getQosArray.
     */
    private int qos = 1;
    /**
     * Maps each topic to the number of subscribe calls not yet matched by an unSubscribe. It is
     * kept across disconnects so that it can be replayed.
     */
    private HashMap<String, Integer> subscrieTopics = new HashMap<>();

    /**
     * connectComplete also fires after Paho reconnects on its own, and that CONNECTED change is
     * what triggers the resubscribe in changeConnectionStatus.
     */
    private MqttCallbackExtended mqttCallbackExtended = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean b, String s) {
            Log.i(TAG, "===connectComplete");
            changeConnectionStatus(ConnectionStatus.CONNECTED);
        }

        @Override
        public void connectionLost(Throwable throwable) {
            if (throwable != null) {
                Log.i(TAG, "===connectionLost: " + throwable.getMessage());
            }
            changeConnectionStatus(ConnectionStatus.DISCONNECTED);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            Log.i(TAG, "===deliveryComplete");
        }

        @Override
        public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
            if (mqttMessage != null) {
                Log.i(TAG, "===messageArrived: retain: " + mqttMessage.isRetained());
            }
            messageReceived(s, mqttMessage);
        }
    };


    public Connection(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Subscribing to "a" twice leaves a count of 2, so the first matching unSubscribe keeps the
     * broker subscription.
     */
    private void cacheSubscribeTopics(String... topics) {
        for (String topic : topics) {
            Integer integer = subscrieTopics.get(topic);
            if (integer == null) {
                subscrieTopics.put(topic, 1);
            } else {
                subscrieTopics.put(topic, integer + 1);
            }
        }
    }

    /**
     * Creates the client on the first connect, or again after disconnect has set it to null;
     * messages are acknowledged automatically.
     */
    private void checkClient() {
        if (client == null) {
            client = new MqttAndroidClient(context, url, clientId, MqttAndroidClient.Ack.AUTO_ACK);
        }
    }

    private int[] getQosArray(int length) {
        int[] qos = new int[length];
        for (int i = 0; i < length; i++) {
            qos[i] = this.qos;
        }
        return qos;
    }

    private void logTopic(String... topics) {
        if (topics != null && topics.length > 0) {
            for (String topic : topics) {
                Log.i(TAG, "=====subscribe topic: " + topic);
            }
        }
    }

    /**
     * Null messages are dropped; each registered listener receives every other message in turn.
     */
    private void messageReceived(String s, MqttMessage mqttMessage) {
        if (mqttMessage != null) {
            for (MessageListener messageListener : messageListeners) {
                messageListener.receiverMessage(s, mqttMessage);
            }
        }
    }

    /**
     * Sends all cached topics in one subscribe call, for example topics a and b with qos {1, 1}.
     * Failures are only printed.
     */
    private synchronized void subscribeCache() {
        try {
            if (!subscrieTopics.isEmpty()) {
                int size = subscrieTopics.size();
                String[] array = new String[size];
                subscrieTopics.keySet().toArray(array);
                if (isConnected()) {
                    Log.i(TAG, "=====subscribe cache topic: " + array);
                    client.subscribe(array, getQosArray(size), null, new ActionListener(this, ActionListener.Action.SUBSCRIBE));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.add(connectionListener);
        // A new listener is told the current status at once, unless the status is still NONE.
        ConnectionStatus status = currentStatus;
        if (status != ConnectionStatus.NONE) {
            connectionListener.onConnectChanged(status);
        }
    }

    public void addMessageListener(MessageListener messageListener) {
        messageListeners.add(messageListener);
    }

    /**
     * A status equal to the current one is ignored, so CONNECTED from both the connect token and
     * connectComplete notifies listeners once. Cached topics are resubscribed before listeners
     * hear about CONNECTED.
     */
    void changeConnectionStatus(ConnectionStatus connectionStatus) {
        if (connectionStatus != currentStatus) {
            Log.i(TAG, "=====connection status: " + connectionStatus);
            currentStatus = connectionStatus;
            if (connectionStatus == ConnectionStatus.CONNECTED) {
                subscribeCache();
            }
            for (ConnectionListener connectionListener : connectionListeners) {
                connectionListener.onConnectChanged(connectionStatus);
            }
        }
    }

    /**
     * Starts a connection only when the client is not already connected. The callback is installed
     * and CONNECTING is reported before connecting; the final status arrives later through
     * ActionListener or the callback.
     */
    public synchronized void connect() {
        checkClient();
        if (!client.isConnected()) {
            MqttConnectOptions options = new MqttConnectOptions();
            // Paho reconnects by itself after a lost connection. With clean session off, the
            // broker keeps subscriptions and queued messages for this client id.
            options.setAutomaticReconnect(true);
            options.setCleanSession(false);
            options.setUserName(MqttConfig.getMqttUsername());
            options.setPassword(MqttConfig.getMqttPassword().toCharArray());

            try {
                client.setCallback(mqttCallbackExtended);
                changeConnectionStatus(ConnectionStatus.CONNECTING);
                client.connect(options, null, new ActionListener(this, ActionListener.Action.CONNECT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no client has been created by connect. If MqttException is thrown, the
     * reference is kept.
     */
    public synchronized void disconnect() {
        if (client == null) return;
        try {
            // The client is released and set to null before DISCONNECTED is reported, so a
            // listener that calls connect in response gets a fresh client.
            changeConnectionStatus(ConnectionStatus.DISCONNECTING);
            client.disconnect();
            client.unregisterResources();
            client = null;
            changeConnectionStatus(ConnectionStatus.DISCONNECTED);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        // Reads the field once, so the null check and the isConnected call both apply to the same
        // client even if disconnect clears the field in between.
        MqttAndroidClient mqttClient = client;
        return mqttClient != null && mqttClient.isConnected();
    }

    /**
     * Publishes at QoS 0 and not retained, independent of the qos field. Does nothing when no
     * client has been created by connect.
     */
    public void publish(String topic, byte[] payload) {
        try {
            Log.d(TAG, "publish: " + new String(payload));
            MqttAndroidClient mqttClient = client;
            if (mqttClient != null) {
                mqttClient.publish(topic, payload, 0, false);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    public void removeMessageListener(MessageListener messageListener) {
        messageListeners.remove(messageListener);
    }

    /**
     * Topics are counted even while offline, and subscribeCache sends them to the broker on the
     * next CONNECTED.
     */
    public synchronized void subscribe(String... topic) {
        try {
            cacheSubscribeTopics(topic);
            if (isConnected()) {
                logTopic(topic);
                client.subscribe(topic, getQosArray(topic.length), null, new ActionListener(this, ActionListener.Action.SUBSCRIBE));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    public synchronized void unSubscribe(String... topic) {
        try {
            // Collects the topics whose count dropped to zero, plus topics that were never
            // counted. These are removed from the cache and unsubscribed in a single call.
            List<String> realSubscribeTopic = new ArrayList<>();
            for (String s : topic) {
                Integer times = subscrieTopics.get(s);
                if (times != null) {
                    times--;
                }
                // For example, a count of 2 becomes 1 and is stored back, so nothing is sent; a
                // count of 1 becomes 0 and falls through to removal.
                if (times != null && times > 0) {
                    subscrieTopics.put(s, times);
                    Log.i(TAG, "=====not unSubscribe topic, count = " + times);
                    continue;
                }
                Log.i(TAG, "=====unSubscribe topic : " + s);
                subscrieTopics.remove(s);
                realSubscribeTopic.add(s);
            }
            // Without a client the cache is still updated, so removed topics are not replayed on
            // the next connect.
            if (client != null && !realSubscribeTopic.isEmpty()) {
                String[] unsubscribeTopic = new String[realSubscribeTopic.size()];
                realSubscribeTopic.toArray(unsubscribeTopic);
                client.unsubscribe(unsubscribeTopic);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
