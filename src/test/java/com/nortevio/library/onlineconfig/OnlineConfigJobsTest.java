/*
 * Exercises OnlineConfigManager against a loopback HttpServer that records each request URI and
 * answers with whatever status and body the test last set. setUp points the singleton manager at
 * the server's port before each test, and tearDown stops the server. The first test runs a full
 * refresh, then reads a stored key and fetches a missing one. The second makes the server fail and
 * checks the error path. Results are read back through ConfigStorage, where the manager's fetched
 * values end up.
 */
package com.nortevio.library.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.nortevio.retrofit2.exception.ApiException;
import com.soltetec.newstar.testing.LocalApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The online config as the splash screen reads it: values fetched from the config service (set to
 * a local server) are kept in the "online_config" key-value store, served from there afterwards,
 * and a key not yet stored is fetched on its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineConfigJobsTest {

    private HttpServer server;
    /**
     * URIs are appended on the server's handler thread and read on the test thread, hence the
     * copy-on-write list. Index order is request order.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile, like reply, so a value the test sets before a call is seen by the server thread
     * that answers it.
     */
    private volatile int status = 200;
    private volatile String reply = "{}";
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. The real port is read back through getAddress()
        // when the base URL is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            // Status and body are read on every request, so a test can change them between calls
            // without restarting the server.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The manager is a singleton, so its base URL must be reset before each test to the port
        // of that test's server.
        OnlineConfigManager.getInstance().setBaseUrl("http://localhost:" + server.getAddress().getPort() + "/");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void fullFetchIsStoredAndServedAndAMissingKeyIsFetchedWithTheStoredTime() throws Exception {
        reply = "{\"key_privacy_version\":\"3\",\"maxTime\":\"1700\"}";
        OnlineConfigManager.getInstance().refresh(app);
        // refresh returns before the fetch ends. Once maxTime is stored, the reply has been
        // written to storage.
        LocalApi.await(() -> !new ConfigStorage().getString("maxTime").isEmpty());
        // The first full fetch sends time=0 because no maxTime is stored yet.
        assertEquals("/rjhy-system/api/1/app/param/config?time=0&appId=" + app.getPackageName() + "&osName=android",
                requests.get(0));

        // a stored value is answered at once, to the callback too, without asking the server
        AtomicReference<HashMap<String, String>> loaded = new AtomicReference<>();
        assertEquals("3", OnlineConfigManager.getInstance().getConfigOrFetch(app, "key_privacy_version", callback(loaded, null)));
        assertEquals("3", loaded.get().get("key_privacy_version"));
        // Still one request, so the stored value was answered without going to the server.
        assertEquals(1, requests.size());

        // a key not stored yet: asked for by name with the stored time; its reply keeps the stored time
        loaded.set(null);
        // This reply carries maxTime 1800, but the asserts below expect the stored maxTime to stay
        // 1700 and the callback map to lack maxTime.
        reply = "{\"float_ad_position\":\"right\",\"maxTime\":\"1800\"}";
        OnlineConfigManager.getInstance().getConfigOrFetch(app, "float_ad_position", callback(loaded, null));
        LocalApi.await(() -> loaded.get() != null);
        // The second request names the key in keys= and carries the stored time 1700 from the
        // first reply.
        assertEquals("/rjhy-system/api/1/app/param/config?keys=float_ad_position&time=1700&appId=" + app.getPackageName()
                + "&osName=android", requests.get(1));
        assertFalse(loaded.get().containsKey("maxTime"));
        assertEquals("right", OnlineConfigManager.getInstance().getConfig(app, "float_ad_position"));
        assertEquals("1700", new ConfigStorage().getString("maxTime"));
    }

    @Test
    public void serverErrorReachesTheCallbackAndStoresNothing() throws Exception {
        // A 500 with a JSON body. onError must fire, and nothing may be stored under the key,
        // which then reads back as the empty string.
        status = 500;
        reply = "{\"error\":\"down\"}";
        AtomicReference<ApiException> error = new AtomicReference<>();
        OnlineConfigManager.getInstance().getConfigOrFetch(app, "splash_ad_url", callback(null, error));
        LocalApi.await(() -> error.get() != null);
        assertNotNull(error.get());
        assertEquals("", new ConfigStorage().getString("splash_ad_url"));
    }

    /**
     * Either reference may be null when a test cares only about the other callback. A null
     * reference simply drops that callback's value.
     */
    private static OnlineConfigManager.Callback callback(AtomicReference<HashMap<String, String>> loaded,
                                                         AtomicReference<ApiException> error) {
        return new OnlineConfigManager.Callback() {
            @Override
            public void onConfigLoaded(HashMap<String, String> map) {
                if (loaded != null) loaded.set(map);
            }

            @Override
            public void onError(ApiException e) {
                if (error != null) error.set(e);
            }
        };
    }
}
