package com.sina.ggt.httpprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.OverviewDistribution;
import com.sina.ggt.httpprovider.data.Result;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The quote list service as the app builds it (HttpApiFactory → RetrofitFactory → RetrofitBuilder),
 * pointed through the app's domain settings at a local server: the request goes to the set host
 * with the service's path, and the JSON reply is parsed into the app's beans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteListApiTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.QUOTE_LIST);
        api.reply("/market/overview/distribution", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"numTop\":12,\"nump4\":30,\"nump3\":100,"
                + "\"nump2\":200,\"nump1\":400,\"num0\":50,\"numm1\":300,\"numm2\":150,\"numm3\":80,"
                + "\"numm4\":20,\"numDown\":5}}");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void overviewDistributionIsRequestedAndParsed() {
        Result<OverviewDistribution> result = HttpApiFactory.getQuoteListApi()
                .getOverviewDistribution()
                .toBlocking()
                .single();

        assertEquals(1, api.requests.size());
        assertTrue(api.requests.get(0), api.requests.get(0).startsWith("GET /quote-list/api/1/market/overview/distribution"));
        assertTrue(result.isSuccess());
        OverviewDistribution distribution = result.data;
        assertNotNull(distribution);
        assertEquals(12 + 30 + 100 + 200 + 400, distribution.getRiseCount());
        assertEquals(300 + 150 + 80 + 20 + 5, distribution.getFallCount());
        assertEquals(50, distribution.getFlatCount());
    }
}
