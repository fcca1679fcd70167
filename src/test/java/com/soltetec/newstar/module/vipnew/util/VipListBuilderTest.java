/*
 * Checks the VIP course list end to end against an in-process HTTP server. The NEW_STOCK domain is
 * pointed at that server, so HttpApiFactory's VIP API fetches a fixed reply. VipListBuilderKt
 * turns the reply into typed items, and VipListRepository filters those items per tab. setUp must
 * start the server and set the domain before the factory is used, and tearDown clears the domain
 * again.
 */
package com.soltetec.newstar.module.vipnew.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nortevio.domain.DomainUtil;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.vip.VipListDataBean;
import com.soltetec.newstar.module.vipnew.entity.VipCourseItem;
import com.soltetec.newstar.module.vipnew.repository.VipListRepository;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The VIP tab's course list: fetched from the VIP service (set through the app's domain settings),
 * turned into list items in display order, and split into the tab filters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VipListBuilderTest {

    private HttpServer server;
    /**
     * Each request path is recorded here by the server's handler, so the test can check how many
     * requests arrived and where they went.
     */
    private final List<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Binding port 0 on the loopback address takes any free port, which is later read back for
        // the domain.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            // The fixed reply has two live courses, two strategy courses (only p1 with
            // permission), three standpoints and one record course.
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"goodsNo\":\"g1\","
                    + "\"liveCourses\":[{\"courseNo\":\"l1\",\"hasPermission\":true},{\"courseNo\":\"l2\",\"hasPermission\":false}],"
                    + "\"proGroupCourses\":[{\"courseNo\":\"p1\",\"hasPermission\":true},{\"courseNo\":\"p2\",\"hasPermission\":false}],"
                    + "\"standpointCourses\":[{\"courseNo\":\"s1\",\"newsType\":1},{\"courseNo\":\"s2\",\"newsType\":3},{\"courseNo\":\"s3\",\"newsType\":2}],"
                    + "\"recordCourses\":[{\"courseNo\":\"r1\",\"hasPermission\":false}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            // The exact body length is sent, so the client reads a complete, fixed-length
            // response.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The "/vip/" path on the domain is why every request path begins with /vip/.
        DomainUtil.setDomain(ServerType.NEW_STOCK, "http://localhost:" + server.getAddress().getPort() + "/vip/");
        // The proxy answers getContext with the test application, and every other ParameterGetter
        // method with an empty string.
        HttpApiFactory.init((ParameterGetter) Proxy.newProxyInstance(ParameterGetter.class.getClassLoader(),
                new Class<?>[]{ParameterGetter.class}, (proxy, method, args) ->
                        method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : ""));
    }

    @After
    public void tearDown() {
        // The domain is cleared so later tests do not reach a server that has already stopped.
        DomainUtil.setDomain(ServerType.NEW_STOCK, null);
        server.stop(0);
    }

    @Test
    public void listIsFetchedBuiltInOrderAndFiltered() {
        Result<VipListDataBean> result = HttpApiFactory.getVipApi().getVipList().blockingFirst();
        // A single path in the list shows that one blocking fetch made exactly one request.
        assertEquals(Arrays.asList("/vip/rjhy-edu-uranus/api/1/education/android/vip/list"), paths);

        VipListRepository repository = new VipListRepository(VipListBuilderKt.buildItems(result.data));
        // live with/without permission, the permitted strategy, standpoints by news type, record, footer
        assertEquals(Arrays.asList(5, 8, 12, 11, 10, 7, 6), types(repository.getAllTabs()));
        // The course filter keeps only the two live items and the footer.
        assertEquals(Arrays.asList(5, 8, 6), types(repository.filterCourseTabs()));
        // The one strategy item is p1, so p2, which lacks permission, is left out.
        assertEquals("p1", repository.filterStrategyTabs().get(0).getStrategy().getCourseNo());
        // No quota course: the footer alone gives an empty tab.
        assertTrue(repository.filterStandpointTabs().isEmpty());
    }

    private static List<Integer> types(List<VipCourseItem> items) {
        List<Integer> types = new ArrayList<>();
        for (VipCourseItem item : items) types.add(item.getItemType());
        return types;
    }
}
