/*
 * Checks that the sign-in article service returns one page from the local server. The test queues
 * a canned reply, subscribes to the presenter's fetch, and waits until the first page arrives. It
 * then checks the single request that was sent and the marked and stock-enriched articles that
 * came back.
 */
package com.soltetec.newstar.module.message.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.CommonArticleInfo;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sign-in benefit article list: a page is fetched from the sign service (the local server),
 * articles already read are marked, and each gets its related stocks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SignPresenterTest {

    /**
     * The stock list is written with escaped quotes so it can sit as a JSON string value inside
     * the reply. The client therefore receives it as text and must parse it a second time. Of its
     * four entries, only the one for 000002 has no market.
     */
    private static final String STOCKS = "[{\\\"stockCode\\\":\\\"600000\\\",\\\"stockMarket\\\":\\\"sh\\\"},"
            + "{\\\"stockCode\\\":\\\"000001\\\",\\\"stockMarket\\\":\\\"sz\\\"},{\\\"stockCode\\\":\\\"000002\\\"},"
            + "{\\\"stockCode\\\":\\\"300750\\\",\\\"stockMarket\\\":\\\"sz\\\",\\\"stockName\\\":\\\"N\\\"}]";

    /**
     * The local server is started before and stopped after each test, so replies and recorded
     * requests never carry over between tests.
     */
    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.USER_SIGN_IN);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void pageIsFetchedReadOnesMarkedAndStocksAttached() throws InterruptedException {
        api.reply("/sign/news/getNewsList", "{\"code\":0,\"msg\":\"ok\",\"data\":["
                + "{\"newsId\":\"n1\",\"newsPicture\":\"p.png\",\"haveRead\":0,\"stockList\":\"" + STOCKS + "\"},"
                + "{\"newsId\":\"n2\",\"haveRead\":0,\"stockList\":\"" + STOCKS + "\"}]}");
        // The subscriber fills this list while the test thread polls it, so it needs a list that
        // is safe to read while another thread writes to it.
        List<List<CommonArticleInfo>> pages = new CopyOnWriteArrayList<>();
        // The query asks for page 2 with 20 items and passes n1 as already read. This is why n1
        // must come back with haveRead set to 1, even though the server sent 0.
        new SignPresenter().fetchSignArticles(2, 20, Collections.singleton("n1")).subscribe(pages::add);
        LocalApi.await(() -> !pages.isEmpty());

        assertEquals(1, api.requests.size());
        String request = api.requests.get(0);
        assertTrue(request, request.startsWith("GET /user-sign-in/api/1/sign/news/getNewsList?"));
        assertTrue(request, request.contains("pageNo=2") && request.contains("pageSize=20"));
        List<CommonArticleInfo> page = pages.get(0);
        assertEquals(2, page.size());
        assertEquals(1, page.get(0).haveRead);
        assertEquals(0, page.get(1).haveRead);
        // The entry without a market is dropped; with a picture 2 stocks stay, without one 3.
        assertEquals(2, page.get(0).stocks.size());
        assertEquals(3, page.get(1).stocks.size());
        // The third stock kept for n2 is 300750, which is the last entry in the list once 000002
        // has been dropped.
        assertEquals("300750", page.get(1).stocks.get(2).symbol);
        assertEquals("N", page.get(1).specialTopicStocks.get(2).stockName);
    }
}
