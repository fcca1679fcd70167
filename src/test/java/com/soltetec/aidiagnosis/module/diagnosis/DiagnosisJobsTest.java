package com.soltetec.aidiagnosis.module.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.soltetec.aidiagnosis.module.diagnosis.home.DiagnosisHomeModelImpl;
import com.soltetec.aidiagnosis.module.diagnosis.home.DiagnosisHomePresenter;
import com.soltetec.aidiagnosis.module.diagnosis.home.DiagnosisHomeView;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 79, the AI diagnosis home: hot diagnosed stocks and the market direction from the diagnosis service. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DiagnosisJobsTest {

    private LocalApi api;
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final List<Object[]> args = new CopyOnWriteArrayList<>();
    private DiagnosisHomePresenter presenter;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.AI_DIAGNOSIS);
        presenter = new DiagnosisHomePresenter(new DiagnosisHomeModelImpl(HttpApiFactory.getAiDiagnosisApi()),
                LocalApi.recorder(DiagnosisHomeView.class, calls, args));
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void hotStocksAndMarketDirectionAreShown() throws Exception {
        api.reply("/diagnosis/getHotStock", "{\"code\":1,\"data\":[{\"market\":\"sh\",\"name\":\"浦发银行\",\"score\":\"82\",\"secucode\":\"600000\"}]}")
                .reply("/diagnosis/marketDirection", "{\"code\":1,\"data\":[{},{}]}");
        presenter.loadAiHotStock();
        presenter.loadMarketWind();
        LocalApi.await(() -> calls.size() == 2);

        assertTrue(api.requests.toString(), api.requests.stream().anyMatch(r ->
                r.equals("GET /ai-diagnosis/stock-diagnosis/api/1/diagnosis/getHotStock?courseNo=aidiagnosis")));
        assertTrue(calls.containsAll(Arrays.asList("showAiHotStock", "showMarketWind")));
        List<?> stocks = (List<?>) args.get(calls.indexOf("showAiHotStock"))[0];
        assertEquals("浦发银行", ((com.sina.ggt.httpprovider.data.diagnosis.AiHotStockItem) stocks.get(0)).getName());
        assertEquals(2, ((List<?>) args.get(calls.indexOf("showMarketWind"))[0]).size());
    }

    /** A single market-direction item, a refused hot list and a broken reply each leave their section empty. */
    @Test
    public void shortRefusedAndBrokenRepliesShowEmpty() throws Exception {
        api.reply("/diagnosis/getHotStock", "{\"code\":0,\"data\":[{\"name\":\"x\"}]}")
                .reply("/diagnosis/marketDirection", "{\"code\":1,\"data\":[{}]}");
        presenter.loadAiHotStock();
        presenter.loadMarketWind();
        LocalApi.await(() -> calls.size() == 2);
        api.reply("/diagnosis/getHotStock", "[");
        presenter.loadAiHotStock();
        LocalApi.await(() -> calls.size() == 3);

        assertEquals(2, calls.stream().filter("showAiHotStockEmpty"::equals).count());
        assertTrue(calls.contains("showMarketWindEmpty"));
    }
}
