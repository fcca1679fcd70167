package com.soltetec.newstar.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.os.Looper;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.User;
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem;
import com.sina.ggt.httpprovider.data.me.invitationcode.InvitationCodeData;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.me.courseassistant.CourseAssistantActivity;
import com.soltetec.newstar.module.me.courseassistant.UserServiceActivity;
import com.soltetec.newstar.module.me.setting.textsize.BottomTextSizeDialog;
import com.soltetec.newstar.module.me.setting.textsize.TextSizeEvent;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.me.bind.BindPhonePresenter;
import com.soltetec.newstar.module.me.bind.BindPhoneView;
import com.soltetec.newstar.module.me.focus.MyFocusModelImpl;
import com.soltetec.newstar.module.me.focus.MyFocusPresenter;
import com.soltetec.newstar.module.me.focus.MyFocusView;
import com.soltetec.newstar.module.me.home.MeModel;
import com.soltetec.newstar.module.me.home.MePresenter;
import com.soltetec.newstar.module.me.home.MeView;
import com.soltetec.newstar.module.me.invitationcode.InvitationCodeViewModel;
import com.soltetec.newstar.module.me.login.LoginModel;
import com.soltetec.newstar.module.me.login.LoginPresenter;
import com.soltetec.newstar.module.me.login.LoginView;
import com.soltetec.newstar.module.me.setting.SettingModel;
import com.soltetec.newstar.module.me.setting.SettingPresenter;
import com.soltetec.newstar.module.me.setting.SettingView;
import com.soltetec.newstar.module.me.userinfo.ChangeNickNameModel;
import com.soltetec.newstar.module.me.userinfo.ChangeNickNamePresenter;
import com.soltetec.newstar.module.me.userinfo.ChangeNickNameView;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.sharesdk.WechatUserInfo;
import com.soltetec.newstar.testing.Calls;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The account and "Me" jobs through their presenters and models, with the app's services pointed
 * at a local server: SMS and WeChat login, phone binding, the Me page count, nickname, logout,
 * follows, invitation code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class)
public class MeJobsTest {

    private LocalApi api;

    private static final String USER = "{\"uid\":\"u1\",\"token\":\"user-token\",\"username\":\"u1\",\"nickname\":\"Nick\",\"phone\":\"13800138000\"";

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
        if (UserHelper.getInstance().isLogin()) {
            UserHelper.getInstance().logout();
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String app(int resId) {
        return NBApplication.getInstance().getString(resId);
    }

    /** Job 7: the code request's token goes with the delayed SMS login, which signs the user in. */
    @Test
    public void smsCodeThenLoginSignsTheUserIn() {
        api.reply("captcha/sms/freesend", "{\"code\":1,\"token\":\"sms-token\"}");
        api.reply("sms/login", "{\"code\":1,\"data\":" + USER + ",\"md5Phone\":\"x\"}}");
        Calls view = new Calls().answer("getPhone", "13800138000").answer("getVerifyCode", "123456");
        LoginPresenter presenter = new LoginPresenter(activity, new LoginModel(), view.as(LoginView.class));

        presenter.requestVerifyCode();
        LocalApi.await(() -> view.first("onVerifyCodeSent") != null);
        presenter.loginWithPhone(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        LocalApi.await(() -> view.first("finishView") != null);

        assertNotNull(view.calls.toString(), view.first("finishView"));
        assertEquals(1, api.requestsTo("sms/login").size());
        String body = api.bodyOf("sms/login");
        assertTrue(body, body.contains("phone=13800138000") && body.contains("captcha=123456") && body.contains("sms-token"));
        assertTrue(UserHelper.getInstance().isLogin());
        assertEquals("user-token", UserHelper.getInstance().getToken());
    }

    /** Job 7 rules: a bad phone or a short code sends nothing; a refused login reports the server's reason. */
    @Test
    public void loginChecksInputAndReportsRefusal() {
        Calls bad = new Calls().answer("getPhone", "1380013").answer("getVerifyCode", "123456");
        new LoginPresenter(activity, new LoginModel(), bad.as(LoginView.class)).requestVerifyCode();
        Calls shortCode = new Calls().answer("getPhone", "13800138000").answer("getVerifyCode", "12");
        new LoginPresenter(activity, new LoginModel(), shortCode.as(LoginView.class)).loginWithPhone(activity);
        assertEquals("showToast(" + app(R.string.phone_invalid) + ")", bad.first("showToast"));
        assertEquals("showToast(" + app(R.string.invalid_verify_code) + ")", shortCode.first("showToast"));
        assertTrue(api.requestsTo("captcha").isEmpty() && api.requestsTo("sms/login").isEmpty());

        api.reply("sms/login", "{\"code\":-1,\"msg\":\"验证码错误\"}");
        Calls view = new Calls().answer("getPhone", "13800138000").answer("getVerifyCode", "123456");
        new LoginPresenter(activity, new LoginModel(), view.as(LoginView.class)).loginWithPhone(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        LocalApi.await(() -> view.first("onLoginFailed") != null);
        assertNotNull(view.calls.toString(), view.first("onLoginFailed"));
        assertEquals("showToast(验证码错误)", view.calls.get(view.calls.size() - 1));
        assertFalse(UserHelper.getInstance().isLogin());
    }

    /** Job 8: an authorised WeChat user is sent to the login service; an account with no phone goes on to binding. */
    @Test
    public void weChatAuthorisationLogsInOrHandsOnToBinding() {
        api.reply("wx/login", "{\"code\":1,\"data\":" + USER + "}}");
        Calls view = new Calls();
        LoginPresenter presenter = new LoginPresenter(activity, new LoginModel(), view.as(LoginView.class));
        WechatUserInfo info = new WechatUserInfo();
        info.unionId = "union-1";
        info.openId = "open-1";
        info.nickName = "wx";
        presenter.onAuthSuccess(info);
        LocalApi.await(() -> view.first("onLoginSuccess") != null);

        String body = api.bodyOf("wx/login");
        assertTrue(body, body.contains("unionid=union-1") && body.contains("openid=open-1"));
        assertEquals("user-token", ((User) view.argsOf("onLoginSuccess")[0]).token);
        assertFalse(UserHelper.getInstance().isLogin());

        // No WeChat client here: authorising ends in the auth-error message.
        Calls noClient = new Calls();
        new LoginPresenter(activity, new LoginModel(), noClient.as(LoginView.class)).authorizeWeChat();
        LocalApi.await(() -> noClient.first("showToast") != null);
        assertEquals("showToast(登录失败,请确认是否打开了微信)", noClient.first("showToast"));
    }

    /** Job 9: the phone is merged into the WeChat account with the code's token, and the user is signed in. */
    @Test
    public void bindPhoneMergesIntoTheWeChatAccount() {
        api.reply("captcha/sms/freesend", "{\"code\":1,\"token\":\"sms-token\"}");
        api.reply("wx/mergePhone", "{\"code\":1,\"data\":" + USER + "}}");
        Calls view = new Calls().answer("getPhone", "13800138000").answer("getCode", "654321");
        BindPhonePresenter presenter = new BindPhonePresenter(activity, new LoginModel(), view.as(BindPhoneView.class));
        presenter.init("wx-token", "union-1", "weixin");

        presenter.requestCode();
        LocalApi.await(() -> view.first("startCountDown") != null);
        presenter.login();
        LocalApi.await(() -> view.first("finishPage") != null);

        assertNotNull(view.calls.toString(), view.first("finishPage"));
        String body = api.bodyOf("mergePhone");
        assertTrue(body, body.contains("token=wx-token") && body.contains("union-1") && body.contains("sms-token")
                && body.contains("654321"));
        assertTrue(UserHelper.getInstance().isLogin());
    }

    /** Job 10: the Me page shows the count of followed authors from the follow list. */
    @Test
    public void mePageShowsTheFollowCount() {
        api.reply("concern/getUserConcernList", "{\"code\":1,\"data\":{\"total\":7}}");
        Calls view = new Calls();
        new MePresenter(new MeModel(), view.as(MeView.class)).loadFocusCount();
        LocalApi.await(() -> view.first("showUnreadCount") != null);

        assertEquals("showUnreadCount(7)", view.first("showUnreadCount"));
        String focus = api.requestsTo("concern/getUserConcernList").get(0);
        assertTrue(focus, focus.contains("pageNo=0") && focus.contains("pageSize=20"));
    }

    /** Job 11: a new nickname is sent; the changed user comes back, a taken name (-4001) is told apart. */
    @Test
    public void nicknameChangeAndTakenName() {
        api.reply("nickname/change", "{\"code\":1,\"data\":" + USER.replace("Nick", "Neu") + "}}");
        Calls view = new Calls();
        ChangeNickNamePresenter presenter = new ChangeNickNamePresenter(new ChangeNickNameModel(), view.as(ChangeNickNameView.class));
        presenter.updateNickName(activity, "Neu");
        LocalApi.await(() -> view.first("onNickNameChanged") != null);
        assertEquals("Neu", ((User) view.argsOf("onNickNameChanged")[0]).nickname);
        assertTrue(api.bodyOf("nickname/change"), api.bodyOf("nickname/change").contains("nickname=Neu"));

        api.reply("nickname/change", "{\"code\":-4001,\"msg\":\"taken\"}");
        presenter.updateNickName(activity, "Alt");
        LocalApi.await(() -> view.first("onNickNameTaken") != null);
        assertNotNull(view.calls.toString(), view.first("onNickNameTaken"));
    }

    /** Job 12: logout reaches the service only for a signed-in user and closes the settings on success. */
    @Test
    public void logoutOnlyWhenSignedIn() {
        Calls view = new Calls();
        SettingPresenter presenter = new SettingPresenter(new SettingModel(), view.as(SettingView.class));
        presenter.logout();
        assertTrue(api.requestsTo("login/out").isEmpty());
        assertTrue(view.calls.isEmpty());

        User user = new User();
        user.token = "user-token";
        user.username = "u1";
        UserHelper.getInstance().onLogin(user, false);
        api.reply("token/login/out", "{\"code\":1}");
        presenter.logout();
        LocalApi.await(() -> view.first("onLogoutSuccess") != null);
        assertNotNull(view.calls.toString(), view.first("onLogoutSuccess"));
        assertTrue(api.bodyOf("login/out"), api.bodyOf("login/out").contains("token=user-token"));
    }

    /** Job 13: a short first page of follows is the last one; a failed next page only ends loading. */
    @Test
    public void followListPagesAndLoadMoreFailure() {
        api.reply("refType/getUserConcernList", "{\"code\":1,\"data\":[{\"code\":\"a1\",\"name\":\"Author\"}]}");
        Calls view = new Calls();
        MyFocusPresenter presenter = new MyFocusPresenter(new MyFocusModelImpl(HttpApiFactory.getNewStockApi()), view.as(MyFocusView.class));
        presenter.loadMyFocusList(true, "author");
        LocalApi.await(() -> view.first("showFocusPage") != null);
        @SuppressWarnings("unchecked")
        List<MyFocusItemBeanItem> page = (List<MyFocusItemBeanItem>) view.argsOf("showFocusPage")[0];
        assertEquals("Author", page.get(0).getName());
        assertEquals(true, view.argsOf("showFocusPage")[1]);
        List<String> pages = api.requestsTo("refType/getUserConcernList");
        assertTrue(pages.get(0), pages.get(0).contains("pageNo=1") && pages.get(0).contains("refType=author"));

        api.reply("refType/getUserConcernList", "{\"code\":0}");
        presenter.loadMyFocusList(false, "author");
        LocalApi.await(() -> view.first("showNoMore") != null);
        String next = api.requestsTo("refType/getUserConcernList").get(1);
        assertTrue(next, next.contains("pageNo=2"));
        assertNotNull(view.calls.toString(), view.first("showNoMore"));
    }

    /** Job 15: binding an invitation code echoes it; a repeat bind (-3) is told apart; a failed request asks to retry. */
    @Test
    public void invitationCodeBinding() throws Exception {
        User user = new User();
        user.token = "user-token";
        UserHelper.getInstance().onLogin(user, false);
        InvitationCodeViewModel model = new InvitationCodeViewModel();
        api.reply("invitation/code/user-token/bind", "{\"code\":1}");
        model.bindInvitationCode("ABC123");
        LocalApi.await(() -> model.getBindResult().getValue() != null);
        assertEquals("ABC123", model.getBindResult().getValue().getInvitationCode());
        assertTrue(api.bodyOf("/bind"), api.bodyOf("/bind").contains("\"ABC123\""));

        api.reply("invitation/code/user-token/bind", "{\"code\":-3}");
        model.bindInvitationCode("ABC123");
        LocalApi.await(() -> model.getBindResult().getValue().isRepeatBind());
        assertTrue(model.getBindResult().getValue().isRepeatBind());

        api.reply("invitation/code/user-token/bind", "not json");
        model.bindInvitationCode("ABC123");
        LocalApi.await(() -> model.getBindResult().getValue().isNetError());
        InvitationCodeData failed = model.getBindResult().getValue();
        assertTrue(failed.isNetError());
        assertNull(failed.getInvitationCode());
    }

    /** Job 12: the text size picked on the seek bar is stored and announced once; picking it again announces nothing. */
    @Test
    public void textSizeIsStoredAndAnnounced() {
        TextSizeEvents events = new TextSizeEvents();
        EventBus.getDefault().register(events);
        try {
            BottomTextSizeDialog picker = new BottomTextSizeDialog();
            picker.showBottom(activity);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View seekBar = dialog.findViewById(R.id.sb_text_size_seekbar);
            seekBar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
            seekBar.layout(0, 0, 600, 120);
            // Letting go at the right end picks the largest size.
            seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 600, 10, 0));
            seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 600, 10, 0));
            shadowOf(Looper.getMainLooper()).idle();

            int stored = KvStore.getInt3("setting_text_size", "setting_text_size_key");
            assertTrue(String.valueOf(stored), stored > 0);
            assertEquals(1, events.sizes.size());
            assertEquals(stored, (int) events.sizes.get(0));

            dialog.findViewById(R.id.tv_ok).performClick();
            assertFalse(dialog.isShowing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Collects the text sizes posted on the app's event bus. */
    public static class TextSizeEvents {
        final List<Integer> sizes = new ArrayList<>();

        @Subscribe
        public void onTextSize(TextSizeEvent event) {
            sizes.add(event.textSize);
        }
    }

    /** Job 16: a signed-in user tapping the user service in the course assistant reaches the user service page. */
    @Test
    public void courseAssistantOpensUserService() {
        User user = new User();
        user.token = "user-token";
        UserHelper.getInstance().onLogin(user, false);
        CourseAssistantActivity assistant = Robolectric.buildActivity(CourseAssistantActivity.class).setup().get();
        assistant.findViewById(R.id.fl_user_service).performClick();

        Intent next = shadowOf(assistant).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UserServiceActivity.class.getName(), next.getComponent().getClassName());
    }
}
