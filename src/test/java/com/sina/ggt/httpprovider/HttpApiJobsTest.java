/*
 * Runs HttpApiFactory's RxJava 2 quote-list service against an in-process com.sun HttpServer. The
 * server records the last request's URI and headers, and answers with whatever status and body the
 * test put in the static fields. Each test first resets the status, points ServerType.QUOTE_LIST
 * at the server's port through DomainUtil, initialises the factory with a fixed SignedInUser and
 * registers for EventBus events. The tests then read the recorded request back, or check the
 * RetrofitException kinds and the TokenExpireEvent count.
 */
package com.sina.ggt.httpprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.nortevio.domain.DomainUtil;
import com.nortevio.retrofit2.exception.RetrofitException;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.event.TokenExpireEvent;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The HTTP layer as every screen uses it: HttpApiFactory's RxJava 2 services against a local
 * server set through DomainUtil; the header interceptor signs each request with the user's values,
 * errors come out as RetrofitException and an expired-token reply is posted on the EventBus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpApiJobsTest {

    /**
     * One server for the class: HttpApiFactory keeps each service, with its base URL, for the
     * life of the process.
     */
    private static HttpServer server;
    /**
     * Static because the handler is created once and outlives each test instance; every request
     * overwrites these.
     */
    private static final AtomicReference<Headers> lastHeaders = new AtomicReference<>();
    private static final AtomicReference<String> lastUri = new AtomicReference<>();
    /** The reply status; -1 drops the connection without a reply. */
    private static volatile int status = 200;
    /**
     * Volatile, since the test thread writes it and the server's handler thread reads it.
     */
    private static volatile String reply = "{}";
    /**
     * A per-instance counter. JUnit makes a new instance for each test and setUp registers that
     * instance, so each test counts from zero.
     */
    private final AtomicInteger expiredEvents = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            // Port 0 asks for a free port on the loopback interface; the real port is read back
            // when the domain is set.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                lastHeaders.set(exchange.getRequestHeaders());
                lastUri.set(exchange.getRequestURI().toString());
                // The exception leaves the exchange without any reply, which the client sees as a
                // failed connection; the last test expects a NETWORK error from this.
                if (status < 0) {
                    throw new IllegalStateException("connection dropped");
                }
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
                // Sends a fixed Content-Length equal to the body's byte count before the body is
                // written.
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        // Resets the status, because a test may leave it at 500 or -1 for the one server that all
        // tests share.
        status = 200;
        DomainUtil.setDomain(ServerType.QUOTE_LIST, "http://localhost:" + server.getAddress().getPort() + "/quote/");
        HttpApiFactory.init(new SignedInUser(RuntimeEnvironment.getApplication()));
        // Registration must come after init and be undone in tearDown, or an earlier test's
        // instance would keep counting events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Clears the domain so later tests do not inherit this server's URL.
        DomainUtil.setDomain(ServerType.QUOTE_LIST, null);
    }

    @Subscribe
    public void onTokenExpired(TokenExpireEvent event) {
        expiredEvents.incrementAndGet();
    }

    /**
     * BigInteger(1, digest) reads the digest as a positive number, and %032x pads it to 32
     * lowercase hex digits so leading zero bytes are kept.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void requestCarriesTheUsersHeadersAndTheQuerySignature() throws Exception {
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":[20240304,20240305]}";
        Result<List<Long>> result = HttpApiFactory.getQuoteListApiRxJava2().getTradingDays("sh", 5).blockingFirst();

        // The path is appended to the configured "/quote/" base, and the query keeps the call's
        // order: market, then count.
        assertEquals("/quote/api/1/market/trading/days?market=sh&count=5", lastUri.get());
        assertEquals(2, result.data.size());
        assertEquals(20240305L, (long) result.data.get(1));
        Headers headers = lastHeaders.get();
        assertEquals("user-token", headers.getFirst("token"));
        assertEquals("user-token", headers.getFirst("authorization"));
        assertEquals("android", headers.getFirst("clienttype"));
        assertEquals("app-7", headers.getFirst("appcode"));
        assertEquals("3.2.1", headers.getFirst("appVersion"));
        assertEquals("oaid-1", headers.getFirst("oaid"));
        // getIMEI returns an empty string, and the interceptor leaves the header out instead of
        // sending it empty.
        assertNull("empty device ids are left out", headers.getFirst("imei"));
        // the values of the sorted query pairs (count=5, market=sh), between the key and the timestamp
        String timestamp = headers.getFirst("timestamp");
        // Sorting by key puts count before market, so the middle part is "5" + "sh" = "5sh". The
        // timestamp is read back from the request so the expected hash matches what was actually
        // sent.
        assertEquals(md5("YOUR_SIGN_KEY" + "5sh" + timestamp), headers.getFirst("signature"));
    }

    @Test
    public void httpAndNetworkFailuresBecomeRetrofitExceptionsAndAnExpiredTokenIsAnnounced() throws Exception {
        // A 500 status surfaces as an HTTP-kind RetrofitException that still carries the response
        // with its code.
        status = 500;
        reply = "{\"code\":500}";
        try {
            HttpApiFactory.getQuoteListApiRxJava2().getTradingDays("sh", 1).blockingFirst();
            fail();
        } catch (RetrofitException e) {
            assertEquals(RetrofitException.Kind.HTTP, e.getKind());
            assertEquals(500, e.getResponse().code());
        }

        status = 200;
        // A 200 reply with code -2000 is still delivered as a Result. It is not a success, and
        // exactly one TokenExpireEvent is posted.
        reply = "{\"code\":-2000,\"msg\":\"token expired\"}";
        Result<List<Long>> expired = HttpApiFactory.getQuoteListApiRxJava2().getTradingDays("sh", 1).blockingFirst();
        assertFalse(expired.isSuccess());
        assertEquals(1, expiredEvents.get());

        // A dropped connection surfaces as a NETWORK-kind RetrofitException.
        status = -1;
        try {
            HttpApiFactory.getQuoteListApiRxJava2().getTradingDays("sh", 1).blockingFirst();
            fail();
        } catch (RetrofitException e) {
            assertEquals(RetrofitException.Kind.NETWORK, e.getKind());
        }
        // Neither failure posted another expiry event.
        assertTrue(expiredEvents.get() == 1);
    }

    /** A signed-in user's device and account values, as the app's ParameterGetter gives them. */
    private static class SignedInUser implements ParameterGetter {
        private final Context context;

        SignedInUser(Context context) {
            this.context = context;
        }

        /**
         * Fixed values that the header test reads back: the token goes into both the token and
         * authorization headers, and the app id goes into appcode.
         */
        @Override public Context getContext() { return context; }
        /**
         * The empty IMEI is what makes the imei header disappear in the first test.
         */
        @Override public String getIMEI() { return ""; }
        @Override public String getAppId() { return "app-7"; }
        @Override public String getMarketType() { return "store"; }
        @Override public String getAppVersion() { return "3.2.1"; }
        @Override public String getDeviceToken() { return "device-1"; }
        @Override public String getToken() { return "user-token"; }
        @Override public String getUid() { return "42"; }
        @Override public String getOAID() { return "oaid-1"; }
        @Override public String getIMSI() { return ""; }
        @Override public String getPhone() { return ""; }
        @Override public String getUserType() { return "1"; }
    }
}
