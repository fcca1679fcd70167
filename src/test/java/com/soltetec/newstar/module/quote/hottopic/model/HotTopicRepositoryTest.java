/*
 * Checks that HotTopicRepository.getTopicList sends a paged GET to the quote-list host and parses
 * the JSON reply into topic objects. A JDK HttpServer on a loopback port records each request URI
 * and answers with a fixed one-topic body. DomainUtil points the quote-list server type at that
 * server, and HttpApiFactory is initialised before the repository is used. The result is collected
 * by polling while the main looper is idled, and tearDown undoes the domain override.
 */
package com.soltetec.newstar.module.quote.hottopic.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.nortevio.domain.DomainUtil;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicListInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The hot-topic list as the market screen loads it: a paged request to the quote list host, parsed into topics. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class HotTopicRepositoryTest {

    private HttpServer server;

    @After
    public void tearDown() {
        // Clears the override so later tests in the same process do not reach a stopped server.
        DomainUtil.setDomain(ServerType.QUOTE_LIST, null);
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    @Test
    public void topicListIsRequestedByPageAndParsed() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, and the port actually bound is read back for
        // the domain.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":[{\"id\":\"t1\",\"name\":\"芯片\",\"score\":87,\"updown\":2.5,"
                    + "\"stocks\":[{\"name\":\"甲\",\"symbol\":\"600001\",\"updown\":-1.2}]}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            // The content length is the byte count of the UTF-8 body, which is larger than the
            // character count because of the multi-byte characters.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        // The /q/ prefix appears in the recorded URI, which shows the base URL is joined with the
        // service path.
        DomainUtil.setDomain(ServerType.QUOTE_LIST, "http://localhost:" + server.getAddress().getPort() + "/q/");
        Context app = RuntimeEnvironment.getApplication();
        // ParameterGetter is answered by a dynamic proxy: getContext returns the application and
        // every other method returns an empty string.
        HttpApiFactory.init((ParameterGetter) Proxy.newProxyInstance(ParameterGetter.class.getClassLoader(),
                new Class<?>[]{ParameterGetter.class}, (p, m, a) -> m.getName().equals("getContext") ? app : ""));

        AtomicReference<Result<List<HotTopicListInfo>>> got = new AtomicReference<>();
        // Page 2 and size 20 must reach the query unchanged, as page=2&pageSize=20.
        new HotTopicRepository().getTopicList(2, 20).subscribe(got::set);
        // Polls for up to 10 seconds, idling the main looper each round so that work posted to it
        // can run and deliver the result.
        long end = System.currentTimeMillis() + 10_000;
        while (got.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, requests.size());
        assertEquals("/q/api/1/theme/list?page=2&pageSize=20", requests.get(0));
        HotTopicListInfo topic = got.get().data.get(0);
        assertEquals("芯片", topic.getName());
        assertEquals(87, topic.getScore());
        assertEquals("600001", topic.getStocks().get(0).symbol);
        // Compared with a tolerance because -1.2 is parsed as a double.
        assertEquals(-1.2, topic.getStocks().get(0).getUpdown(), 1e-9);
    }
}
