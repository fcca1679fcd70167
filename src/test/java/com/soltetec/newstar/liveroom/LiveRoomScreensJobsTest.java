/*
 * setUp starts a LocalApi for six server types and points the online config at it. It also answers
 * the teacher lookups every test needs and logs out any user left signed in. Tests add their own
 * replies and call signIn when a login is needed, and tearDown stops the server. Screens are built
 * either as real activities from their companion intents or as fragments hosted in a bare
 * FragmentActivity. Tests then poll with LocalApi.await until network results show. texts, find
 * and checkPanel read state back from the view and fragment trees. floatView reaches the floating
 * window's private view by reflection. Requests are checked as strings in api.requests, so tests
 * can assert their paths, parameters and order.
 */
package com.soltetec.newstar.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.library.onlineconfig.OnlineConfigManager;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.NewPreviousVideo;
import com.sina.ggt.httpprovider.data.NewRoomVideo;
import com.soltetec.newstar.liveroom.livemain.LiveRoomMainFragment;
import com.soltetec.newstar.liveroom.livemain.LiveRoomPresenter;
import com.soltetec.newstar.liveroom.livemain.LiveRoomView;
import com.soltetec.newstar.liveroom.livemain.TeacherInfoDialogFragment;
import com.soltetec.newstar.liveroom.support.widget.FloatVideoWindow;
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity;
import com.soltetec.newstar.module.me.login.LoginActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.sina.ggt.httpprovider.data.User;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.Shown;
import com.soltetec.newstar.testing.TestNBApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import launcher.RouteTableShadow;

/**
 * The live room jobs against the live, stock, banner and course services served locally: the video
 * live room (teacher, chat history, notice, teacher card, sending), the popular live room
 * (course check, then the room by its state) and the floating video window.
 * User and service values reach the live module through the ARouter route tables, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class, shadows = RouteTableShadow.class,
        instrumentedPackages = "com.alibaba.android.arouter.utils")
public class LiveRoomScreensJobsTest {

    /**
     * The teacher detail reply. Its name is what the teacher label and the teacher card show, and
     * its introduction is what the card shows below the name.
     */
    private static final String TEACHER = "{\"code\":1,\"data\":{\"id\":\"t1\",\"name\":\"Teacher One\",\"concernCount\":12,"
            + "\"introduction\":\"Ten years of trading\"}}";

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.NEW_LIVE, ServerType.NEW_STOCK, ServerType.LIVE_OTHER, ServerType.BANNER,
                ServerType.TextLiveHistory, ServerType.VIDEO_DEDINATION);
        OnlineConfigManager.getInstance().setBaseUrl(api.url("config"));
        // The room-to-teacher lookup names teacher t1, whose details then come from
        // author/detailByToken. Both are set for every test, since every room screen asks for its
        // teacher.
        api.reply("getTeachersByRoomId", "{\"code\":1,\"data\":[{\"teacherNo\":\"t1\"}]}");
        api.reply("author/detailByToken", TEACHER);
        // UserHelper is a shared singleton, so a login left by an earlier test would send guest
        // paths, such as following the teacher, down the signed-in branch.
        if (UserHelper.getInstance().isLogin()) {
            UserHelper.getInstance().logout();
        }
    }

    /** A user who is already signed in (the course check asks for one). */
    private static void signIn() {
        // The token is what later appears in requests, as the isOwn?token=user-token check relies
        // on.
        User user = new User();
        user.token = "user-token";
        user.uid = "u1";
        user.nickname = "Neo";
        UserHelper.getInstance().onLogin(user, false);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Builds a room whose room and video are both in the live state, with room id r1 and period
     * p1. These two values reappear in the chat history path and in the floating window's reopen
     * intent.
     */
    private static NewLiveRoom livingVideoRoom() {
        NewLiveRoom room = new NewLiveRoom();
        room.setRoomId("r1");
        room.setTitle("Morning live");
        room.setRoomType(NewLiveRoom.STATUS_LIVE);
        room.setOnlineUser(88);
        NewPreviousVideo period = new NewPreviousVideo();
        period.setPeriodNo("p1");
        room.setPeriodBean(period);
        NewRoomVideo video = new NewRoomVideo();
        video.setStatus(NewLiveRoom.STATUS_LIVE);
        video.setType(NewLiveRoom.LIVE_ING);
        room.setRoomVideo(video);
        return room;
    }

    /** Every text shown under the view, one per line. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // RecyclerView creates its rows only during layout, so without a fixed 1080 by 1920
        // measure and layout its rows would be missing and their text not collected.
        if (view instanceof RecyclerView) {
            // The placeholder layouts give lists no height of their own: laid out as a phone screen.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        // Only the view's own visibility is checked, so text inside a hidden parent group is still
        // collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * A living video room shows its teacher, the chat history (no voice) with the system
     * notice; tapping the teacher opens the teacher card, and following as a guest asks to log in.
     */
    @Test
    public void videoRoomShowsTeacherChatAndTeacherCard() throws Exception {
        // The history holds one text message and one voice message. The voice one must not reach
        // the chat list.
        api.reply("room/all/list", "{\"code\":1,\"list\":[{\"messageType\":\"text\",\"message\":\"Good morning\",\"nickName\":\"Ann\"},"
                + "{\"messageType\":\"voice\",\"message\":\"voice-message\"}]}");
        // This reply is the notice text, which the chat list shows after a fixed prefix, as
        // asserted below.
        api.reply("config/analysis", "{\"code\":1,\"data\":\"Be polite\"}");
        api.reply("activities/all", "{\"code\":1,\"data\":[]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The room fragment is hosted in a bare FragmentActivity. commitNow attaches it
        // synchronously, so requireView works on the next line.
        LiveRoomMainFragment fragment = LiveRoomMainFragment.Companion.newInstance("home", livingVideoRoom(), false, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView teacher = fragment.requireView().findViewById(R.id.tv_teacher);
        // The teacher name and the notice come from separate requests, so the wait is on both
        // before anything is read.
        LocalApi.await(() -> "Teacher One".contentEquals(teacher.getText()) && texts(fragment.requireView()).contains("Be polite"));

        String shown = texts(fragment.requireView());
        assertEquals("Teacher One", teacher.getText().toString());
        // A chat row shows the nickname followed by a full-width colon. The notice row shows its
        // fixed prefix.
        assertTrue(shown, shown.contains("Ann：") && shown.contains("Good morning") && shown.contains("系统公告：Be polite"));
        assertFalse(shown, shown.contains("voice-message"));
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.fl_chat_list).getVisibility());
        // The chat history path is built from the room id r1 given by livingVideoRoom.
        assertTrue(api.requests.toString(), api.requests.toString().contains("room/all/list/android/r1/down.json"));

        teacher.performClick();
        // The card is added to the fragment's child manager under a tag and may land after the
        // click returns, hence the wait.
        LocalApi.await(() -> fragment.getChildFragmentManager().findFragmentByTag("TeacherInfoDialogFragment") != null);
        Fragment card = fragment.getChildFragmentManager().findFragmentByTag("TeacherInfoDialogFragment");
        assertTrue(card instanceof TeacherInfoDialogFragment);
        View cardView = card.requireView();
        assertEquals("Teacher One", ((TextView) cardView.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("Ten years of trading", ((TextView) cardView.findViewById(R.id.tv_teacher_introduce)).getText().toString());
        // A guest sees the not-yet-followed label on the follow button.
        assertEquals("关注", ((TextView) cardView.findViewById(R.id.tv_concern_teacher)).getText().toString());

        cardView.findViewById(R.id.tv_concern_teacher).performClick();
        // As a guest, following starts the login screen from the host activity.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull("following as a guest opened no login", login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // A typed message is sent; the input bar stays (its panel's params are a LinearLayout's)
        signIn();
        // The send reply is set only now, after signIn, so this part runs as a signed-in user.
        api.reply("/send.json", "{\"code\":1}");
        android.widget.EditText input = fragment.requireView().findViewById(R.id.et_input_comment);
        input.setText("Hello teacher");
        fragment.requireView().findViewById(R.id.tv_submit).performClick();
        LocalApi.await(() -> api.requests.toString().contains("r1/send.json"));
        assertTrue(api.requests.toString(), api.requests.toString().contains("Hello teacher"));
        // After a send, the input is emptied and stays on screen.
        assertEquals("", input.getText().toString());
    }

    /** Rules: a sent message shows at once; a refusal for speaking too often, or with no reason, is told apart. */
    @Test
    public void sentMessageShowsAndRefusalsAreExplained() throws Exception {
        // Calls records a LiveRoomView. calls holds the name of each view method called, and args
        // holds that call's arguments at the same index.
        signIn();
        Calls recorded = new Calls();
        List<String> calls = recorded.calls;
        List<Object[]> args = recorded.args;
        LiveRoomPresenter presenter = new LiveRoomPresenter(recorded.as(LiveRoomView.class));
        api.reply("/send.json", "{\"code\":-5,\"msg\":\"slow down\"}");
        // appendComment is read right after sendComment, before any wait, so the comment reaches
        // the view before the server answers.
        presenter.sendComment("r1", "Hello teacher", "p1");
        assertEquals("Hello teacher", ((NewLiveComment) args.get(calls.indexOf("appendComment"))[0]).getContent());
        // The -5 reply carries its own msg, yet the toast is the app's fixed too-often text, not
        // "slow down".
        LocalApi.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您发言太频繁了，休息一下吧～", ShadowToast.getTextOfLatestToast());
        String sent = api.requests.stream().filter(r -> r.contains("/send.json")).findFirst().orElse("none");
        // The send is a POST to the message path with the room id in it, and the request also
        // carries the text and the period p1.
        assertTrue(sent, sent.startsWith("POST /new-live/api/v1/message/android/r1/send.json") && sent.contains("Hello teacher")
                && sent.contains("p1"));

        // Code -2 with an empty msg maps to a different fixed text. The wait is on that exact
        // text, since the previous toast is still the latest until then.
        api.reply("/send.json", "{\"code\":-2,\"msg\":\"\"}");
        presenter.sendComment("r1", "Again", "p1");
        LocalApi.await(() -> "系统升级中，暂时无法发言".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("系统升级中，暂时无法发言", ShadowToast.getTextOfLatestToast());
    }

    /** After the course check grants the room, an ended room is loaded with its teacher and shows the finished-live page. */
    @Test
    public void popularRoomChecksTheCourseThenShowsTheRoom() throws Exception {
        signIn();
        // The course check grants access, and roomType 3 in the room reply leads to the ended-live
        // page and the status string "jieshu" asserted below.
        api.reply("userPermission/isOwn", "{\"code\":1,\"data\":true}");
        api.reply("getRoomByRoomNo", "{\"code\":1,\"data\":{\"roomId\":\"r1\",\"title\":\"Evening\",\"roomType\":3,"
                + "\"periodBean\":{\"periodNo\":\"p1\"}}}");
        Intent intent = PopularLiveRoomActivity.Companion.createIntent(TestNBApplication.getInstance(), "home", "r1", "p1");
        PopularLiveRoomActivity activity = Robolectric.buildActivity(PopularLiveRoomActivity.class, intent).setup().get();
        LocalApi.await(() -> find(activity, LiveRoomCompleteFragment.class) != null);

        assertNotNull(api.requests.toString(), find(activity, LiveRoomCompleteFragment.class));
        String requests = api.requests.toString();
        // The course check carries the token set by signIn as a query parameter.
        assertTrue(requests, requests.contains("userPermission/isOwn?token=user-token") && requests.contains("r1"));
        assertTrue(requests, requests.contains("getRoomByRoomNo/r1.json?periodNo=p1"));
        // Comparing positions in the joined request log proves the course check was sent before
        // the room lookup.
        assertTrue(requests, requests.indexOf("isOwn") < requests.indexOf("getRoomByRoomNo"));
        assertEquals("jieshu", activity.getStatus());
    }

    /** Rules: no room is an error page whose close ends it; a refused course shows the check panel; a closed course ends the screen. */
    @Test
    public void popularRoomWithoutRoomOrAccess() throws Exception {
        // With no room id and no period, the screen shows its error page and sends neither the
        // course check nor the room lookup.
        Intent none = PopularLiveRoomActivity.Companion.createIntent(TestNBApplication.getInstance(), "home", null, null);
        PopularLiveRoomActivity empty = Robolectric.buildActivity(PopularLiveRoomActivity.class, none).setup().get();
        empty.findViewById(R.id.aiv_close).performClick();
        assertTrue(empty.isFinishing());
        assertFalse(api.requests.toString(), api.requests.toString().contains("isOwn") || api.requests.toString().contains("getRoomByRoomNo"));

        signIn();
        // Code 1 with data false is a refusal. The course-check panel shows, the screen stays
        // open, and the room is never fetched.
        api.reply("userPermission/isOwn", "{\"code\":1,\"data\":false}");
        Intent intent = PopularLiveRoomActivity.Companion.createIntent(TestNBApplication.getInstance(), "home", "r2", null);
        PopularLiveRoomActivity refused = Robolectric.buildActivity(PopularLiveRoomActivity.class, intent).setup().get();
        LocalApi.await(() -> checkPanel(refused) != null && checkPanel(refused).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, checkPanel(refused).getVisibility());
        assertFalse(refused.isFinishing());
        assertFalse(api.requests.toString(), api.requests.toString().contains("getRoomByRoomNo"));

        // Code -2101 ends the screen instead of showing the panel. The same r2 intent is reused,
        // with only the reply changed.
        api.reply("userPermission/isOwn", "{\"code\":-2101,\"data\":false}");
        PopularLiveRoomActivity closed = Robolectric.buildActivity(PopularLiveRoomActivity.class, intent).setup().get();
        LocalApi.await(closed::isFinishing);
        assertTrue(closed.isFinishing());
    }

    /** The panel of the course-check dialog. */
    private static View checkPanel(FragmentActivity activity) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("CourseDetailFragment");
        // Returns null while the dialog is absent or its view is not yet created, so the await
        // above can poll it safely.
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.ll_check_dialog);
    }

    /**
     * Searches only the activity's top-level fragments. Child fragments are not found here, which
     * is why later tests look inside the page's child manager themselves.
     */
    private static Fragment find(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    /** A live room goes on in the floating window; its recover button reopens the room and closes the window. */
    @Test
    public void floatingWindowReopensTheRoom() throws Exception {
        // The host activity gives the window a context, and its shadow records the activity the
        // recover button starts.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        FloatVideoWindow window = FloatVideoWindow.getInstance();
        window.setContext(host.get());
        window.playLiveRoom("http://localhost/live.flv", "", livingVideoRoom(), null);
        assertTrue(window.isAttached());
        assertEquals("http://localhost/live.flv", window.getVideoUrl());

        View floatView = floatView(window);
        // The window's view is added through the main looper, so it is idled before
        // isAttachedToWindow is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(floatView.isAttachedToWindow());
        floatView.findViewById(R.id.layer_recover).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(window.isAttached());
        assertFalse(floatView.isAttachedToWindow());
        // The reopen intent carries room id r1 and period p1 from livingVideoRoom, plus the flag
        // marking the return from the floating window.
        Intent reopen = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(VideoRoomMainActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("r1", reopen.getStringExtra("room_id"));
        assertEquals("p1", reopen.getStringExtra("period_no"));
        assertTrue(reopen.getBooleanExtra("is_from_float_window", false));

        // The close button ends the window without opening anything.
        window.playLiveRoom("http://localhost/live.flv", "", livingVideoRoom(), null);
        // Playing again re-attaches the window, so the close button is tested on a fresh view.
        floatView(window).findViewById(R.id.iv_close).performClick();
        assertFalse(window.isAttached());
        assertNull(shadowOf(host.get()).getNextStartedActivity());
        window.destroy();
    }

    /** The window's own view, as it put it on the window manager. */
    private static View floatView(FloatVideoWindow window) throws ReflectiveOperationException {
        // Reads the private floatView field by reflection, so renaming that field breaks this
        // helper.
        java.lang.reflect.Field field = FloatVideoWindow.class.getDeclaredField("floatView");
        field.setAccessible(true);
        return (View) field.get(window);
    }

    /**
     * A video in the live state with an active URL. It is shared by the period, the room video and
     * the replay replies.
     */
    private static final String VIDEO = "\"roomVideo\":{\"status\":1,\"videoActive\":1,\"config\":{\"liveVideoUrl\":\"http://localhost/live.flv\"}}";
    /**
     * roomType 1 is the live case. Later tests replace it with 0 for the reserve page and 3 for
     * the ended page, so the rest of the reply stays the same.
     */
    private static final String ROOM = "{\"code\":1,\"data\":{\"roomNo\":\"r1\",\"roomName\":\"Morning live\",\"roomType\":1,\"onlineUser\":88,"
            + "\"periodBean\":{\"periodNo\":\"p1\",\"periodName\":\"Chips today\",\"createTime\":1000," + VIDEO + "},"
            + "\"roomVideoBean\":{\"status\":1,\"videoActive\":1,\"config\":{\"liveVideoUrl\":\"http://localhost/live.flv\"}}}}";

    /** The video live room as the home page's hot-live card opens it: the room pager fills the screen and holds the room's page with its page container. */
    @Test
    public void videoRoomOpensFromTheCard() throws Exception {
        signIn();
        api.reply("userPermission/isOwn", "{\"code\":1,\"data\":true}");
        api.reply("getRoomByRoomNo", ROOM);
        api.reply("past/living/video", "{\"code\":1,\"data\":[{\"periodNo\":\"p1\",\"periodName\":\"Chips today\",\"createTime\":1000," + VIDEO + "}]}");
        // The source string "main_broadcast_card" is the one the hot-live card passes.
        Intent intent = VideoRoomMainActivity.Companion.buildIntent(TestNBApplication.getInstance(), "main_broadcast_card", "r1", "p1");
        VideoRoomMainActivity activity = Robolectric.buildActivity(VideoRoomMainActivity.class, intent).setup().get();
        androidx.viewpager2.widget.ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // The wait is on the page fragment existing and on its view being created, since the pager
        // adds the page after its adapter binds.
        LocalApi.await(() -> find(activity, com.soltetec.newstar.liveroom.videoroom.fragment.VideoRoomMainFragment.class) != null
                && find(activity, com.soltetec.newstar.liveroom.videoroom.fragment.VideoRoomMainFragment.class).getView() != null);
        Shown.texts(activity);

        // The room reply names one room, so the pager holds one page. Its height must equal the
        // 1920 screen height for it to fill the screen.
        assertEquals(1, pager.getAdapter().getItemCount());
        assertEquals(1920, pager.getHeight());
        Fragment page = find(activity, com.soltetec.newstar.liveroom.videoroom.fragment.VideoRoomMainFragment.class);
        assertNotNull(page.requireView().findViewById(R.id.fragment_container));
    }

    /** The back key on a room's reserve page leaves the room, as the page's close button does. */
    @Test
    public void backKeyLeavesTheReservePage() throws Exception {
        signIn();
        api.reply("userPermission/isOwn", "{\"code\":1,\"data\":true}");
        // Only roomType changes, to 0, which leads to the reserve page.
        api.reply("getRoomByRoomNo", ROOM.replace("\"roomType\":1", "\"roomType\":0"));
        api.reply("past/living/video", "{\"code\":1,\"data\":[{\"roomNo\":\"r1\",\"periodNo\":\"p1\",\"periodName\":\"Chips today\",\"createTime\":1000," + VIDEO + "}]}");
        Intent intent = VideoRoomMainActivity.Companion.buildIntent(TestNBApplication.getInstance(), "main_broadcast_card", "r1", "p1");
        VideoRoomMainActivity activity = Robolectric.buildActivity(VideoRoomMainActivity.class, intent).setup().get();
        // await returns whether its condition became true, so the result is asserted with the
        // request log as the failure message.
        assertTrue(api.requests.toString(), LocalApi.await(() -> {
            Fragment page = find(activity, com.soltetec.newstar.liveroom.videoroom.fragment.VideoRoomMainFragment.class);
            return page != null && page.isAdded() && page.getChildFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof LiveRoomReserveFragment);
        }));
        assertFalse(activity.isFinishing());

        // onKeyDown is called directly with a back key-down event. isFinishing must then be true
        // with no looper idle.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
    /** 往期视频 on a room's ended page opens the room's list of earlier videos. */
    @Test
    public void previousVideoOpensTheHistoryList() throws Exception {
        signIn();
        api.reply("userPermission/isOwn", "{\"code\":1,\"data\":true}");
        // Only roomType changes, to 3, which leads to the ended-live page.
        api.reply("getRoomByRoomNo", ROOM.replace("\"roomType\":1", "\"roomType\":3"));
        api.reply("past/living/video", "{\"code\":1,\"data\":[{\"roomNo\":\"r1\",\"periodNo\":\"p1\",\"periodName\":\"Chips today\",\"createTime\":1000," + VIDEO + "}]}");
        Intent intent = VideoRoomMainActivity.Companion.buildIntent(TestNBApplication.getInstance(), "main_broadcast_card", "r1", "p1");
        VideoRoomMainActivity activity = Robolectric.buildActivity(VideoRoomMainActivity.class, intent).setup().get();
        // The supplier searches again on each call, because the ended page sits in the room page's
        // child manager and may appear only after the room loads.
        java.util.function.Supplier<Fragment> ended = () -> {
            Fragment page = find(activity, com.soltetec.newstar.liveroom.videoroom.fragment.VideoRoomMainFragment.class);
            return page == null || !page.isAdded() ? null : page.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof LiveRoomCompleteFragment && f.getView() != null).findFirst().orElse(null);
        };
        assertTrue(api.requests.toString(), LocalApi.await(() -> ended.get() != null));

        ended.get().requireView().findViewById(R.id.clPreviousVideo).performClick();
        // The dialog is shown through a fragment transaction, so the main looper is idled before
        // the tag lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("VideoHistoryDialog"));
    }
}
