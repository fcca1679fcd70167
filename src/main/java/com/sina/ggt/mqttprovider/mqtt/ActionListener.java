/*
 * Turns the outcome of an asynchronous MQTT request into a status change or a log line. A
 * Connection creates one of these per request, tagged with the Action that request started, and
 * the client later calls onSuccess or onFailure. Both callbacks switch on that tag. Connect and
 * disconnect results update the owning Connection's status through changeConnectionStatus, while
 * subscribe and publish results are only logged.
 */
package com.sina.ggt.mqttprovider.mqtt;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

class ActionListener implements IMqttActionListener {
    private static final String TAG = "ActionListener";
    private Connection connection;
    private Action action;

    public ActionListener(Connection connection, Action action) {
        this.connection = connection;
        this.action = action;
    }

    private void connect() {
        connection.changeConnectionStatus(ConnectionStatus.CONNECTED);
    }

    private void disconnect() {
        connection.changeConnectionStatus(ConnectionStatus.DISCONNECTED);
    }

    /**
     * Joins every topic on the token with a trailing space, so topics a and b log as "a b ". A
     * null topic array logs an empty list.
     */
    private void publish(IMqttToken asyncActionToken) {
        String[] topics = asyncActionToken.getTopics();
        StringBuffer sb = new StringBuffer();
        if (topics != null) {
            for (String topic : topics) {
                sb.append(topic).append(" ");
            }
        }
        Log.i(TAG, "publish success: topic is " + sb.toString());
    }

    private void subscribe(IMqttToken mqttToken) {
        String[] topics = mqttToken.getTopics();
        StringBuffer sb = new StringBuffer();
        if (topics != null) {
            for (String topic : topics) {
                sb.append(topic).append(" ");
            }
        }
        Log.i(TAG, "subscribe success: topic is " + sb);
    }

    /**
     * Failures of both connect and disconnect leave the Connection DISCONNECTED, so listeners see
     * a failed connect the same way as a finished disconnect.
     */
    @Override
    public void onFailure(IMqttToken mqttToken, Throwable throwable) {
        throwable.printStackTrace();
        switch (action) {
            case CONNECT:
                connect(throwable);
                break;
            case DISCONNECT:
                disconnect(throwable);
                break;
            case SUBSCRIBE:
                subscribe(throwable);
                break;
            case PUBLISH:
                publish(throwable);
                break;
            default:
                break;
        }
    }

    /**
     * A successful connect reports CONNECTED; changeConnectionStatus ignores this if
     * connectComplete has already set that status.
     */
    @Override
    public void onSuccess(IMqttToken iMqttToken) {
        switch (action) {
            case CONNECT:
                connect();
                break;
            case DISCONNECT:
                disconnect();
                break;
            case SUBSCRIBE:
                subscribe(iMqttToken);
                break;
            case PUBLISH:
                publish(iMqttToken);
                break;
            default:
                break;
        }
    }

    private void connect(Throwable error) {
        connection.changeConnectionStatus(ConnectionStatus.DISCONNECTED);
    }

    private void disconnect(Throwable error) {
        connection.changeConnectionStatus(ConnectionStatus.DISCONNECTED);
    }

    private void publish(Throwable error) {
        Log.i(TAG, "publish error: " + error.getMessage());
    }

    private void subscribe(Throwable error) {
        Log.i(TAG, "subscribe error: " + error.getMessage());
    }


    /**
     * Chooses which branch onSuccess and onFailure run for this listener's request.
     */
    enum Action {
        CONNECT, DISCONNECT, SUBSCRIBE, PUBLISH
    }
}
