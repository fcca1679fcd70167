/*
 * Runs a loopback HttpServer that records each request's URI, appCode header and Host header and
 * answers with whatever the reply field holds at that moment. setUp sets DynamicDomainManager's
 * API base URL to that server before initialising the manager; tearDown clears the URL and stops
 * the server. One test serves an encrypted host map and waits for the checked result in
 * DomainCache; one saves an unreachable host with a fallback and checks that an API request
 * reaches the server under the fallback's name; one points the AppCodeInterceptor at a closed port
 * and expects the call to throw.
 */
package com.soltetec.dynamicdomain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.nortevio.domain.DomainUtil;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.soltetec.dynamicdomain.data.DomainData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Dynamic domains: the domain service (set to a local server) answers an encrypted host map; each
 * key and fallback is checked and the result saved; a host saved as unreachable is replaced by its
 * fallback in the requests of the app's HTTP layer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicDomainJobsTest {

    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * volatile because the server thread reads it while the test thread sets it.
     */
    private volatile String reply = "{}";
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The Host header shows which host name the client used, so a replaced host is visible
            // in the record.
            requests.add(exchange.getRequestURI() + " appCode=" + exchange.getRequestHeaders().getFirst("appCode")
                    + " host=" + exchange.getRequestHeaders().getFirst("Host"));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // The base URL is set before init, so the manager's requests go to this server.
        DynamicDomainManager.setApiBaseUrl("http://localhost:" + server.getAddress().getPort() + "/");
        DynamicDomainManager.Companion.getInstance().init(app);
    }

    @After
    public void tearDown() {
        DynamicDomainManager.setApiBaseUrl(null);
        server.stop(0);
    }

    /** The service's payload: the host map as hex of AES/CBC with the key and IV the app reads it with. */
    private static String encrypt(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and IV here must be the ones the app decrypts with, or the host map cannot be
        // read.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec("3465281205462396".getBytes(StandardCharsets.US_ASCII)));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))) {
            // Each byte as two lowercase hex digits, so a byte of -1 gives "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void fetchedHostMapIsCheckedAndSaved() throws Exception {
        reply = "{\"code\":1,\"data\":\"" + encrypt("{\"127.0.0.1\":\"localhost\"}") + "\"}";
        // The cache starts empty, so the loop below can only end when the fetched map has been
        // saved.
        DomainCache.INSTANCE.setCachedDomains(null);
        DynamicDomainManager.Companion.getInstance().start("app-code-1", false);

        List<DomainData> saved = null;
        // The fetch and the host checks run off the test thread, so the cache is polled every 50
        // ms for up to 15 s.
        for (long end = System.currentTimeMillis() + 15_000; saved == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            saved = DomainCache.INSTANCE.getCachedDomains();
        }
        assertNotNull(saved);
        // The first request goes to the domain config path and carries the app code given to start
        // as its appCode header.
        assertTrue(requests.get(0), requests.get(0).startsWith("/core-system/api/1/app/param/config/domain appCode=app-code-1"));
        assertEquals(1, saved.size());
        assertEquals("127.0.0.1", saved.get(0).getKeyDomain());
        assertEquals(Boolean.TRUE, saved.get(0).isKeyDomainValid());
        assertEquals("localhost", saved.get(0).getFirstValidDomain());
        // a reachable key keeps its own host
        assertNull(DomainCache.INSTANCE.findValidDomain("127.0.0.1"));
    }

    @Test
    public void unreachableHostIsReplacedByItsFallbackInApiRequests() {
        // Hosts under .invalid never resolve, so the request can reach the server only if the
        // fallback replaces the host.
        DomainPrefs.INSTANCE.saveDomains(app,
                "[{\"keyDomain\":\"quote.invalid\",\"isKeyDomainValid\":false,\"firstValidDomain\":\"localhost\"}]");
        DomainCache.INSTANCE.setCachedDomains(null);
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":[20240304]}";
        // The port is the test server's, so only the host name must change for the request to get
        // through.
        DomainUtil.setDomain(ServerType.QUOTE_LIST, "http://quote.invalid:" + server.getAddress().getPort() + "/q/");
        HttpApiFactory.init((ParameterGetter) Proxy.newProxyInstance(ParameterGetter.class.getClassLoader(),
                new Class<?>[]{ParameterGetter.class}, (p, m, a) -> m.getName().equals("getContext") ? app : ""));
        try {
            // The domain is cleared in finally so it is reset even when the call or the assertion
            // fails.
            assertEquals(20240304L, (long) HttpApiFactory.getQuoteListApiRxJava2().getTradingDays("sh", 1).blockingFirst().data.get(0));
        } finally {
            DomainUtil.setDomain(ServerType.QUOTE_LIST, null);
        }
        // The Host header is localhost with the server's port, so the request went to the fallback
        // host.
        assertTrue(requests.get(0), requests.get(0).endsWith("host=localhost:" + server.getAddress().getPort()));
    }

    @Test
    public void aDomainServiceThatCannotBeReachedFailsTheCallWithItsError() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port with no listener, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The manager's base URL points at the closed port as well.
        DynamicDomainManager.setApiBaseUrl("http://127.0.0.1:" + closedPort + "/");
        // The client has only the app-code interceptor, so any IOException comes from the
        // connection through that interceptor.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AppCodeInterceptor("app-code-1", false)).build();
        try {
            client.newCall(new Request.Builder().url("http://127.0.0.1:" + closedPort + "/core-system/api/1/app/param/config/domain").build()).execute();
            fail("the call did not fail");
        } catch (IOException expected) {
            // the connection's failure, after the one retry
        }
    }
}
