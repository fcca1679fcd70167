/*
 * Drives the ambition-index warning list, through its page and its presenter, against a local HTTP
 * server. The tests check the query built from two stored chart parameters, the rows shown, paging
 * and the failure branches. Each test registers canned replies, then polls LocalApi.await until
 * the view or the recorded view calls change, and only then asserts. Calls records, in order,
 * every method invoked on the view interface with its arguments.
 */
package com.soltetec.newstar.module.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStock;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.quotation.optional.news.AmbitionIndexWarningActivity;
import com.soltetec.newstar.module.quote.indexambition.presenter.IndexAmbitionPresenter;
import com.soltetec.newstar.module.quote.indexambition.view.IndexAmbitionView;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.Calls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The premium chart indicator through its presenter, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class QuoteToolJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Paths without a registered reply get a 404; the failure test relies on this.
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
    }

    /** The ambition-index warning page asks the warned stocks with the user's two stored chart parameters and lists them. */
    @Test
    public void warningPageListsStocksForTheStoredParameters() {
        // The stored values 2 and 5 come back as limitOne=2 and limitTwo=5 in the asserted query.
        KvStore.putInt("com.nortevio.silve", "chart_index_key_ambition_parameter_one", 2);
        KvStore.putInt("com.nortevio.silve", "chart_index_key_ambition_parameter_two", 5);
        // Reply keys are path fragments: the request actually goes to the same path under a
        // /base-edu prefix.
        api.reply("/quote-indicator/api/1/education/ntype/warn",
                "{\"data\":[{\"stockName\":\"比亚迪\",\"stockCode\":\"002594\",\"market\":\"sz\",\"chg\":\"3.2\"}],\"total\":\"1\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AmbitionIndexWarningActivity.Companion.launch(host);
        // launch only records an intent on the host's shadow, so the page is built from that
        // intent.
        Activity page = Robolectric.buildActivity(AmbitionIndexWarningActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view_index_warning_stock);
        LocalApi.await(() -> list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates child rows only after measure and layout, so getChildAt(0) would
        // be null without these two calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals("比亚迪", ((TextView) list.getChildAt(0).findViewById(com.soltetec.uranus.R.id.tv_stock_name)).getText().toString());
        // With one row loaded the empty view must stay hidden.
        assertEquals(View.GONE, page.findViewById(R.id.rl_index_ambition_stock_empty).getVisibility());
        assertEquals(java.util.Arrays.asList("GET /base-edu/quote-indicator/api/1/education/ntype/warn?limitOne=2&limitTwo=5&pageNum=1&pageSize=20"),
                api.requestsTo("ntype/warn"));
    }

    /** Rule: the warning stocks list is paged; a short page ends it. */
    @Test
    public void warningStocksUseStoredParametersAndPage() {
        KvStore.putInt("com.nortevio.silve", "chart_index_key_ambition_parameter_one", 2);
        KvStore.putInt("com.nortevio.silve", "chart_index_key_ambition_parameter_two", 5);
        api.reply("/quote-indicator/api/1/education/ntype/warn",
                "{\"data\":[{\"stockName\":\"比亚迪\",\"stockCode\":\"002594\",\"market\":\"sz\",\"chg\":\"3.2\"}],\"total\":\"1\"}");
        Calls rec = new Calls();
        // The presenter receives the recording proxy as its view, so each of its calls lands in
        // rec.
        IndexAmbitionPresenter presenter = new IndexAmbitionPresenter(new ModelHelper(), rec.as(IndexAmbitionView.class));

        presenter.refresh(true);
        LocalApi.await(() -> rec.called("showData"));
        List<IndexAmbitionWarningStock> shown = rec.arg("showData");
        assertEquals("比亚迪", shown.get(0).getStockName());
        assertEquals(java.util.Arrays.asList("GET /base-edu/quote-indicator/api/1/education/ntype/warn?limitOne=2&limitTwo=5&pageNum=1&pageSize=20"),
                api.requests);

        // After a shown first page this asks the next page (pageNum=2). The reply's single row is
        // fewer than pageSize 20, so showNoMore follows.
        presenter.loadFirstPage();
        LocalApi.await(() -> rec.called("appendData"));
        assertTrue(api.requests.get(1), api.requests.get(1).contains("pageNum=2"));
        assertTrue("a short page ends the list", rec.called("showNoMore"));
    }

    /** Branches: with nothing shown yet a failure shows the network error; once a page is shown it shows no-data. */
    @Test
    public void failureBeforeAndAfterAPage() {
        Calls first = new Calls();
        new IndexAmbitionPresenter(new ModelHelper(), first.as(IndexAmbitionView.class)).refresh(false);
        // stopLoading marks the end of the request, so the branch taken can be checked after it.
        LocalApi.await(() -> first.called("stopLoading"));
        assertTrue(first.toString(), first.called("showNetworkError"));

        // The one-row reply lets the presenter reach the state where a page is already shown.
        api.reply("/ntype/warn", "{\"data\":[{\"stockName\":\"x\"}]}");
        Calls later = new Calls();
        IndexAmbitionPresenter presenter = new IndexAmbitionPresenter(new ModelHelper(), later.as(IndexAmbitionView.class));
        presenter.refresh(false);
        LocalApi.await(() -> later.called("showData"));
        // With the reply cleared, the next request falls to the 404 fallback and fails.
        api.clearReplies();
        presenter.loadFirstPage();
        // The first refresh also ended with stopLoading, so the wait needs a stopLoading after
        // showData, which belongs to the second request.
        LocalApi.await(() -> later.calls.lastIndexOf("stopLoading") > later.calls.indexOf("showData"));
        assertTrue(later.toString(), later.called("showNoData"));
        // Once a page is shown, the failure takes the no-data branch instead of the network error.
        assertTrue(later.toString(), !later.called("showNetworkError"));
    }
}
