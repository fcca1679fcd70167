/*
 * Drives the 沪深 quote page against a loopback HTTP server that answers every path with the same
 * two-stock rank reply and records each request's path and body. Before each test the quote-list
 * domain is pointed at that server and the HTTP factory gets a proxy parameter source. After each
 * test the domain is cleared and the server stopped. The test adds the fragment to a bare activity
 * and pumps the main looper until the list holds its expected items. It then lays the list out and
 * checks the header and row texts bound from the reply.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.hushen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.domain.DomainUtil;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The 沪深 page: its four rank lists come from the HS rank service (set through the app's domain
 * settings, here a local server); the up list opens on its first fill and shows each stock's
 * name, code, price and change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class QuoteFragmentTest {

    private HttpServer server;
    /**
     * Filled on the server's handler thread and read on the test thread, hence a thread-safe list;
     * each entry is the path, one space, then the body.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back when the domain is
        // set.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The \A delimiter makes the whole body one token; an empty body has no token and
                // is kept as an empty string.
                body = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
            requests.add(exchange.getRequestURI().getPath() + " " + body);
            byte[] reply = ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"Datas\":["
                    + "{\"Ei\":1,\"Rate\":0.0123,\"LsPri\":10.5,\"UpdTm\":0,\"PreClPri\":10.37,\"SecurityCode\":\"sh600000\",\"SecurityName\":\"浦发银行\"},"
                    + "{\"Ei\":2,\"Rate\":-0.02,\"LsPri\":8.25,\"UpdTm\":0,\"PreClPri\":8.42,\"SecurityCode\":\"sz000001\",\"SecurityName\":\"平安银行\"}"
                    + "]}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            // The exact byte length is announced, so the reply goes out with a fixed length rather
            // than chunked.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Every rank request resolves against /quote/ on the local port, which is why the first
        // recorded path starts with /quote/api/1/rank/hs.
        DomainUtil.setDomain(ServerType.QUOTE_LIST, "http://localhost:" + server.getAddress().getPort() + "/quote/");
        // The proxy answers getContext with the test application and every other method with an
        // empty string, so the HTTP layer can be built without the app's own parameters.
        HttpApiFactory.init((ParameterGetter) Proxy.newProxyInstance(ParameterGetter.class.getClassLoader(),
                new Class<?>[]{ParameterGetter.class}, (proxy, method, args) ->
                        method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : ""));
    }

    @After
    public void tearDown() {
        // Cleared before the server stops so the domain does not keep pointing at a closed port
        // for later tests.
        DomainUtil.setDomain(ServerType.QUOTE_LIST, null);
        server.stop(0);
    }

    @Test
    public void ranksAreLoadedAndTheUpListShows() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuoteFragment fragment = new QuoteFragment();
        // commitNow attaches the fragment at once, so its view exists for the lookup below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = fragment.getView().findViewById(com.soltetec.newstar.R.id.rc);
        // index tiles + four group headers, then the two rows of the opened up list
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 7; i++) {
            // Replies come back on other threads and are posted to the main looper; each pass runs
            // what has arrived, then sleeps 10 ms, for at most 500 passes, about five seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(4, requests.size());
        // The trailing space ends the path in the recorded "path body" form, so only that exact
        // path matches.
        assertTrue(requests.toString(), requests.get(0).startsWith("/quote/api/1/rank/hs "));
        assertEquals(7, list.getAdapter().getItemCount());

        list.measure(0, 0);
        // Measuring and laying out at 1080 by 2400 creates and binds the view holders; before
        // this, findViewHolderForAdapterPosition has nothing to return.
        list.layout(0, 0, 1080, 2400);
        Context context = activity;
        // Position 0 holds the index tiles, so the up list's header sits at 1 and its rows at 2
        // and 3.
        RecyclerView.ViewHolder header = list.findViewHolderForAdapterPosition(1);
        assertEquals(context.getString(com.soltetec.newstar.R.string.text_up_rank),
                ((TextView) header.itemView.findViewById(com.soltetec.newstar.R.id.tv_group_title)).getText().toString());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        assertEquals("浦发银行", text(row, com.soltetec.newstar.R.id.tv_stock_name));
        // The code is shown without its market prefix: sh600000 becomes 600000.
        assertEquals("600000", text(row, com.soltetec.newstar.R.id.tv_stock_id));
        // LsPri 10.5 is shown with two decimals; Rate 0.0123 becomes +1.23%, and -0.02 on the next
        // row becomes -2.00%.
        assertEquals("10.50", text(row, com.soltetec.newstar.R.id.tv_lastest_quoted_price));
        assertEquals("+1.23%", text(row, com.soltetec.newstar.R.id.tv_quoted_price_change));
        assertEquals("-2.00%", text(list.findViewHolderForAdapterPosition(3), com.soltetec.newstar.R.id.tv_quoted_price_change));
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
