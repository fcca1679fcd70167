/*
 * Drives the live room fragment inside a Robolectric host activity while a loopback HTTP server
 * answers every path with one success envelope and records each request path. setUp points four
 * server types at that server and initialises the HTTP factory with a proxy parameter getter, so
 * the fragment's network calls land locally; tearDown stops the server. One test attaches the
 * fragment, pumps the main looper until the first request arrives, then checks the pager, the
 * keep-screen-on flag, the teacher request and a clicked video posted on EventBus. The other
 * clears the active network and taps play.
 */
package com.soltetec.newstar.module.newlive.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.nortevio.domain.DomainUtil;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.newlive.event.PreviousClickedEvent;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.ParameterGetter;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.NewRoomVideo;
import com.sina.ggt.httpprovider.data.RecommendAuthor;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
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
 * The video live room: a room that is not live opens with its three tabs (comments, past videos,
 * questions), keeps the screen on, asks the live server for the room's teachers, and a past video
 * clicked anywhere in the app puts its title in the title bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LiveRoomFragmentTest {

    /**
     * Created anew in each setUp on a system-chosen loopback port, so tests share neither a port
     * nor a request log.
     */
    private HttpServer server;
    /**
     * Filled from the server's handler thread and read from the test thread, hence a copy-on-write
     * list; it keeps paths only, without query strings.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 asks for the system's
        // default queue length.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            // Every path gets the same body, code 0 with null data, so each call the fragment
            // makes succeeds at the HTTP level yet brings no content.
            byte[] body = "{\"code\":0,\"msg\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            // Giving the exact body length sends a fixed-length response rather than a chunked
            // one.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The trailing slash is part of the domain each server type is given, so API paths are
        // appended to it.
        String host = "http://localhost:" + server.getAddress().getPort() + "/";
        for (ServerType type : new ServerType[]{ServerType.NEW_LIVE, ServerType.NEW_STOCK, ServerType.TextLiveHistory,
                ServerType.VIDEO_DEDINATION}) {
            DomainUtil.setDomain(type, host);
        }
        // The proxy answers getContext with the test application and every other method with an
        // empty string.
        HttpApiFactory.init((ParameterGetter) Proxy.newProxyInstance(ParameterGetter.class.getClassLoader(),
                new Class<?>[]{ParameterGetter.class}, (proxy, method, args) ->
                        method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : ""));
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    @Test
    public void opensWithTabsAndTakesClickedVideoTitle() throws InterruptedException {
        NewLiveRoom room = new NewLiveRoom();
        room.setRoomId("r7");
        room.setTitle("Evening room");
        LiveRoomFragment fragment = LiveRoomFragment.newInstance(room, new RecommendAuthor(), null, null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the fragment's lifecycle at once, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Up to 300 rounds of idling the main looper and sleeping 10 ms, so roughly 3 s at most,
        // stopping as soon as the first request path is recorded.
        for (int i = 0; i < 300 && requests.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        ViewPager pager = fragment.getView().findViewById(R.id.view_page);
        // Three pages; index 1 is the past-videos tab whose title is checked next.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("往期", pager.getAdapter().getPageTitle(1));
        // The window flags are a bit mask, so only the keep-screen-on bit is tested.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The whole request list is the failure message, so a miss shows every path that was asked
        // for.
        assertTrue(requests.toString(), requests.contains("/api/v1/teacher/android/200/getTeachersByRoomId.json"));

        // The title is read right after post with no looper idle, so the test expects the title to
        // change during post itself.
        EventBus.getDefault().post(new PreviousClickedEvent(new NewRoomVideo(), "Lesson 3", activity.hashCode()));
        assertEquals("Lesson 3", ((TextView) fragment.getView().findViewById(R.id.tv_live_title)).getText().toString());
    }

    /** Without a network, the play button shows the room's own load-error text and action. */
    @Test
    public void playWithoutNetworkShowsTheRoomsErrorText() {
        NewLiveRoom room = new NewLiveRoom();
        room.setRoomId("r7");
        LiveRoomFragment fragment = LiveRoomFragment.newInstance(room, new RecommendAuthor(), null, null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The network is cleared only after the fragment is attached, so just the play click sees
        // no connection.
        shadowOf((ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // The play button and the message views are looked up inside the controller cover, not the
        // whole fragment.
        View cover = fragment.getView().findViewById(R.id.video_controller);
        cover.findViewById(R.id.btn_play_pause).performClick();
        assertEquals("加载失败，请重新加载", ((TextView) cover.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("重新加载", ((TextView) cover.findViewById(R.id.tv_action)).getText().toString());
    }
}
