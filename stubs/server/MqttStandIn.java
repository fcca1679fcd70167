package server;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;

/**
 * Stands in for the live rooms' MQTT broker (ServerType.MQTT): Moquette, with no sign-in. When a
 * client subscribes to a topic, the messages that the data folder lists for it (mqtt/TOPIC.json:
 * a JSON array, one message an element) are published to the topic.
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
                if (file.isFile()) {
                    // after the broker has stored the subscription
                    new Thread(() -> publish(broker, msg.getTopicFilter(), file)).start();
                }
            }
        }));
        return free;
    }

    private static void publish(Server broker, String topic, File file) {
        try {
            Thread.sleep(200);
            for (com.google.gson.JsonElement message : com.google.gson.JsonParser.parseString(
                    new String(Files.readAllBytes(file.toPath()), "UTF-8")).getAsJsonArray()) {
                broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_MOST_ONCE).retained(false)
                        .payload(Unpooled.copiedBuffer(message.toString().getBytes("UTF-8"))).build(), "stand-in");
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            e.printStackTrace(System.out);
        }
    }
}
