package com.soltetec.newstar.module.contact.detail.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.nortevio.domain.DomainUtil;
import com.soltetec.newstar.testing.LocalApi;
import com.sun.net.httpserver.HttpServer;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.contact.MessageTab;
import com.soltetec.newstar.support.widget.FuturesRecyclerView;
import com.soltetec.newstar.support.widget.YtxLoadingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message tab of a contract: shown to the user, an ordinary tab loads its articles for the
 * contract and shows the list; an express tab without a signed-in user shows the login prompt
 * and asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartMessageFragmentTest {

    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = "{\"totalNumber\":1,\"articleList\":[{\"id\":5,\"title\":\"a\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        DomainUtil.setDomain(ServerType.TD_CONTRACT, "http://localhost:" + server.getAddress().getPort() + "/");
        HttpApiFactory.init(new TestParameters(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        DomainUtil.setDomain(ServerType.TD_CONTRACT, null);
        server.stop(0);
    }

    private static <T extends View> T child(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) return type.cast(root.getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private ViewGroup show(MessageTab tab) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChartMessageFragment fragment = ChartMessageFragment.newInstance(tab);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (ViewGroup) fragment.getView();
    }

    @Test
    public void ordinaryTabLoadsTheContractsArticles() {
        ViewGroup root = show(new ChartMessageTab("au2412", MessageTab.TYPE_ORDINARY, "NEWS"));
        YtxLoadingView loading = child(root, YtxLoadingView.class);

        LocalApi.await(() -> loading.getVisibility() == View.GONE);
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("/api/1/article/list?")
                && requests.get(0).contains("parentType=ORDINARY") && requests.get(0).contains("instrumentId=au2412"));
        assertEquals(View.VISIBLE, child(root, FuturesRecyclerView.class).getVisibility());
        assertEquals(View.GONE, ((View) root.findViewById(R.id.btn_login).getParent()).getVisibility());
    }

    @Test
    public void expressTabAsksForLoginFirst() {
        ViewGroup root = show(new ChartMessageTab("au2412", MessageTab.TYPE_EXPRESS, "EXPRESS_ARTICLE"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, ((View) root.findViewById(R.id.btn_login).getParent()).getVisibility());
        assertEquals(View.GONE, child(root, FuturesRecyclerView.class).getVisibility());
        assertEquals(View.GONE, child(root, YtxLoadingView.class).getVisibility());
        assertTrue(requests.isEmpty());
    }

    /** Device and user values the header interceptor signs with; no user is signed in. */
    private static class TestParameters implements ParameterGetter {
        private final Context context;

        TestParameters(Context context) {
            this.context = context;
        }

        @Override public Context getContext() { return context; }
        @Override public String getIMEI() { return ""; }
        @Override public String getAppId() { return "test"; }
        @Override public String getMarketType() { return "test"; }
        @Override public String getAppVersion() { return "1.0"; }
        @Override public String getDeviceToken() { return ""; }
        @Override public String getToken() { return ""; }
        @Override public String getUid() { return ""; }
        @Override public String getOAID() { return ""; }
        @Override public String getIMSI() { return ""; }
        @Override public String getPhone() { return ""; }
        @Override public String getUserType() { return ""; }
    }
}
