package com.soltetec.newstar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nortevio.domain.DomainUtil;
import com.nortevio.library.onlineconfig.OnlineConfigManager;
import com.soltetec.dynamicdomain.DynamicDomainManager;
import com.sina.ggt.domain.config.ServerType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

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
 * A local HTTP server that every server type of the app's domain settings points at, so the
 * app's own API clients (and the domain and online-config services) talk to this machine only. Replies are JSON chosen by a part of the
 * request path; each request is kept as "METHOD /path?query body".
 */
public final class LocalApiServer {

    private final HttpServer server;
    private final Map<String, byte[]> replies = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private static final List<Intent> STARTED = new CopyOnWriteArrayList<>();

    public LocalApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort() + "/";
        for (ServerType type : ServerType.values()) {
            DomainUtil.setDomain(type, base);
        }
        DynamicDomainManager.setApiBaseUrl(base);
        OnlineConfigManager.getInstance().setBaseUrl(base);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Requests whose path contains pathPart get this JSON body. */
    public LocalApiServer reply(String pathPart, String json) {
        return reply(pathPart, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Requests whose path contains pathPart get these bytes (a file). */
    public LocalApiServer reply(String pathPart, byte[] body) {
        replies.put(pathPart, body);
        return this;
    }

    public void reset() {
        replies.clear();
        requests.clear();
        STARTED.clear();
    }

    /** The first request whose line contains part, or null. */
    public String find(String part) {
        for (String request : requests) {
            if (request.contains(part)) {
                return request;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (at most about 10 s); returns whether it did. */
    public static boolean awaitMain(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * The first started screen of this type, waiting for it if needed. Screens started at once
     * (a back stack) are all collected, so their order does not matter; the others stay for later
     * calls.
     */
    public static Intent awaitStarted(Class<?> type) {
        Intent[] found = new Intent[1];
        awaitMain(() -> {
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                STARTED.add(intent);
            }
            for (Intent intent : STARTED) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    STARTED.remove(intent);
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        if (found[0] == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        return found[0];
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().toString();
        requests.add(exchange.getRequestMethod() + " " + path + " " + readBody(exchange.getRequestBody()));
        byte[] body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
        int matched = -1;
        for (Map.Entry<String, byte[]> entry : replies.entrySet()) {
            if (path.contains(entry.getKey()) && entry.getKey().length() > matched) {
                matched = entry.getKey().length();
                body = entry.getValue();
            }
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
