package server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts the stand-ins of the app's servers (see each stand-in's file) for one data folder, on this
 * machine, each on the port the app names or on a free port when that one is taken.
 */
public final class StandIns {

    private StandIns() {
    }

    /** Starts every stand-in; returns the port each listens on, by name ("http", "mqtt", ...). */
    public static Map<String, Integer> start(File data) throws IOException {
        Map<String, Integer> ports = new LinkedHashMap<>();
        ports.put("http", HttpStandIn.start(data, 8080));
        ports.put("mqtt", MqttStandIn.start(data, 1883));
        ports.put("quote", QuoteStandIn.start(data, 9900));
        ports.put("lv2", QuoteStandIn.start(data, 6004));
        ports.put("contract", ContractStandIn.start(data, 9902));
        return ports;
    }

    /** The port, or a free port when it is taken (for stand-ins that are given a port to bind). */
    public static int portOrFree(int port) throws IOException {
        try (ServerSocket socket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            return port;
        } catch (IOException taken) {
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                return socket.getLocalPort();
            }
        }
    }
}
