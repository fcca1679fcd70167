package com.soltetec.newstar.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nortevio.domain.DomainUtil;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test support: one local HTTP server per test JVM that the app's own HttpApiFactory is pointed at
 * through DomainUtil (every server type gets "http://localhost:PORT/TYPE/"). Replies are
 * JSON bodies chosen by the longest registered path fragment the request URI contains; requests
 * ("METHOD URI" and the body, if any) are recorded.
 */
public final class LocalApi {

    private static HttpServer server;
    /** Path fragment -> JSON reply; the longest fragment the request URI contains wins. */
    public static final Map<String, String> replies = new ConcurrentHashMap<>();
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    public static final Map<String, String> bodies = new ConcurrentHashMap<>();

    private LocalApi() {
    }

    /** Starts the server once, clears replies and requests, and points the given hosts at it. */
    public static void pointAt(ServerType... types) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String uri = exchange.getRequestURI().toString();
                requests.add(exchange.getRequestMethod() + " " + uri);
                bodies.put(uri, read(exchange.getRequestBody()));
                String reply = null;
                String key = "";
                for (Map.Entry<String, String> e : replies.entrySet()) {
                    if (uri.contains(e.getKey()) && e.getKey().length() >= key.length()) {
                        key = e.getKey();
                        reply = e.getValue();
                    }
                }
                int status = reply == null ? 404 : 200;
                byte[] body = (reply == null ? "{}" : reply).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        replies.clear();
        requests.clear();
        bodies.clear();
        // Every host is pointed here, so no request of the code under test leaves this machine;
        // the types a test names are the ones it expects to be asked.
        for (ServerType type : ServerType.values()) {
            DomainUtil.setDomain(type, "http://localhost:" + server.getAddress().getPort() + "/" + type.name() + "/");
        }
        // Services built before (e.g. by the application's start) keep the host they were built with.
        for (java.lang.reflect.Field f : HttpApiFactory.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()
                    && f.getType().getName().endsWith("Api")) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        HttpApiFactory.clear();
        Context app = RuntimeEnvironment.getApplication();
        HttpApiFactory.init((ParameterGetter) Proxy.newProxyInstance(ParameterGetter.class.getClassLoader(),
                new Class<?>[]{ParameterGetter.class}, (p, m, a) -> m.getName().equals("getContext") ? app : ""));
    }

    public static void reply(String pathFragment, String json) {
        replies.put(pathFragment, json);
    }

    /** The recorded requests whose URI contains the fragment. */
    public static List<String> requestsTo(String pathFragment) {
        List<String> found = new java.util.ArrayList<>();
        for (String r : requests) {
            if (r.contains(pathFragment)) {
                found.add(r);
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given time, for replies that are meant to change nothing. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end);
    }

    private static String read(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
