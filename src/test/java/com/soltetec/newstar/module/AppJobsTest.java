package com.soltetec.newstar.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorneza.socketprovider.SocketManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import mobi.cangol.mobile.Task;

/**
 * The process-wide duties of the application that run after the start: once the app has
 * stayed five minutes in the background, the quote socket is closed (the socket talks to a local
 * server set through the socket manager's address), and work posted to it runs.
 */
@RunWith(RobolectricTestRunner.class)
// The foreground monitor is process-wide and watches the first application only, so the socket
// case runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppJobsTest {

    @Test
    public void quoteSocketIsClosedAfterFiveMinutesInTheBackground() throws Exception {
        try (ServerSocket quoteServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            quoteServer.setSoTimeout(10_000);
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            SocketManager quotes = SocketManager.getDefault();
            quotes.applyAddress("127.0.0.1", quoteServer.getLocalPort());
            quotes.connect();

            try (Socket link = quoteServer.accept()) {
                // The last screen leaves: the app goes to the background.
                screen.pause().stop();
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
                assertFalse(closedByApp(link, 300));

                ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
                assertTrue(closedByApp(link, 5_000));
            }
        }
    }

    @Test
    public void workPostedToTheAppRunsAndHandsItsResultToTheMainThread() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        NBApplication app = (NBApplication) RuntimeEnvironment.getApplication();
        app.post(new Task<String>() {
            @Override
            public String call() {
                return "done";
            }

            @Override
            public void result(String value) {
                result.set(value);
            }
        }).get(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals("done", result.get());
    }

    /** Reads what the app sends until it closes the link; false if it is still open after waitMs. */
    private static boolean closedByApp(Socket link, int waitMs) throws IOException {
        link.setSoTimeout(waitMs);
        InputStream in = link.getInputStream();
        try {
            while (in.read() != -1) {
                // the app's requests are not answered here
            }
            return true;
        } catch (SocketTimeoutException e) {
            return false;
        } catch (SocketException e) {
            return true;
        }
    }
}
