package com.soltetec.newstar.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nortevio.domain.DomainUtil;
import com.nortevio.library.onlineconfig.OnlineConfigManager;
import com.soltetec.dynamicdomain.DynamicDomainManager;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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
 * (DomainUtil.setDomain): each server type gets the path "/type-name/"; the dynamic-domain and
 * online-config services get the server's root. Replies are JSON (or bytes), chosen by the longest
 * registered part the request URI contains, else the longest its body contains; every request is
 * recorded as "METHOD decoded-uri" followed, for a body, by " <body>". One server serves all
 * tests: {@link #start} returns it with no replies and no requests, {@link #stop} empties it again.
 */
public final class LocalApi {

    private static final byte[] OK = "{\"code\":0,\"msg\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
    private final HttpServer server;
    private final Map<String, byte[]> replies = new LinkedHashMap<>();
    private int otherStatus = 200;
    private byte[] otherReply = OK;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> bodies = new ArrayList<>();
    private final List<ServerType> types = new ArrayList<>();
    private static final List<Intent> STARTED = new CopyOnWriteArrayList<>();

    private static LocalApi shared;

    public static synchronized LocalApi start(ServerType... serverTypes) throws Exception {
        if (shared == null) shared = new LocalApi();
        shared.stop();
        for (ServerType type : serverTypes) {
            if (!shared.types.contains(type)) shared.types.add(type);
            DomainUtil.setDomain(type, shared.url(path(type)));
        }
        String root = "http://localhost:" + shared.server.getAddress().getPort() + "/";
        DynamicDomainManager.setApiBaseUrl(root);
        OnlineConfigManager.getInstance().setBaseUrl(root);
        // Services built before (e.g. by the application's start) keep the host they were built with.
        for (Field f : HttpApiFactory.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType().getName().endsWith("Api")) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        HttpApiFactory.clear();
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
            synchronized (bodies) {
                requests.add(exchange.getRequestMethod() + " " + uri + (body.isEmpty() ? "" : " " + body));
                bodies.add(body);
            }
            int status;
            byte[] bytes;
            synchronized (replies) {
                String key = match(uri);
                if (key == null) key = match(body);
                status = key == null ? otherStatus : 200;
                bytes = key == null ? otherReply : replies.get(key);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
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

    /** Answers requests whose URI (or else body) contains {@code pathPart} with {@code json}. */
    public LocalApi reply(String pathPart, String json) {
        return reply(pathPart, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers requests whose URI (or else body) contains {@code pathPart} with these bytes (a file). */
    public LocalApi reply(String pathPart, byte[] body) {
        synchronized (replies) {
            replies.put(pathPart, body);
        }
        return this;
    }

    /** Answers the requests that no reply matches with this status and body (until {@link #stop}). */
    public LocalApi otherwise(int status, String json) {
        synchronized (replies) {
            otherStatus = status;
            otherReply = json.getBytes(StandardCharsets.UTF_8);
        }
        return this;
    }

    /** Forgets the replies; the recorded requests stay. */
    public void clearReplies() {
        synchronized (replies) {
            replies.clear();
        }
    }

    /** Forgets the replies, the recorded requests and the started screens. */
    public void stop() {
        synchronized (replies) {
            clearReplies();
            otherStatus = 200;
            otherReply = OK;
        }
        synchronized (bodies) {
            requests.clear();
            bodies.clear();
        }
        STARTED.clear();
    }

    /** The recorded requests that contain {@code part}. */
    public List<String> requestsTo(String part) {
        List<String> found = new ArrayList<>();
        for (String r : requests) {
            if (r.contains(part)) found.add(r);
        }
        return found;
    }

    /** The body of the latest request that contains {@code part} (form bodies decoded), or null. */
    public String bodyOf(String part) {
        synchronized (bodies) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).contains(part)) return bodies.get(i);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (at most 10 s); returns whether it did. */
    public static boolean await(BooleanSupplier done) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Runs the main looper for a short while, for checks that nothing happens. */
    public static void settle() {
        long end = System.nanoTime() + 300_000_000L;
        await(() -> System.nanoTime() >= end);
    }

    /**
     * The first started screen of this type, waiting for it if needed. Screens started at once
     * (a back stack) are all collected, so their order does not matter; the others stay for later
     * calls.
     */
    public static Intent awaitStarted(Class<?> type) {
        Intent[] found = new Intent[1];
        await(() -> {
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

    /** The longest reply key that {@code text} contains (the first registered of equal length), or null. */
    private String match(String text) {
        String key = null;
        for (String k : replies.keySet()) {
            if (text.contains(k) && (key == null || k.length() > key.length())) key = k;
        }
        return key;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
