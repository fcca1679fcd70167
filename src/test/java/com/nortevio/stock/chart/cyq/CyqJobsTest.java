package com.nortevio.stock.chart.cyq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.google.gson.Gson;
import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.api.ChartApi;
import com.nortevio.stock.chart.api.ServiceUrls;
import com.nortevio.stock.chart.model.CYQData;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.view.cyq.CYQChartController;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * The chart's chip distribution loads through ApiServiceFactory, whose clients take the
 * app's HTTP settings (HttpProvider.Config) that the start-up hands on; its host is the
 * ServiceUrls entry, pointed at a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNBApplication.class)
public class CyqJobsTest {

    /** A successful answer gives the chip data of each day; one whose code is not 1 gives none. */
    @Test
    public void chipListLoadsThroughTheAppsHttpSettings() throws Exception {
        LocalApi api = LocalApi.start();
        try {
            ServiceUrls.prodUrls.put(ChartApi.class.getSimpleName(), api.url("chart"));
            api.reply("/chip/list", "{\"code\":1,\"data\":[{\"tradeDate\":1709251200000},{\"tradeDate\":1709510400000}]}");
            List<CYQData> days = new CyqDataService().fetchCyqData("sh", "600000", 1709251200000L, null, 1)
                    .toBlocking().first();
            assertEquals(2, days.size());
            assertEquals(1709510400000L, days.get(1).getTradeDate());
            String request = api.requestsTo("/chip/list").get(0);
            assertTrue(request, request.contains("market=sh") && request.contains("symbol=600000") && request.contains("powerType=1"));

            api.reply("/chip/list", "{\"code\":0,\"data\":[{\"tradeDate\":1709251200000}]}");
            assertNull(new CyqDataService().fetchCyqData("sh", "600000", null, null, 0).toBlocking().first());
        } finally {
            api.stop();
        }
    }

    /** 后复权 shows the empty state on an emptied chip chart, not over the bars of the other adjustment. */
    @Test
    public void hfqEmptiesTheChipChart() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        HorizontalBarChart chart = new HorizontalBarChart(root.getContext());
        chart.setId(R.id.chart_cyq);
        root.addView(chart);
        CYQChartController controller = new CYQChartController(root, new CyqDataManager());
        controller.updateData(new Gson().fromJson("{\"items\":[{\"price\":8.8,\"volume\":100}]}", CYQData.class));
        assertNotNull(chart.getData());
        controller.setFqType(FQType.HFQ);
        controller.refresh();
        assertNull(chart.getData());
    }

    /** Leaving the daily K-line while the chips load, then coming back, loads them again. */
    @Test
    public void chipsLoadAgainAfterAStopDuringALoad() throws Exception {
        LocalApi api = LocalApi.start();
        try {
            ServiceUrls.prodUrls.put(ChartApi.class.getSimpleName(), api.url("chart"));
            api.reply("/chip/list", "{\"code\":1,\"data\":[{\"tradeDate\":1709251200000}]}");
            CategoryInfo info = new CategoryInfo();
            info.setMarketCode("sz", "000001");
            QuoteData day = new QuoteData();
            day.tradeDate = new DateTime(1709251200000L);
            List<QuoteData> days = Collections.singletonList(day);
            CyqDataManager manager = new CyqDataManager();
            int[] loaded = {0};
            manager.setDataChangedListener(finished -> {
                loaded[0]++;
                return Unit.INSTANCE;
            });
            manager.startLoad(info, days, FQType.QFQ);
            // The main looper is not run here, so the answer is still undelivered at stop().
            for (int i = 0; i < 500 && api.requestsTo("/chip/list").isEmpty(); i++) {
                Thread.sleep(10);
            }
            manager.stop();
            manager.startLoad(info, days, FQType.QFQ);
            assertTrue(LocalApi.await(() -> loaded[0] > 0));
        } finally {
            api.stop();
        }
    }
}
