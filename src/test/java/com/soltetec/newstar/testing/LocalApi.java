package com.soltetec.newstar.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nortevio.domain.DomainUtil;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A local HTTP server the app's services are pointed at through its domain settings
 * (DomainUtil.setDomain): each server type gets the path "/type-name/". Replies are JSON (or bytes), chosen
 * by the first registered path part the request path contains; every request is recorded as
 * "METHOD decoded-uri" followed, for a body, by " <body>". The app keeps its services once built,
 * with their address, so one server serves all tests of a test class: {@link #start} returns it
 * with no replies and no requests, {@link #stop} empties it again.
 */
public final class LocalApi {

    private final HttpServer server;
    private final Map<String, Object> replies = new LinkedHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<ServerType> types = new ArrayList<>();

    private static LocalApi shared;

    public static synchronized LocalApi start(ServerType... serverTypes) throws IOException {
        if (shared == null) shared = new LocalApi();
        shared.stop();
        for (ServerType type : serverTypes) {
            if (!shared.types.contains(type)) shared.types.add(type);
            DomainUtil.setDomain(type, "http://localhost:" + shared.server.getAddress().getPort() + "/" + path(type) + "/");
        }
        // No user is signed in: every header value is empty.
        HttpApiFactory.init((ParameterGetter) Proxy.newProxyInstance(ParameterGetter.class.getClassLoader(),
                new Class<?>[]{ParameterGetter.class}, (proxy, method, args) ->
                        method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : ""));
        return shared;
    }

    private LocalApi() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.contains("form-urlencoded")) body = URLDecoder.decode(body, "UTF-8");
            String uri = URLDecoder.decode(exchange.getRequestURI().toString(), "UTF-8");
            requests.add(exchange.getRequestMethod() + " " + uri + (body.isEmpty() ? "" : " " + body));
            Object reply = "{\"code\":0,\"msg\":\"ok\",\"data\":null}";
            synchronized (replies) {
                for (Map.Entry<String, Object> e : replies.entrySet()) {
                    if (exchange.getRequestURI().getPath().contains(e.getKey())) {
                        reply = e.getValue();
                        break;
                    }
                }
            }
            byte[] bytes = reply instanceof byte[] ? (byte[]) reply : ((String) reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", reply instanceof byte[] ? "application/x-protobuf" : "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The address of this server under the given path, for hosts set outside ServerType. */
    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + "/" + path + "/";
    }

    public static String path(ServerType type) {
        return type.name().toLowerCase().replace('_', '-');
    }

    /** Answers requests whose path contains {@code pathPart} with {@code json}. */
    public LocalApi reply(String pathPart, String json) {
        synchronized (replies) {
            replies.put(pathPart, json);
        }
        return this;
    }

    /** Answers requests whose path contains {@code pathPart} with the given bytes (e.g. a protobuf message). */
    public LocalApi reply(String pathPart, byte[] body) {
        synchronized (replies) {
            replies.put(pathPart, body);
        }
        return this;
    }

    /** Forgets the replies and the recorded requests. */
    public void stop() {
        synchronized (replies) {
            replies.clear();
        }
        requests.clear();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a short while, for checks that nothing happens. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A view stand-in of the given interface that records each call as "name" or "name:arg0,arg1". */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> viewType, List<String> calls, List<Object[]> args) {
        return (T) Proxy.newProxyInstance(viewType.getClassLoader(), new Class<?>[]{viewType}, (proxy, method, a) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == a[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "recorder";
            }
            calls.add(method.getName());
            args.add(a == null ? new Object[0] : a);
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == double.class) return 0d;
            if (r == float.class) return 0f;
            return null;
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
