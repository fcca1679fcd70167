package com.sina.ggt.httpprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.nortevio.domain.DomainUtil;
import com.sun.net.httpserver.HttpServer;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.OverviewDistribution;
import com.sina.ggt.httpprovider.data.Result;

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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The quote list service as the app builds it (HttpApiFactory → RetrofitFactory → RetrofitBuilder),
 * pointed through the app's domain settings at a local server: the request goes to the set host
 * with the service's path, and the JSON reply is parsed into the app's beans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteListApiTest {

    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"numTop\":12,\"nump4\":30,\"nump3\":100,"
                    + "\"nump2\":200,\"nump1\":400,\"num0\":50,\"numm1\":300,\"numm2\":150,\"numm3\":80,"
                    + "\"numm4\":20,\"numDown\":5}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort() + "/svc-gmg-quote/";
        DomainUtil.setDomain(ServerType.QUOTE_LIST, base);
        HttpApiFactory.init(new TestParameters(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        DomainUtil.setDomain(ServerType.QUOTE_LIST, null);
        server.stop(0);
    }

    @Test
    public void overviewDistributionIsRequestedAndParsed() {
        Result<OverviewDistribution> result = HttpApiFactory.getQuoteListApi()
                .getOverviewDistribution()
                .toBlocking()
                .single();

        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("GET /svc-gmg-quote/api/1/market/overview/distribution"));
        assertTrue(result.isSuccess());
        OverviewDistribution distribution = result.data;
        assertNotNull(distribution);
        assertEquals(12 + 30 + 100 + 200 + 400, distribution.getRiseCount());
        assertEquals(300 + 150 + 80 + 20 + 5, distribution.getFallCount());
        assertEquals(50, distribution.getFlatCount());
    }

    /** Device and user values the header interceptor signs with; no user is signed in. */
    private static class TestParameters implements ParameterGetter {
        private final Context context;

        TestParameters(Context context) {
            this.context = context;
        }

        @Override public Context getContext() { return context; }
        @Override public String getIMEI() { return ""; }
        @Override public String getAppId() { return "test"; }
        @Override public String getMarketType() { return "test"; }
        @Override public String getAppVersion() { return "1.0"; }
        @Override public String getDeviceToken() { return ""; }
        @Override public String getToken() { return ""; }
        @Override public String getUid() { return ""; }
        @Override public String getOAID() { return ""; }
        @Override public String getIMSI() { return ""; }
        @Override public String getPhone() { return ""; }
        @Override public String getUserType() { return ""; }
    }
}
