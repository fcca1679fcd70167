/*
 * Exercises the app module's ARouter routes and the course-opening path under Robolectric, plus a
 * stock check on the diagnosis router. setUp starts a loopback HTTP server that records each
 * request URI and answers every path with the same JSON body. It points the NEW_STOCK domain at
 * that server and the VIP_DETAIL_INTRO page at a localhost template, then initialises
 * HttpApiFactory and ARouter. After ARouter.init it registers the generated root and provider
 * tables by reflection. tearDown clears both domains and stops the server, so each test gets a
 * fresh server and an empty request list.
 */
package com.soltetec.newstar.module.arouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.lorneza.data.Stock;
import com.nortevio.domain.DomainUtil;
import com.soltetec.aidiagnosis.arouter.AiDiagnosisRouter;
import com.sun.net.httpserver.HttpServer;
import com.sina.ggt.domain.config.PageType;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.soltetec.newstar.base.routerService.AppRouterService;
import com.soltetec.newstar.liveroom.display.LiveRouter;
import com.soltetec.newstar.module.ai.AiMakeComplaintActivity;
import com.soltetec.newstar.module.main.MainActivity;
import com.soltetec.newstar.module.webview.WebViewActivity;
import com.soltetec.newstar.module.webview.data.IWebData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import launcher.RouteTableShadow;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app module's ARouter routes: the app's route tables registered with ARouter resolve
 * the app service and the main screen, an activity route opens its screen, and the service's openSchemeUrl (LiveRouter.openCourse)
 * looks up the course's goods number and opens the course intro page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
public class AppRouterJobsTest {

    /**
     * Created anew in each setUp on a free port and stopped in tearDown.
     */
    private HttpServer server;
    /**
     * The server's handler adds to this list while the test thread reads it, so a copy-on-write
     * list keeps the reads consistent without locking.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context matches every path, so whatever path the client builds gets this reply.
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // "G100" is the goods number that the openCourse test later expects to find in the
            // opened page's URL.
            byte[] body = "{\"code\":1,\"data\":\"G100\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            // Headers must go out before the body; passing the body length sends a fixed-length
            // response.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The port is read back from the bound address because it is only known once the server
        // has bound.
        DomainUtil.setDomain(ServerType.NEW_STOCK, "http://localhost:" + server.getAddress().getPort() + "/");
        // The template has five %s slots; the openCourse test expects them to be filled with
        // goodsNo G100, courseNo C7, courseType 4 and source live.
        DomainUtil.setPageDomain(PageType.VIP_DETAIL_INTRO, "http://localhost/h5/?goodsNo=%s&userToken=%s&courseNo=%s&courseType=%s&source=%s#/vipDetailIntro");
        Application app = RuntimeEnvironment.getApplication();
        HttpApiFactory.init(new TestParameters(app));
        ARouter.init(app);
        // An APK build registers the generated tables at init (arouter-register) or finds them in
        // its dex; on the JVM there is no dex, so they are registered the way the plugin does.
        Method root = LogisticsCenter.class.getDeclaredMethod("registerRouteRoot", IRouteRoot.class);
        // getDeclaredMethod plus setAccessible reaches the static registration methods directly,
        // and invoke takes null as its target because they are static.
        root.setAccessible(true);
        root.invoke(null, new ARouter$$Root$$app());
        Method providers = LogisticsCenter.class.getDeclaredMethod("registerProvider", IProviderGroup.class);
        providers.setAccessible(true);
        // The provider table is what lets navigation(AppRouterService.class) find the
        // implementation by its interface type, not only by path.
        providers.invoke(null, new ARouter$$Providers$$app());
    }

    @After
    public void tearDown() {
        // Cleared so a later test class does not call into a port whose server has stopped.
        DomainUtil.setDomain(ServerType.NEW_STOCK, null);
        DomainUtil.setPageDomain(PageType.VIP_DETAIL_INTRO, null);
        server.stop(0);
    }

    @Test
    public void appRoutesResolveTheServiceAndTheMainScreen() {
        // A provider route navigated without a context returns the service instance instead of
        // starting a screen.
        Object byPath = ARouter.getInstance().build("/appModule/service/appService").navigation();
        assertTrue(String.valueOf(byPath), byPath instanceof AppRouterServiceImpl);
        // ARouter keeps one instance per provider, so the lookups by path and by type must return
        // the same object.
        assertSame(byPath, ARouter.getInstance().navigation(AppRouterService.class));

        Postcard main = ARouter.getInstance().build("/appModule/activity/MainActivity");
        // completion fills in the destination class from the route table without starting
        // anything.
        LogisticsCenter.completion(main);
        assertEquals(MainActivity.class, main.getDestination());

        // an activity route opens its screen, through arouter-api's interceptor service and the
        // core library's ActivityCompat
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigating from a real activity makes its shadow record the Intent that was started.
        ARouter.getInstance().build("/appModule/activity/aiMakeComplaintActivity").navigation(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen opened", started);
        assertEquals(AiMakeComplaintActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void openCourseLooksUpTheGoodsAndOpensTheIntroPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The course number, course type and source given here are the values the assertions look
        // for in the request and in the page URL.
        LiveRouter.Companion.openCourse("C7", activity, "4", "live");

        Intent started = null;
        // The goods lookup answer arrives off the test thread. Each round therefore runs whatever
        // is posted to the main looper, checks for a started screen, and sleeps 50 ms, for about 5
        // seconds in total.
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            if (started == null) {
                // An interrupt ends the wait early, and the null check below then fails the test.
                try { Thread.sleep(50); } catch (InterruptedException e) { break; }
            }
        }
        assertNotNull("no page opened", started);
        // Exactly one request shows that opening the course made a single goods lookup.
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("goods/getGoodsNo") && requests.get(0).contains("courseNo=C7"));
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The web page's data travels in the "web_data" extra as an IWebData.
        String url = ((IWebData) started.getParcelableExtra("web_data")).getUrl();
        assertTrue(url, url.startsWith("http://localhost/h5/?goodsNo=G100&") && url.contains("courseNo=C7&courseType=4&source=live"));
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

    @Test
    public void diagnosisServiceTakesAShareStocksAndLeavesOutBShares() {
        // Both stocks are on "sh", so only the symbol decides the result.
        Stock aShare = new Stock();
        aShare.market = "sh";
        aShare.symbol = "600000";
        Stock bShare = new Stock();
        bShare.market = "sh";
        bShare.symbol = "900901";
        assertTrue(AiDiagnosisRouter.INSTANCE.isStockSupported(aShare));
        assertFalse(AiDiagnosisRouter.INSTANCE.isStockSupported(bShare));
    }
}
