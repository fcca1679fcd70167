/*
 * Runs the live-room MQTT stack against Broker, a minimal in-process MQTT 3.1.1 broker on a
 * loopback port that ServerType.MQTT points to. The first test connects LiveConnectionManager and
 * subscribes a room through LiveSubscriptionHelper. It then pushes four room messages and
 * publishes one back. The second drives Connection directly to check subscription counting,
 * subscribing before connecting, unsubscribing with the last user, and the status sequence.
 * Callbacks arrive on the main looper, so await idles that looper while polling the broker's and
 * listeners' state.
 */
package com.sina.ggt.mqttprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nortevio.domain.DomainUtil;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.mqttprovider.live.LiveConnectionManager;
import com.sina.ggt.mqttprovider.live.LiveMessageListener;
import com.sina.ggt.mqttprovider.live.Topic;
import com.sina.ggt.mqttprovider.mqtt.Connection;
import com.sina.ggt.mqttprovider.mqtt.ConnectionStatus;
import com.sina.ggt.mqttprovider.mqtt.MessageListener;
import com.sina.ggt.httpprovider.data.PushInfo;
import com.soltetec.newstar.liveroom.subscription.LiveSubscriptionHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The live-room MQTT client as the live rooms use it: the broker address comes from the app's
 * settings (ServerType.MQTT), the connection goes through paho's MqttAndroidClient and its
 * MqttService, and room messages pushed by a local broker reach the room's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveMqttJobsTest {

    /**
     * A new broker for each test, so each test gets a fresh port and an empty client map.
     */
    private Broker broker;
    private Application app;

    @Before
    public void setUp() throws IOException {
        broker = new Broker();
        DomainUtil.setDomain(ServerType.MQTT, "tcp://localhost:" + broker.server.getLocalPort());
        app = RuntimeEnvironment.getApplication();
        // The bound MqttService is supplied by testing.MqttServiceBindShadow (robolectric.properties).
    }

    @After
    public void tearDown() throws IOException {
        // Closing the server socket makes accept throw, and the accept thread then closes every
        // client socket.
        broker.server.close();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round so queued callbacks run. The
     * final assert fails the test on a timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void roomMessagesFromTheBrokerReachTheRoomListener() throws Exception {
        List<Integer> counts = new CopyOnWriteArrayList<>();
        List<String> comments = new CopyOnWriteArrayList<>();
        List<NewLiveRoom> rooms = new CopyOnWriteArrayList<>();
        List<String> pushes = new CopyOnWriteArrayList<>();
        LiveConnectionManager manager = LiveConnectionManager.getInstance();
        // The manager is a singleton; init must come before connect, with the broker's address
        // from the domain settings.
        manager.init(app, DomainUtil.getDomain(ServerType.MQTT));
        manager.connect();
        await(manager::isConnect);

        LiveSubscriptionHelper.INSTANCE.subscribeRoomFull("12", "3", new LiveMessageListener() {
            @Override
            protected void onlineCountChanged(int count) {
                counts.add(count);
            }

            @Override
            protected void onMessage(NewLiveComment item) {
                comments.add(item.getContent());
            }

            @Override
            protected void onLiveRoomInfo(NewLiveRoom item) {
                rooms.add(item);
            }

            @Override
            protected void onPushInfo(PushInfo info) {
                pushes.add(info.data.deviceWidth + "x" + info.data.deviceHeight);
            }
        });
        // The broker matches topic names exactly, so the expected topic is taken from Topic rather
        // than written out.
        String topic = Topic.getTopicClient("12", "3");
        // The broker only forwards to current subscribers and keeps nothing, so messages sent
        // before the subscription arrives would be lost.
        await(() -> broker.subscribed(topic));

        broker.send(topic, "{\"cmd\":\"userCount\",\"data\":{\"onlineUserCount\":42}}");
        broker.send(topic, "{\"cmd\":\"roominfo\",\"data\":{}}");
        broker.send(topic, "{\"cmd\":\"roompushinfo\",\"data\":{\"pushType\":1,\"deviceWidth\":720,\"deviceHeight\":1280}}");
        broker.send(topic, "{\"cmd\":\"message\",\"data\":{\"message\":\"hello room\"}}");
        // Waits only for the comment, which is sent last. The later assertions rely on the earlier
        // messages arriving first over the same socket.
        await(() -> comments.size() == 1);
        assertEquals("[720x1280]", pushes.toString());
        assertEquals("[42]", counts.toString());
        assertEquals("hello room", comments.get(0));
        // room info is not among the events of the room's full subscription
        assertTrue(rooms.isEmpty());

        // The broker records the publish and also forwards it to subscribers, which include this
        // client.
        manager.publish(topic, "{\"cmd\":\"message\"}".getBytes(StandardCharsets.UTF_8));
        await(() -> broker.published.contains(topic + " {\"cmd\":\"message\"}"));
    }

    @Test
    public void sharedTopicsAreCountedCachedUntilConnectedAndUnsubscribedWithTheLastUser() throws Exception {
        List<ConnectionStatus> statuses = new CopyOnWriteArrayList<>();
        List<String> received = new CopyOnWriteArrayList<>();
        Connection connection = new Connection(app, DomainUtil.getDomain(ServerType.MQTT));
        connection.addConnectionListener(statuses::add);
        connection.addMessageListener(new MessageListener<String>() {
            @Override
            public void onMessageReceived(String topic, String text) {
                received.add(topic + " " + text);
            }
        });
        // Two users of one topic before the connection exists: subscribed once it connects.
        connection.subscribe("room:a");
        connection.subscribe("room:a");
        connection.connect();
        await(() -> broker.subscribed("room:a"));
        // The listener sees exactly CONNECTING and then CONNECTED, with nothing repeated.
        assertEquals("[CONNECTING, CONNECTED]", statuses.toString());

        broker.send("room:a", "tick");
        await(() -> received.contains("room:a tick"));

        // One user remains after this call, so the broker keeps the subscription and messages
        // still arrive.
        connection.unSubscribe("room:a");
        broker.send("room:a", "still here");
        await(() -> received.contains("room:a still here"));
        assertTrue(broker.subscribed("room:a"));
        // Dropping the last user sends the UNSUBSCRIBE, which removes the topic from the broker's
        // set.
        connection.unSubscribe("room:a");
        await(() -> !broker.subscribed("room:a"));

        // The DISCONNECT packet ends the broker's serve loop, which removes the client; that is
        // what empties clients.
        connection.disconnect();
        await(() -> broker.clients.isEmpty());
        assertEquals(ConnectionStatus.DISCONNECTED, statuses.get(statuses.size() - 1));
        assertFalse(connection.isConnected());
    }

    /**
     * A tiny MQTT 3.1.1 broker: accepts every CONNECT, keeps each client's subscriptions (exact
     * topic names), passes PUBLISH on to the subscribers at QoS 0 and answers PINGREQ.
     */
    static final class Broker {
        /**
         * Port 0 and the loopback address give each broker a free local port; 50 is the accept
         * backlog.
         */
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        /**
         * Maps each open socket to its subscribed topics. Concurrent because the accept thread,
         * the per-client threads and the test thread all read or change it.
         */
        final Map<Socket, Set<String>> clients = new ConcurrentHashMap<>();
        /**
         * Each entry is "topic payload", the form the first test looks for.
         */
        final List<String> published = new CopyOnWriteArrayList<>();

        Broker() throws IOException {
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        // Registered before the client thread starts, so SUBSCRIBE handling always
                        // finds the socket's set.
                        clients.put(socket, ConcurrentHashMap.newKeySet());
                        Thread client = new Thread(() -> serve(socket), "mqtt-client");
                        // Daemon threads do not keep the JVM alive if a socket is never closed.
                        client.setDaemon(true);
                        client.start();
                    }
                } catch (IOException closed) {
                    clients.keySet().forEach(s -> { try { s.close(); } catch (IOException ignored) { } });
                }
            }, "mqtt-broker");
            accept.setDaemon(true);
            accept.start();
        }

        boolean subscribed(String topic) {
            return clients.values().stream().anyMatch(topics -> topics.contains(topic));
        }

        /**
         * Builds a QoS 0 PUBLISH body with a two-byte big-endian topic length, the topic bytes and
         * the raw payload, and no packet id. It goes only to sockets subscribed to that exact
         * topic.
         */
        void send(String topic, String payload) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] name = topic.getBytes(StandardCharsets.UTF_8);
            body.write(name.length >> 8);
            body.write(name.length);
            body.write(name);
            body.write(payload.getBytes(StandardCharsets.UTF_8));
            for (Map.Entry<Socket, Set<String>> client : clients.entrySet()) {
                if (client.getValue().contains(topic)) write(client.getKey(), 0x30, body.toByteArray());
            }
        }

        private void serve(Socket socket) {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    // -1 means the client closed the stream.
                    int header = in.read();
                    if (header < 0) break;
                    int length = 0;
                    // Decodes the remaining length at 7 bits per byte, low bits first, continuing
                    // while the high bit is set. For example, 0xC1 0x02 gives 0x41 + (2 << 7) =
                    // 321. b starts at 128 only so the loop body runs at least once.
                    for (int shift = 0, b = 128; (b & 128) != 0; shift += 7) {
                        b = in.readUnsignedByte();
                        length |= (b & 127) << shift;
                    }
                    byte[] body = new byte[length];
                    in.readFully(body);
                    DataInputStream packet = new DataInputStream(new ByteArrayInputStream(body));
                    // The packet type is the high nibble of the fixed header.
                    int type = header >> 4;
                    if (type == 1) {                                  // CONNECT -> CONNACK, accepted
                        write(socket, 0x20, new byte[]{0, 0});
                    } else if (type == 3) {                           // PUBLISH
                        String topic = packet.readUTF();
                        // QoS sits in bits 1–2 of the header; a packet id follows the topic only
                        // when QoS is above 0.
                        int qos = (header >> 1) & 3;
                        int id = qos > 0 ? packet.readUnsignedShort() : 0;
                        // Whatever remains of the body after the topic and id is the payload.
                        byte[] payload = new byte[packet.available()];
                        packet.readFully(payload);
                        published.add(topic + " " + new String(payload, StandardCharsets.UTF_8));
                        // A QoS 1 publish is acknowledged with a PUBACK that echoes its packet id.
                        if (qos == 1) write(socket, 0x40, new byte[]{(byte) (id >> 8), (byte) id});
                        // Forwarded to every subscriber of the topic, the sender included.
                        send(topic, new String(payload, StandardCharsets.UTF_8));
                    } else if (type == 8 || type == 10) {             // SUBSCRIBE / UNSUBSCRIBE
                        ByteArrayOutputStream reply = new ByteArrayOutputStream();
                        // The request's packet id is echoed at the start of the SUBACK or
                        // UNSUBACK.
                        int id = packet.readUnsignedShort();
                        reply.write(id >> 8);
                        reply.write(id);
                        while (packet.available() > 0) {
                            String topic = packet.readUTF();
                            if (type == 8) {
                                // The requested QoS byte is read and ignored; every topic is
                                // granted QoS 0.
                                packet.readUnsignedByte();
                                clients.get(socket).add(topic);
                                reply.write(0);                       // granted QoS 0
                            } else {
                                clients.get(socket).remove(topic);
                            }
                        }
                        // 0x90 is SUBACK and 0xB0 is UNSUBACK.
                        write(socket, type == 8 ? 0x90 : 0xB0, reply.toByteArray());
                    } else if (type == 12) {                          // PINGREQ -> PINGRESP
                        write(socket, 0xD0, new byte[0]);
                    } else if (type == 14) {                          // DISCONNECT
                        break;
                    }
                }
            } catch (IOException ignored) {
                // the client went away
            } finally {
                // Removing the socket here, on any exit, makes subscribed() false for its topics
                // and lets clients become empty.
                clients.remove(socket);
                try { socket.close(); } catch (IOException ignored) { }
            }
        }

        /**
         * Synchronized on the socket because the test thread's send and the client's own thread
         * can write to the same socket at once. Length bytes are written low 7 bits first, with
         * 128 marking more to come, so 321 becomes 0xC1 0x02. The do-while writes a single 0 byte
         * for an empty body.
         */
        private static void write(Socket socket, int header, byte[] body) throws IOException {
            synchronized (socket) {
                OutputStream out = socket.getOutputStream();
                out.write(header);
                int length = body.length;
                do {
                    int b = length & 127;
                    length >>= 7;
                    out.write(length > 0 ? b | 128 : b);
                } while (length > 0);
                out.write(body);
                out.flush();
            }
        }
    }
}
