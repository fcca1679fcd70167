/*
 * Checks that the text live room fragment fills its header from the live servers, using its own
 * loopback HTTP server. Every path it answers gets a code-0 envelope whose data depends on how the
 * path ends. The live service domains are pointed at this server and the API factory is set up
 * before the fragment is added. The test then pumps the main looper until the teacher name and
 * heat are shown, and checks the header, the teacher request path and the tab count.
 */
package com.soltetec.newstar.module.newlive.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nortevio.domain.DomainUtil;
import com.soltetec.newstar.R;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The text live room: opened with a room, it shows the room's title, loads the room's teacher and
 * publisher card and its online heat from the live servers (set through the app's domain settings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TextLiveFragmentTest {

    private HttpServer server;
    /**
     * The server's handler thread appends to this list while the test thread reads it, so it is a
     * list that is safe for concurrent use.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on loopback, and the chosen port is read back
        // when the host string is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            // Any path not matched below gets null as its data, inside the same success envelope.
            String data = "null";
            if (path.endsWith("getTeachersByRoomId.json")) {
                data = "[{\"teacherNo\":\"t1\"}]";
            } else if (path.endsWith("author/detail")) {
                data = "{\"id\":\"t1\",\"realName\":\"Teacher One\",\"attribute\":{\"certification\":\"Cert 9\"}}";
            } else if (path.endsWith("getOnlineUser.json")) {
                data = "{\"web\":650,\"app\":3}";
            }
            // The body is encoded to bytes first so that its exact length can be sent as the
            // content length.
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String host = "http://localhost:" + server.getAddress().getPort() + "/";
        // Only these four service types are redirected to the local server.
        for (ServerType type : new ServerType[]{ServerType.NEW_LIVE, ServerType.NEW_STOCK, ServerType.TextLiveHistory,
                ServerType.VIDEO_DEDINATION}) {
            DomainUtil.setDomain(type, host);
        }
        // The parameter source is a proxy that returns the application for getContext and an empty
        // string for every other call.
        HttpApiFactory.init((ParameterGetter) Proxy.newProxyInstance(ParameterGetter.class.getClassLoader(),
                new Class<?>[]{ParameterGetter.class}, (proxy, method, args) ->
                        method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : ""));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void showsRoomTeacherAndHeat() throws InterruptedException {
        NewLiveRoom room = new NewLiveRoom();
        room.setRoomId("r100");
        room.setTitle("Morning room");
        Bundle args = new Bundle();
        args.putParcelable("live_data", room);
        TextLiveFragment fragment = new TextLiveFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists as soon as this line
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View view = fragment.getView();
        TextView name = view.findViewById(R.id.tv_name);
        TextView heat = view.findViewById(R.id.tv_online_count);
        // The loop runs at most 500 rounds of idling the main looper and then sleeping 10 ms,
        // which is about five seconds in total. It stops as soon as both texts are non-empty.
        for (int i = 0; i < 500 && (name.getText().length() == 0 || heat.getText().length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The title comes straight from the room in the arguments, not from the server.
        assertEquals("Morning room", ((TextView) view.findViewById(R.id.tv_live_title)).getText().toString());
        assertEquals("Teacher One", name.getText().toString());
        assertEquals("Cert 9", ((TextView) view.findViewById(R.id.tv_authentication)).getText().toString());
        // 650 online is above the 500 mark: the fire shows next to the heat.
        assertEquals("热度650", heat.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_online_fire).getVisibility());
        // The teacher lookup must use this exact path, and requests only records paths, without
        // query strings.
        assertTrue(requests.toString(), requests.contains("/api/v1/teacher/android/200/getTeachersByRoomId.json"));
        // The room's tabs: comments, selected messages, notices.
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) view.findViewById(R.id.view_page)).getAdapter().getCount());
    }
}
