/*
 * Base for message handlers that turn a raw MQTT payload into the subclass's type argument. A
 * JSONObject argument gets a parsed object, a String argument gets the text, and any other type is
 * read with Gson.
 */
package com.sina.ggt.mqttprovider.mqtt;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public abstract class MessageListener<T> {

    /**
     * Reads T from the direct superclass, so the subclass must extend MessageListener with a
     * concrete type argument, such as new MessageListener<String>() {}. A raw subclass fails the
     * ParameterizedType cast.
     */
    protected Type getType() {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return type.getActualTypeArguments()[0];
    }

    /**
     * Empty payloads are skipped, and text that cannot be parsed into a JSONObject is printed
     * instead of being delivered.
     */
    final void receiverMessage(String topic, MqttMessage message) {
        String content = message.toString();
        if (!TextUtils.isEmpty(content)) {
            Type type = getType();
            if (type == JSONObject.class) {
                try {
                    JSONObject json = new JSONObject(content);
                    onMessageReceived(topic, (T) json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (type == String.class) {
                onMessageReceived(topic, (T) content);
            } else {
                Gson gson = new Gson();
                T object = NBSGsonInstrumentation.fromJson(gson, content, type);
                onMessageReceived(topic, object);
            }
        }
    }

    public abstract void onMessageReceived(String topic, T object);
}
