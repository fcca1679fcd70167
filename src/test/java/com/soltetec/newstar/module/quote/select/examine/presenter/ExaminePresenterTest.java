/*
 * Runs the examination presenter against a loopback server that answers every path with the same
 * two-stock diagnosis reply and records each request URI, query included. During each test the
 * GODEYE domain points at that server and is cleared afterwards, and the HTTP factory gets a proxy
 * parameter source. The test supplies its own ExamineView that records the summary and the top
 * stock and pumps the main looper until both arrive. It then lays out the list and checks the
 * bound row texts.
 */
package com.soltetec.newstar.module.quote.select.examine.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.domain.DomainUtil;
import com.soltetec.newstar.module.quote.select.examine.view.ExamineView;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.sina.ggt.httpprovider.data.quote.select.StarStock;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The AI examination page's data: the examined stocks come from the stock-diagnosis service (set
 * through the app's domain settings, here a local server); the first one goes to the top of the
 * page, all of them into the list with name, code, score and expected raise rate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ExaminePresenterTest {

    private HttpServer server;
    /**
     * Filled on the server thread and read by the test thread, so a thread-safe list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free loopback port, read back when the domain is set.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The full URI keeps the query string, so the check below matches only the path at its
            // start.
            requests.add(exchange.getRequestURI().toString());
            // examNum and history become the summary; each entry of stocks becomes a StarStock
            // with name, market, symbol, score and profit.
            byte[] reply = ("{\"code\":0,\"msg\":\"ok\",\"result\":{\"examNum\":\"12345\",\"history\":\"3\",\"stocks\":["
                    + "{\"stock\":\"贵州茅台\",\"market\":\"sh\",\"symbol\":\"600519\",\"score\":86.4,\"profit\":12.345,\"description\":\"趋势向好\"},"
                    + "{\"stock\":\"平安银行\",\"market\":\"sz\",\"symbol\":\"000001\",\"score\":60,\"profit\":-3,\"description\":\"震荡\"}"
                    + "]}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The presenter's diagnosis call resolves against this base, which is why the recorded
        // path starts with /godeye/.
        DomainUtil.setDomain(ServerType.GODEYE, "http://localhost:" + server.getAddress().getPort() + "/godeye/");
        // getContext yields the test application and every other method an empty string.
        HttpApiFactory.init((ParameterGetter) Proxy.newProxyInstance(ParameterGetter.class.getClassLoader(),
                new Class<?>[]{ParameterGetter.class}, (proxy, method, args) ->
                        method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : ""));
    }

    @After
    public void tearDown() {
        // Cleared so later tests do not reach the stopped server.
        DomainUtil.setDomain(ServerType.GODEYE, null);
        server.stop(0);
    }

    @Test
    public void examinedStocksAreLoadedAndListed() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Made the content view so the list is attached to the activity's window when it is laid
        // out.
        activity.setContentView(list);
        List<String> shown = new ArrayList<>();
        ExamineView view = new ExamineView() {
            @Override public RecyclerView getStockRecycler() { return list; }
            // Records the summary as examNum/history, so 12345 and 3 show up as 12345/3.
            @Override public void showExamResult(String examNum, String history) { shown.add(examNum + "/" + history); }
            // Records only the name; the first entry after the summary is the top stock.
            @Override public void showStock(StarStock stock) { shown.add(stock.getStock()); }
            // Error and empty views are plain TextViews, and retry does nothing, since the server
            // never fails.
            @Override public View createErrorView() { return new TextView(activity); }
            @Override public View createEmptyView() { return new TextView(activity); }
            @Override public void onRetryRequested() { }
        };

        new ExaminePresenter(activity, view).loadData();
        // Up to 500 passes of looper work, each followed by a 10 ms sleep, wait for the summary
        // and the top stock.
        for (int i = 0; i < 500 && shown.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // One request loads both the summary and the whole list.
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("/godeye/api/2/android/home/stock/diagnosis"));
        assertEquals("12345/3", shown.get(0));
        assertEquals("贵州茅台", shown.get(1));
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2400);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("贵州茅台", text(row, com.soltetec.uranus.R.id.tv_stock_name));
        assertEquals("600519", text(row, com.soltetec.uranus.R.id.tv_stock_code));
        // score 86.4 is shown without its fraction.
        assertEquals("86", text(row, com.soltetec.uranus.R.id.tv_score));
        // profit 12.345 gets a sign and two decimals, +12.35%; the second row's -3 becomes -3.00%.
        assertEquals("+12.35%", text(row, com.soltetec.newstar.R.id.tv_stock_three_day_rise_rate));
        // each row fills the list's height, so the second one is bound as the list would bind it
        RecyclerView.Adapter adapter = list.getAdapter();
        // createViewHolder and bindViewHolder go through the adapter's own create and bind steps,
        // giving the row without any layout.
        RecyclerView.ViewHolder second = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(second, 1);
        assertEquals("平安银行", text(second, com.soltetec.uranus.R.id.tv_stock_name));
        assertEquals("-3.00%", text(second, com.soltetec.newstar.R.id.tv_stock_three_day_rise_rate));
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
