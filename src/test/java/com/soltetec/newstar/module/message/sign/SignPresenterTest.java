package com.soltetec.newstar.module.message.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nortevio.domain.DomainUtil;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.sina.ggt.httpprovider.data.CommonArticleInfo;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sign-in benefit article list: a page is fetched from the sign service (set through the app's
 * domain settings), articles already read are marked, and each gets its related stocks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SignPresenterTest {

    private static final String STOCKS = "[{\\\"stockCode\\\":\\\"600000\\\",\\\"stockMarket\\\":\\\"sh\\\"},"
            + "{\\\"stockCode\\\":\\\"000001\\\",\\\"stockMarket\\\":\\\"sz\\\"},{\\\"stockCode\\\":\\\"000002\\\"},"
            + "{\\\"stockCode\\\":\\\"300750\\\",\\\"stockMarket\\\":\\\"sz\\\",\\\"stockName\\\":\\\"N\\\"}]";

    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":["
                    + "{\"newsId\":\"n1\",\"newsPicture\":\"p.png\",\"haveRead\":0,\"stockList\":\"" + STOCKS + "\"},"
                    + "{\"newsId\":\"n2\",\"haveRead\":0,\"stockList\":\"" + STOCKS + "\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        DomainUtil.setDomain(ServerType.USER_SIGN_IN, "http://localhost:" + server.getAddress().getPort() + "/sign/");
        // No user is signed in: every header value is empty.
        HttpApiFactory.init((ParameterGetter) Proxy.newProxyInstance(ParameterGetter.class.getClassLoader(),
                new Class<?>[]{ParameterGetter.class}, (proxy, method, args) ->
                        method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : ""));
    }

    @After
    public void tearDown() {
        DomainUtil.setDomain(ServerType.USER_SIGN_IN, null);
        server.stop(0);
    }

    @Test
    public void pageIsFetchedReadOnesMarkedAndStocksAttached() throws InterruptedException {
        List<List<CommonArticleInfo>> pages = new ArrayList<>();
        new SignPresenter().fetchSignArticles(2, 20, Collections.singleton("n1")).subscribe(pages::add);
        for (int i = 0; i < 500 && pages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, requests.size());
        String request = requests.get(0);
        assertTrue(request, request.startsWith("/sign/api/1/sign/news/getNewsList?"));
        assertTrue(request, request.contains("pageNo=2") && request.contains("pageSize=20"));
        List<CommonArticleInfo> page = pages.get(0);
        assertEquals(2, page.size());
        assertEquals(1, page.get(0).haveRead);
        assertEquals(0, page.get(1).haveRead);
        // The entry without a market is dropped; with a picture 2 stocks stay, without one 3.
        assertEquals(2, page.get(0).stocks.size());
        assertEquals(3, page.get(1).stocks.size());
        assertEquals("300750", page.get(1).stocks.get(2).symbol);
        assertEquals("N", page.get(1).specialTopicStocks.get(2).stockName);
    }
}
