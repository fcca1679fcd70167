package com.soltetec.newstar.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nortevio.domain.DomainUtil;
import com.sina.ggt.domain.config.ServerType;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * One local HTTP server per test JVM, set through the app's domain settings as the host of every
 * {@link ServerType}, so the services the app builds (and caches) all reach it. Replies are JSON
 * chosen by a part of the request path; a path with no reply gets 404.
 */
public final class LocalServer {

    private static HttpServer server;
    private static String base;
    private static final Map<String, String> replies = new ConcurrentHashMap<>();
    /** "METHOD /path?query" of each request, in order. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /** Bodies of the requests, in the same order. */
    public static final List<String> bodies = new CopyOnWriteArrayList<>();

    private LocalServer() {
    }

    /** Starts the server once, points every service at it and forgets earlier replies and requests. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
                String sent = read(exchange.getRequestBody());
                bodies.add(sent);
                requests.add(request);
                String reply = null;
                for (Map.Entry<String, String> e : replies.entrySet()) {
                    if ((exchange.getRequestURI() + "\n" + sent).contains(e.getKey())) {
                        reply = e.getValue();
                    }
                }
                byte[] body = (reply == null ? "{}" : reply).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            base = "http://localhost:" + server.getAddress().getPort() + "/";
        }
        for (ServerType type : ServerType.values()) {
            DomainUtil.setDomain(type, base);
        }
        replies.clear();
        requests.clear();
        bodies.clear();
        return base;
    }

    /** Requests whose path or body contains {@code pathPart} are answered with {@code json}. */
    public static void reply(String pathPart, String json) {
        replies.put(pathPart, json);
    }

    /** The requests whose line contains {@code part}. */
    public static List<String> requestsTo(String part) {
        List<String> found = new CopyOnWriteArrayList<>();
        for (String r : requests) {
            if (r.contains(part)) {
                found.add(r);
            }
        }
        return found;
    }

    /** The body of the first request whose line contains {@code part}, or null. */
    public static String bodyOf(String part) {
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).contains(part)) {
                return bodies.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper until {@code done} holds (at most about 5 s). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
