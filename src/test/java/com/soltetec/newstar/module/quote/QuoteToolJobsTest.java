package com.soltetec.newstar.module.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStock;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.quote.indexambition.presenter.IndexAmbitionPresenter;
import com.soltetec.newstar.module.quote.indexambition.view.IndexAmbitionView;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testsupport.ViewRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Premium chart-indicator job (jobs.md job 41) through its presenter, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class QuoteToolJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    /** Job 41: the ambition-index warning stocks are asked with the user's two stored chart parameters and paged. */
    @Test
    public void job41_warningStocksUseStoredParametersAndPage() {
        KvStore.putInt("com.nortevio.silve", "chart_index_key_ambition_parameter_one", 2);
        KvStore.putInt("com.nortevio.silve", "chart_index_key_ambition_parameter_two", 5);
        api.reply("/quote-indicator/api/1/education/ntype/warn",
                "{\"data\":[{\"stockName\":\"比亚迪\",\"stockCode\":\"002594\",\"market\":\"sz\",\"chg\":\"3.2\"}],\"total\":\"1\"}");
        ViewRecorder rec = new ViewRecorder();
        IndexAmbitionPresenter presenter = new IndexAmbitionPresenter(new ModelHelper(), rec.as(IndexAmbitionView.class));

        presenter.refresh(true);
        LocalApi.await(() -> rec.called("showData"));
        List<IndexAmbitionWarningStock> shown = rec.arg("showData");
        assertEquals("比亚迪", shown.get(0).getStockName());
        assertEquals(java.util.Arrays.asList("GET /base-edu/quote-indicator/api/1/education/ntype/warn?limitOne=2&limitTwo=5&pageNum=1&pageSize=20"),
                api.requests);

        presenter.loadFirstPage();
        LocalApi.await(() -> rec.called("appendData"));
        assertTrue(api.requests.get(1), api.requests.get(1).contains("pageNum=2"));
        assertTrue("a short page ends the list", rec.called("showNoMore"));
    }

    /** Job 41 branches: with nothing shown yet a failure shows the network error; once a page is shown it shows no-data. */
    @Test
    public void failureBeforeAndAfterAPage() {
        ViewRecorder first = new ViewRecorder();
        new IndexAmbitionPresenter(new ModelHelper(), first.as(IndexAmbitionView.class)).refresh(false);
        LocalApi.await(() -> first.called("stopLoading"));
        assertTrue(first.toString(), first.called("showNetworkError"));

        api.reply("/ntype/warn", "{\"data\":[{\"stockName\":\"x\"}]}");
        ViewRecorder later = new ViewRecorder();
        IndexAmbitionPresenter presenter = new IndexAmbitionPresenter(new ModelHelper(), later.as(IndexAmbitionView.class));
        presenter.refresh(false);
        LocalApi.await(() -> later.called("showData"));
        api.clearReplies();
        presenter.loadFirstPage();
        LocalApi.await(() -> later.calls.lastIndexOf("stopLoading") > later.calls.indexOf("showData"));
        assertTrue(later.toString(), later.called("showNoData"));
        assertTrue(later.toString(), !later.called("showNetworkError"));
    }
}
