/*
 * Drives the live-room comments presenter against a local server and a recording view. Each test
 * queues a reply, calls the presenter, and polls until showComments or showLoadError has been
 * recorded. It then checks the request that was sent and the order and content of the comments
 * passed to the view.
 */
package com.soltetec.newstar.module.newlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.soltetec.newstar.module.newlive.comments.CommentsPresenter;
import com.soltetec.newstar.module.newlive.comments.CommentsView;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Comments on an author's room, against the local live services: the history arrives in
 * sequence order without voice messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NewLiveJobsTest {

    private LocalApi api;
    private final Calls recorded = new Calls();
    private final List<String> calls = recorded.calls;
    private final List<Object[]> args = recorded.args;
    private CommentsPresenter presenter;

    @Before
    public void setUp() throws Exception {
        // Both live service types are started, because the history requests go to the text-live
        // history server.
        api = LocalApi.start(ServerType.NEW_LIVE, ServerType.TextLiveHistory);
        presenter = new CommentsPresenter(new NewLiveRepository(), recorded.as(CommentsView.class));
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void historyComesInSequenceOrderWithoutVoice() throws Exception {
        // The comments arrive out of order as 9, 3 and a voice message 5. The presenter should
        // drop 5 and pass 3 before 9.
        api.reply("/userPermission/viewAndInteract", "{\"code\":1,\"data\":["
                + "{\"sequenceNo\":9,\"messageType\":\"text\",\"content\":\"后\"},"
                + "{\"sequenceNo\":3,\"messageType\":\"text\",\"content\":\"先\"},"
                + "{\"sequenceNo\":5,\"messageType\":\"voice\",\"content\":\"v\"}]}");
        // The room is r1 and the starting sequence number is 0, and both must appear as query
        // parameters in the request.
        presenter.loadComments("r1", 0L, "");
        // Waiting for either outcome makes a failure show up as a failed assertion instead of a
        // wait that never ends.
        LocalApi.await(() -> calls.contains("showComments") || calls.contains("showLoadError"));

        String request = api.requests.get(0);
        assertTrue(request, request.startsWith("GET /textlivehistory/api/1/education/android/userPermission/viewAndInteract?roomNo=r1"));
        // The history is asked for downward from the given sequence number.
        assertTrue(request, request.contains("sequenceNo=0") && request.contains("direction=down"));
        @SuppressWarnings("unchecked") List<NewLiveComment> comments = (List<NewLiveComment>) args.get(calls.indexOf("showComments"))[0];
        assertEquals(2, comments.size());
        assertEquals(3L, comments.get(0).getSequenceNo());
        assertEquals(9L, comments.get(1).getSequenceNo());
    }

    /** The teacher's points (newest first) come in sequence order, also for sequences a month apart. */
    @Test
    public void teacherPointsComeInSequenceOrder() throws Exception {
        // The newest-first reply lists the larger sequence number first. The view must still
        // receive the smaller one first.
        api.reply("/userPermission/view", "{\"code\":1,\"data\":["
                + "{\"sequenceNo\":1702600000000,\"messageType\":\"text\",\"content\":\"后\"},"
                + "{\"sequenceNo\":1700000000000,\"messageType\":\"text\",\"content\":\"先\"}]}");
        // In newest-first mode the request goes to the view endpoint rather than viewAndInteract.
        presenter.setNewestFirst("r1", true, "");
        LocalApi.await(() -> calls.contains("showComments") || calls.contains("showLoadError"));

        assertTrue(api.requests.get(0), api.requests.get(0).contains("/userPermission/view?"));
        @SuppressWarnings("unchecked") List<NewLiveComment> comments = (List<NewLiveComment>) args.get(calls.indexOf("showComments"))[0];
        assertEquals(1700000000000L, comments.get(0).getSequenceNo());
        assertEquals(1702600000000L, comments.get(1).getSequenceNo());
    }

    /** A broken reply shows the load error. */
    @Test
    public void brokenHistoryShowsTheError() throws Exception {
        // The reply is a lone opening brace, so parsing it fails and the presenter must take the
        // error path.
        api.reply("/viewAndInteract", "{");
        presenter.loadComments("r1", 7L, "");
        LocalApi.await(() -> calls.contains("showLoadError"));

        // The starting sequence number 7 is still sent even though the reply cannot be used.
        assertTrue(api.requests.get(0), api.requests.get(0).contains("sequenceNo=7"));
        assertTrue(calls.contains("showLoadError"));
        assertTrue(!calls.contains("showComments"));
    }
}
