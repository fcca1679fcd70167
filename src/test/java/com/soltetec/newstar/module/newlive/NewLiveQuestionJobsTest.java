/*
 * Runs the live-room question screen and the comments presenter against one local server that
 * stands in for every service type. Setup logs in a user and stores an online setting so that
 * opening the screen makes no call outside these tests. The test then polls the screen or the
 * recording view until the replies have been applied.
 */
package com.soltetec.newstar.module.newlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.User;
import com.soltetec.newstar.R;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.soltetec.newstar.module.newlive.comments.CommentsPresenter;
import com.soltetec.newstar.module.newlive.comments.CommentsView;
import com.soltetec.newstar.module.newlive.question.QuestionActivity;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The live-room text jobs with the live services set to a local server: asking a teacher (the
 * question screen) and the room's comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class NewLiveQuestionJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Every service type points at the local server, and any path without a queued reply gets
        // a 404 with an empty JSON object.
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
        User user = new User();
        user.token = "user-token";
        // The username is checked later in the question-list request body, so this value has to
        // match that check.
        user.username = "asker";
        user.roomToken = "room-token";
        user.nickname = "Asker";
        UserHelper.getInstance().onLogin(user, false);
        // The float-ad screens list is an online setting; stored here, the screen's resume does not
        // fetch it (the online-config service is outside these jobs).
        new com.soltetec.keyvaluestore.KvStore("online_config").getDefaultPreferences().edit().putString("key_float_ad_location", "none").commit();
    }

    /** The question screen shows the room's questions and how many questions are left. */
    @Test
    public void questionScreenListsTheRoomsQuestions() {
        // There are two questions, one unanswered with status 0 and one answered with status 1.
        // The list should show both.
        api.reply("user/script/page/listById", "{\"code\":1,\"data\":["
                + "{\"id\":12,\"question\":\"Q1\",\"status\":0,\"askTime\":1},"
                + "{\"id\":11,\"question\":\"Q2\",\"answer\":\"A2\",\"status\":1,\"answerTime\":2}]}");
        api.reply("script/remainCount", "{\"code\":1,\"data\":3}");
        // The intent carries room room-1 and period p-1, and room-1 must then appear in the list
        // request.
        Activity screen = Robolectric.buildActivity(QuestionActivity.class,
                QuestionActivity.createIntent(RuntimeEnvironment.getApplication(), "room-1", "p-1", "Room", false)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_question_conversation);
        // The list and the remaining-count request finish independently, so the wait covers both
        // before any assertion runs.
        LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && !api.requestsTo("remainCount").isEmpty());

        assertEquals(2, list.getAdapter().getItemCount());
        // The question list is fetched with a request body rather than a query, and that body
        // holds both the room and the logged-in username.
        String body = api.bodyOf("listById");
        assertTrue(body, body.contains("room-1") && body.contains("asker"));
        // The count text is set after its own reply is handled, so it gets a separate wait.
        LocalApi.await(() -> "3次机会".contentEquals(((TextView) screen.findViewById(R.id.tv_live_question_num)).getText()));
        assertEquals("3次机会", ((TextView) screen.findViewById(R.id.tv_live_question_num)).getText().toString());
    }

    /** The room's comments come in sequence order without voice messages; a sent comment shows at once. */
    @Test
    public void commentsAreListedAndSent() {
        // The reply lists sequences 3, 2 and 1, and 2 is a voice message. The view should show
        // only the text messages first and third, in rising sequence order.
        api.reply("userPermission/viewAndInteract", "{\"code\":1,\"data\":["
                + "{\"sequenceNo\":3,\"messageType\":\"text\",\"message\":\"third\"},"
                + "{\"sequenceNo\":2,\"messageType\":\"voice\",\"message\":\"spoken\"},"
                + "{\"sequenceNo\":1,\"messageType\":\"text\",\"message\":\"first\"}]}");
        api.reply("android/room-1/send.json", "{\"code\":0}");
        Calls view = new Calls();
        CommentsPresenter presenter = new CommentsPresenter(new NewLiveRepository(), view.as(CommentsView.class));
        presenter.loadComments("room-1", 0, "");
        LocalApi.await(() -> view.called("showComments"));

        @SuppressWarnings("unchecked")
        List<NewLiveComment> shown = (List<NewLiveComment>) view.argsOf("showComments")[0];
        assertEquals(2, shown.size());
        assertEquals("first", shown.get(0).getContent());
        assertEquals("third", shown.get(1).getContent());

        // The sent comment is read from the view straight away, without waiting. It is therefore
        // added locally before the server's send reply comes back.
        presenter.sendComment("room-1", "hello");
        NewLiveComment mine = (NewLiveComment) view.argsOf("addCommentToList")[0];
        assertEquals("hello", mine.getContent());
        // The send request itself happens in the background, so its body is only checked once it
        // has arrived.
        LocalApi.await(() -> api.bodyOf("room-1/send.json") != null);
        String sent = api.bodyOf("room-1/send.json");
        assertTrue(sent, sent.contains("hello"));
    }
}
