/*
 * Robolectric tests cover the message centre screens, the unread red dot counter, system message
 * paging and read marking, and the push settings presenter, with a LocalApi server answering for
 * every service type. setUp signs in a user whose token must appear in query strings or request
 * bodies. Activities are checked through Shown.texts, whose result the assertions read as
 * displayed text with lines joined by newlines. Presenters are checked through Calls recordings,
 * whose calls list holds the callback names in the order they came.
 */
package com.soltetec.newstar.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.User;
import com.sina.ggt.httpprovider.data.me.message.PushMessageResult;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.message.Intelligent.StockMessageActivity;
import com.soltetec.newstar.module.message.reddot.RedDotManager;
import com.soltetec.newstar.module.message.setting.MessageSettingActivity;
import com.soltetec.newstar.module.message.sign.SignMessageActivity;
import com.soltetec.newstar.module.message.setting.MessageSettingPresenter;
import com.soltetec.newstar.module.message.setting.MessageSettingView;
import com.soltetec.newstar.module.message.system.SystemMessageActivity;
import com.soltetec.newstar.module.message.system.SystemMessagePresenter;
import com.soltetec.newstar.module.message.system.SystemMessageView;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.Shown;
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
 * The message centre: the unread dot, the system message list that marks all read, and
 * the push settings, with the app's services pointed at a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class MessageJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        // Any path without a canned reply gets status 404 with an empty JSON object, so screens
        // that call other services can still finish loading.
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
        User user = new User();
        user.token = "user-token";
        user.username = "u1";
        UserHelper.getInstance().onLogin(user, false);
    }

    /** The message centre shows the newest unread system message with its dot; tapping the row opens the system message list. */
    @Test
    public void messageCentreShowsTheNewestSystemMessageAndOpensTheList() {
        // The count reply also carries the newest message, m1 titled T, which the centre shows as
        // its preview.
        api.reply("ipo/no/read/count", "{\"code\":1,\"total\":2,\"data\":[{\"id\":\"m1\",\"messageTitle\":\"T\",\"createTime\":1710331800000}]}");
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class,
                MessageCenterActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View row = centre.findViewById(R.id.layout_system_message);
        TextView preview = row.findViewById(R.id.message);
        // contentEquals is used because getText returns a CharSequence, not a String.
        LocalApi.await(() -> "T".contentEquals(preview.getText()));

        assertEquals("T", preview.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_msg_number).getVisibility());
        assertTrue(api.requestsTo("ipo/no/read/count").get(0).contains("token=user-token"));
        row.performClick();
        // Waits until the row tap has started the system message list.
        LocalApi.awaitStarted(SystemMessageActivity.class);
    }

    /** Unread system messages light the dot; opening the list shows them, marks all read and clears the dot. */
    @Test
    public void unreadDotThenSystemListMarksAllRead() {
        // Worked example: a total of 2 unread messages still counts as one red dot, because the
        // count is of dots, not of messages.
        api.reply("ipo/no/read/count", "{\"code\":1,\"total\":2}");
        RedDotManager.refreshRedDots();
        LocalApi.await(() -> RedDotManager.getRedDotCount() == 1);
        assertEquals(1, RedDotManager.getRedDotCount());

        api.reply("ipo/defined/list", "{\"code\":1,\"data\":[{\"id\":\"m1\",\"messageTitle\":\"T\"}]}");
        api.reply("ipo/set/read/message", "{\"code\":1}");
        Calls view = new Calls();
        // Refreshing loads the list and then posts the mark-read request, after which the dot
        // count returns to 0.
        new SystemMessagePresenter(null, view.as(SystemMessageView.class)).refresh(true);
        LocalApi.await(() -> RedDotManager.getRedDotCount() == 0);

        @SuppressWarnings("unchecked")
        List<PushMessageResult.PushMessageBean> shown = (List<PushMessageResult.PushMessageBean>) view.argsOf("replaceNews")[0];
        assertEquals("T", shown.get(0).messageTitle);
        String list = api.requestsTo("ipo/defined/list").get(0);
        // The trailing & keeps pageNo=1 from matching pageNo=10 and higher.
        assertTrue(list, list.contains("pageNo=1&") && list.contains("token=user-token"));
        // The mark-read request carries the token in its body, not in the URL.
        assertTrue(api.bodyOf("set/read/message").contains("token=user-token"));
        assertEquals(0, RedDotManager.getRedDotCount());
    }

    /** Paging: after page 1 the next load asks page 2; a short page ends loading; a failed first load shows the error. */
    @Test
    public void systemListPagingAndError() {
        // A one-item page counts as short, so the second load (pageNo=2, given the same reply)
        // appends its item and then reports showNoMore.
        api.reply("ipo/defined/list", "{\"code\":1,\"data\":[{\"id\":\"m1\"}]}");
        Calls view = new Calls();
        SystemMessagePresenter presenter = new SystemMessagePresenter(null, view.as(SystemMessageView.class));
        presenter.refresh(true);
        LocalApi.await(() -> view.called("replaceNews"));
        presenter.loadMore();
        LocalApi.await(() -> view.called("showNoMore"));
        assertTrue(view.calls.toString(), view.called("appendNews"));
        List<String> pages = api.requestsTo("ipo/defined/list");
        // Exactly two list requests are made: refresh plus one loadMore, with no further page
        // after the short one.
        assertEquals(2, pages.size());
        assertTrue(pages.get(1), pages.get(1).contains("pageNo=2&"));

        // An unparsable body on a first load must reach showError on a fresh presenter.
        api.reply("ipo/defined/list", "not json");
        Calls failed = new Calls();
        new SystemMessagePresenter(null, failed.as(SystemMessageView.class)).refresh(true);
        LocalApi.await(() -> failed.called("showError"));
        assertTrue(failed.calls.toString(), failed.called("showError"));
    }

    /** A first load that the service refuses (code 0) shows the error, not an endless loading page. */
    @Test
    public void refusedFirstLoadShowsTheError() {
        api.reply("ipo/defined/list", "{\"code\":0,\"msg\":\"busy\"}");
        Calls view = new Calls();
        new SystemMessagePresenter(null, view.as(SystemMessageView.class)).refresh(true);
        LocalApi.await(() -> view.called("showError"));
        assertTrue(view.calls.toString(), view.called("showError"));
    }

    /** Push settings: the stored switches are shown; switching sends all three flags; a failed load shows the defaults. */
    @Test
    public void pushSettingsLoadAndUpdate() {
        // The stored flags noon 1, evening 0 and weekly 1 must reach renderSettings, checked
        // through the text of the argument.
        api.reply("queryPushStatus", "{\"code\":1,\"data\":{\"isNoon\":1,\"isEvening\":0,\"isWeekly\":1}}");
        Calls view = new Calls();
        MessageSettingPresenter presenter = new MessageSettingPresenter(view.as(MessageSettingView.class));
        presenter.loadSettings();
        LocalApi.await(() -> view.called("renderSettings"));
        assertTrue(view.calls.toString(), String.valueOf(view.argsOf("renderSettings")[0]).contains("isNoon=1, isEvening=0, isWeekly=1"));

        api.reply("updatePushStatus", "{\"code\":1}");
        // The arguments are noon, evening and weekly in that order, as the query check below
        // confirms.
        presenter.updateSettings(0, 1, 1);
        // No view callback is awaited for the update, so the test waits for the request itself to
        // be recorded.
        LocalApi.await(() -> !api.requestsTo("updatePushStatus").isEmpty());
        String update = api.requestsTo("updatePushStatus").get(0);
        assertTrue(update, update.contains("isNoon=0") && update.contains("isEvening=1") && update.contains("isWeekly=1"));

        // An unparsable status reply must make the presenter render the default settings.
        api.reply("queryPushStatus", "not json");
        Calls failed = new Calls();
        new MessageSettingPresenter(failed.as(MessageSettingView.class)).loadSettings();
        LocalApi.await(() -> failed.called("renderDefaultSettings"));
        assertTrue(failed.calls.toString(), failed.called("renderDefaultSettings"));
    }

    /** The lists behind the centre: system messages show as rows with the footer; the sign-in benefits list shows its articles. */
    @Test
    public void systemAndSignInListsShowTheirRows() {
        // m1 has both title and content and m2 only a title, so the shown text must hold m1's
        // title and content on adjacent lines.
        api.reply("ipo/defined/list", "{\"code\":1,\"data\":[{\"id\":\"m1\",\"messageTitle\":\"维护通知\",\"messageContent\":\"今晚维护\"},"
                + "{\"id\":\"m2\",\"messageTitle\":\"新功能上线\"}]}");
        // stockList is sent as a JSON string holding an empty array, not as an array.
        api.reply("sign/news/getNewsList", "{\"code\":1,\"data\":[{\"newsId\":\"a1\",\"title\":\"签到领好礼\",\"stockList\":\"[]\"},{\"newsId\":\"a2\",\"title\":\"连续签到七天\",\"stockList\":\"[]\"}]}");
        SystemMessageActivity system = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        // Waiting for the second title makes sure both rows and the footer have been drawn before
        // the text is read.
        LocalApi.await(() -> Shown.texts(system).contains("新功能上线"));
        String shown = Shown.texts(system);
        assertTrue(shown, shown.contains("维护通知\n今晚维护") && shown.contains("点击查看更多内容") && shown.contains("没有更多了"));

        SignMessageActivity sign = Robolectric.buildActivity(SignMessageActivity.class).setup().get();
        LocalApi.await(() -> Shown.texts(sign).contains("连续签到七天"));
        assertTrue(Shown.texts(sign), Shown.texts(sign).contains("签到领好礼"));
    }

    /** The stock-alert screen's "设置" opens the push settings, whose three named switches follow the stored flags. */
    @Test
    public void stockAlertSettingsShowTheSwitches() {
        api.reply("queryPushStatus", "{\"code\":1,\"data\":{\"isNoon\":1,\"isEvening\":0,\"isWeekly\":1}}");
        // The title is shown without waiting; the settings reply is only needed once the settings
        // screen loads.
        StockMessageActivity alerts = Robolectric.buildActivity(StockMessageActivity.class).setup().get();
        assertTrue(Shown.texts(alerts), Shown.texts(alerts).contains("智能看盘"));
        alerts.findViewById(R.id.tv_title_right).performClick();
        // awaitStarted returns the intent the tap started, and that intent is used to build the
        // settings screen.
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class,
                LocalApi.awaitStarted(MessageSettingActivity.class)).setup().get();
        android.widget.CheckBox evening = settings.findViewById(R.id.cb_switch_evening);
        // The noon box turns checked only after the settings reply is applied; the evening and
        // weekly checks that follow match flags 0 and 1.
        LocalApi.await(() -> ((android.widget.CheckBox) settings.findViewById(R.id.cb_switch_noon)).isChecked());
        assertTrue(Shown.texts(settings), Shown.texts(settings).contains("午评解读\n超级晚报\n自选周报"));
        assertTrue(!evening.isChecked() && ((android.widget.CheckBox) settings.findViewById(R.id.cb_switch_weekly)).isChecked());
    }
}
