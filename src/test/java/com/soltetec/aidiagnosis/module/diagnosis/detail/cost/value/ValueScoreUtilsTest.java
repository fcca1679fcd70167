/*
 * Runs a JDK HttpServer on the loopback address that answers every path with one fixed value-mark
 * reply and records each request URI. setUp points the AI_DIAGNOSIS domain at that server and
 * initialises HttpApiFactory with a proxy ParameterGetter. The test fetches one symbol's marks
 * through the app's API, turns them into items with ValueScoreUtils.fromValueMarkBean, and checks
 * the request path, the six names in order, the integer scores and the ratings from scoreToRating.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost.value;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.nortevio.domain.DomainUtil;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The value scores of the diagnosis cost page: a stock's value marks are fetched from the
 * diagnosis service (set through the app's domain settings) and turned into named scores and
 * star ratings; a missing mark counts as 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ValueScoreUtilsTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back later with getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // Five marks are sent; the sixth item, the valuation level, has no mark, so it counts
            // as 0.
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"profitAbility\":95.0,\"debtPayingAbility\":59.9,"
                    + "\"operationAbility\":9,\"growthAbility\":0,\"cashFlow\":101}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The base URL ends in "/ai/", so every request path starts with /ai/.
        DomainUtil.setDomain(ServerType.AI_DIAGNOSIS, "http://localhost:" + server.getAddress().getPort() + "/ai/");
        // A dynamic proxy for ParameterGetter: getContext returns the test application and any
        // other method gets an empty string.
        HttpApiFactory.init((ParameterGetter) Proxy.newProxyInstance(ParameterGetter.class.getClassLoader(),
                new Class<?>[]{ParameterGetter.class}, (proxy, method, args) ->
                        method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : ""));
    }

    @After
    public void tearDown() {
        // Clearing the domain keeps later tests from sending requests to this stopped server.
        DomainUtil.setDomain(ServerType.AI_DIAGNOSIS, null);
        server.stop(0);
    }

    @Test
    public void marksAreFetchedAndScoredInOrder() {
        List<ValueScoreItem> items = ValueScoreUtils.fromValueMarkBean(
                HttpApiFactory.getAiDiagnosisApi().getValueMark("600519").blockingFirst().data);

        // Exactly one request, for the symbol asked for.
        assertEquals(Arrays.asList("/ai/stock-diagnosis/api/1/valuemark?symbol=600519"), requests);
        List<String> names = new ArrayList<>();
        List<Integer> scores = new ArrayList<>();
        List<Float> ratings = new ArrayList<>();
        for (ValueScoreItem item : items) {
            names.add(item.getName());
            scores.add(item.getScore());
            ratings.add(ValueScoreUtils.scoreToRating(item.getScore()));
        }
        assertEquals(Arrays.asList("盈利能力", "偿债能力", "营运能力", "成长能力", "现金流", "估值水平"), names);
        // Scores are whole numbers: 59.9 becomes 59, and the missing valuation mark becomes 0.
        assertEquals(Arrays.asList(95, 59, 9, 0, 101, 0), scores);
        // Ratings per score: 95 gives 5, 59 gives 3, 9 gives 0.5, 0 gives 0, and 101, above 100,
        // also gives 0.
        assertEquals(Arrays.asList(5.0f, 3.0f, 0.5f, 0f, 0f, 0f), ratings);
    }
}
