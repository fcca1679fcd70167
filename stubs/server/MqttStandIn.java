package server;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the live rooms' MQTT broker (ServerType.MQTT): Moquette, with no sign-in. When a
 * client subscribes to a topic, the messages that the data folder lists for it (mqtt/TOPIC.json:
 * a JSON array, one message an element) are published to the topic, once a client: a live room
 * subscribes one topic twice (room info and chat), which a broker keeps as one subscription, so
 * the messages go out a second after the client's last subscribe to the topic and not again until
 * it unsubscribes or disconnects.
 */
public final class MqttStandIn {

    private MqttStandIn() {
    }

    /** Starts the broker on the port, or on a free port when it is taken; returns the port. */
    public static int start(File data, int port) throws IOException {
        int free = StandIns.portOrFree(port);
        Properties props = new Properties();
        props.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        props.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(free));
        props.setProperty(IConfig.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        props.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        props.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        Server broker = new Server();
        File mqtt = new File(data, "mqtt");
        // client + " " + topic -> the pending or done publication of the topic's messages
        Map<String, Future<?>> sent = new ConcurrentHashMap<>();
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "mqtt-stand-in");
            t.setDaemon(true);
            return t;
        });
        broker.startServer(new MemoryConfig(props), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "stand-in";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                error.printStackTrace(System.out);
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                File file = new File(mqtt, msg.getTopicFilter() + ".json");
                System.out.println("[mqtt] subscribe " + msg.getTopicFilter() + " -> " + (file.isFile() ? "mqtt/" + msg.getTopicFilter() + ".json" : "(no file)"));
                String key = msg.getClientID() + " " + msg.getTopicFilter();
                Future<?> earlier = sent.get(key);
                if (file.isFile() && (earlier == null || earlier.cancel(false))) {
                    // after the broker has stored the subscription, and the client's other subscribes
                    sent.put(key, timer.schedule(() -> publish(broker, msg.getTopicFilter(), file), 1, TimeUnit.SECONDS));
                }
            }

            @Override
            public void onUnsubscribe(InterceptUnsubscribeMessage msg) {
                Future<?> earlier = sent.remove(msg.getClientID() + " " + msg.getTopicFilter());
                if (earlier != null) {
                    earlier.cancel(false);
                }
            }

            @Override
            public void onDisconnect(InterceptDisconnectMessage msg) {
                sent.keySet().removeIf(key -> key.startsWith(msg.getClientID() + " "));
            }

            @Override
            public void onConnectionLost(InterceptConnectionLostMessage msg) {
                sent.keySet().removeIf(key -> key.startsWith(msg.getClientID() + " "));
            }
        }));
        return free;
    }

    private static void publish(Server broker, String topic, File file) {
        try {
            for (com.google.gson.JsonElement message : com.google.gson.JsonParser.parseString(
                    new String(Files.readAllBytes(file.toPath()), "UTF-8")).getAsJsonArray()) {
                broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_MOST_ONCE).retained(false)
                        .payload(Unpooled.copiedBuffer(message.toString().getBytes("UTF-8"))).build(), "stand-in");
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace(System.out);
        }
    }
}
