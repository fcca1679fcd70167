/*
 * Each test starts from a signed-out UserHelper and a plain host Activity, and scripts LocalApi
 * replies by matching text in the path. A test then either opens a real screen through its start
 * helper and clicks its views, or drives a presenter or view model directly with a Calls-built
 * view that records method names and arguments. Asynchronous work is waited on with LocalApi.await
 * and by idling the main Looper. Assertions read back what the server received through requestsTo
 * and bodyOf, and the state left in UserHelper, KvStore, toasts and dialogs. Tests that change
 * stored settings restore them in finally blocks.
 */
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
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.soltetec.newstar.module.me.bind.BindPhoneActivity;
import com.soltetec.newstar.module.me.focus.MyFocusActivity;
import com.soltetec.newstar.module.me.focus.MyFocusModelImpl;
import com.soltetec.newstar.module.me.focus.MyFocusPresenter;
import com.soltetec.newstar.module.me.focus.MyFocusView;
import com.soltetec.newstar.module.me.home.MeActivity;
import com.soltetec.newstar.module.me.invitationcode.InvitationCodeActivity;
import com.soltetec.newstar.module.me.invitationcode.InvitationCodeViewModel;
import com.soltetec.newstar.module.me.login.LoginActivity;
import com.soltetec.newstar.module.me.login.LoginModel;
import com.soltetec.newstar.module.me.login.LoginPresenter;
import com.soltetec.newstar.module.me.login.LoginView;
import com.soltetec.newstar.module.me.login.WeChatLoginActivity;
import com.soltetec.newstar.module.me.setting.SettingActivity;
import com.soltetec.newstar.module.me.setting.SettingModel;
import com.soltetec.newstar.module.me.setting.SettingPresenter;
import com.soltetec.newstar.module.me.setting.SettingView;
import com.soltetec.newstar.module.me.userinfo.ChangeNickNameActivity;
import com.soltetec.newstar.module.me.userinfo.ChangeNickNameModel;
import com.soltetec.newstar.module.me.userinfo.ChangeNickNamePresenter;
import com.soltetec.newstar.module.me.userinfo.ChangeNickNameView;
import com.soltetec.newstar.module.me.userinfo.UserInfoActivity;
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

import launcher.RouteTableShadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /**
     * Started in setUp; scripted replies are matched by text in the path, and requests are
     * recorded for requestsTo and bodyOf.
     */
    private LocalApi api;

    /**
     * USER has no closing brace, so each reply closes it, either with "}}" alone or, as in the SMS
     * login reply, after adding one more field to the user object.
     */
    private static final String USER = "{\"uid\":\"u1\",\"token\":\"user-token\",\"username\":\"u1\",\"nickname\":\"Nick\",\"phone\":\"13800138000\"";

    /**
     * A bare Activity that serves as context and as the launcher of other screens; the intents it
     * starts are read from its shadow.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // otherwise makes every path without a scripted reply return 404 with an empty JSON
        // object.
        api = LocalApi.start(ServerType.values()).otherwise(404, "{}");
        // UserHelper is a singleton, so a login from an earlier test would carry over; logging out
        // here makes each test start signed out.
        if (UserHelper.getInstance().isLogin()) {
            UserHelper.getInstance().logout();
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Resolves the string resource through the app instance, so the expected toast text always
     * matches the resources.
     */
    private static String app(int resId) {
        return NBApplication.getInstance().getString(resId);
    }

    /** On the login screen the code request's token goes with the delayed SMS login, which signs the user in and closes the screen. */
    @Test
    public void smsCodeThenLoginSignsTheUserIn() {
        api.reply("captcha/sms/freesend", "{\"code\":1,\"token\":\"sms-token\"}");
        api.reply("sms/login", "{\"code\":1,\"data\":" + USER + ",\"md5Phone\":\"x\"}}");
        LoginActivity.startLogin(activity);
        // The intent fired by startLogin is taken from the host's shadow and used to build the
        // screen, so any extras reach it as they would in the app.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView loginButton = login.findViewById(R.id.text_login);
        assertEquals("登录", loginButton.getText().toString());
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.text_get_verification_code)).getText().toString());
        // Layout check: the login button must sit below the code field.
        assertTrue(loginButton.getTop() > login.findViewById(R.id.edit_input_verification_code).getBottom());
        ((TextView) login.findViewById(R.id.edit_input_phone_num)).setText("13800138000");
        login.findViewById(R.id.text_get_verification_code).performClick();
        // Waits for the code button to turn disabled, so the code request has gone out before the
        // login click.
        LocalApi.await(() -> !login.findViewById(R.id.text_get_verification_code).isEnabled());
        ((TextView) login.findViewById(R.id.edit_input_verification_code)).setText("123456");
        ((CompoundButton) login.findViewById(R.id.check_protocol)).setChecked(true);
        login.findViewById(R.id.text_login).performClick();
        // Advances the main looper 400 ms, past the login's delay, so its request is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        LocalApi.await(() -> UserHelper.getInstance().isLogin());
        // A further 600 ms lets the screen finish after the sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue(login.isFinishing());
        assertEquals(1, api.requestsTo("sms/login").size());
        String body = api.bodyOf("sms/login");
        // The body must carry the phone, the typed code and the token from the code reply.
        assertTrue(body, body.contains("phone=13800138000") && body.contains("captcha=123456") && body.contains("sms-token"));
        assertEquals("user-token", UserHelper.getInstance().getToken());
    }

    /** Rules: a bad phone or a short code sends nothing; a refused login reports the server's reason. */
    @Test
    public void loginChecksInputAndReportsRefusal() {
        // getPhone answers with a seven-digit number, which is too short to pass the phone check.
        Calls bad = new Calls().answer("getPhone", "1380013").answer("getVerifyCode", "123456");
        new LoginPresenter(activity, new LoginModel(), bad.as(LoginView.class)).requestVerifyCode();
        Calls shortCode = new Calls().answer("getPhone", "13800138000").answer("getVerifyCode", "12");
        // A two-digit code fails the code check before any login request is made.
        new LoginPresenter(activity, new LoginModel(), shortCode.as(LoginView.class)).loginWithPhone(activity);
        assertEquals(app(R.string.phone_invalid), bad.arg("showToast"));
        assertEquals(app(R.string.invalid_verify_code), shortCode.arg("showToast"));
        // Neither check sent anything: no captcha request and no sms/login request was recorded.
        assertTrue(api.requestsTo("captcha").isEmpty() && api.requestsTo("sms/login").isEmpty());

        // A refusal reply: code -1 together with the msg that the view must show.
        api.reply("sms/login", "{\"code\":-1,\"msg\":\"验证码错误\"}");
        Calls view = new Calls().answer("getPhone", "13800138000").answer("getVerifyCode", "123456");
        new LoginPresenter(activity, new LoginModel(), view.as(LoginView.class)).loginWithPhone(activity);
        // Runs the login's delay before waiting for the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        LocalApi.await(() -> view.called("onLoginFailed"));
        assertTrue(view.calls.toString(), view.called("onLoginFailed"));
        // The last recorded call is showToast, and its first argument is the server's msg, so the
        // message comes after onLoginFailed.
        assertEquals("showToast", view.calls.get(view.calls.size() - 1));
        assertEquals("验证码错误", view.args.get(view.args.size() - 1)[0]);
        assertFalse(UserHelper.getInstance().isLogin());
    }

    /** An authorised WeChat user is sent to the login service, whose user goes on to the login flow. */
    @Test
    public void weChatAuthorisationLogsInOrHandsOnToBinding() {
        api.reply("wx/login", "{\"code\":1,\"data\":" + USER + "}}");
        Calls view = new Calls();
        LoginPresenter presenter = new LoginPresenter(activity, new LoginModel(), view.as(LoginView.class));
        WechatUserInfo info = new WechatUserInfo();
        info.unionId = "union-1";
        info.openId = "open-1";
        info.nickName = "wx";
        // Posts the union id and open id to wx/login; on success the view's onLoginSuccess
        // receives the returned user.
        presenter.onAuthSuccess(info);
        LocalApi.await(() -> view.called("onLoginSuccess"));

        String body = api.bodyOf("wx/login");
        assertTrue(body, body.contains("unionid=union-1") && body.contains("openid=open-1"));
        // The view receives the server's User, token included.
        assertEquals("user-token", ((User) view.argsOf("onLoginSuccess")[0]).token);
        // The presenter's success path on its own leaves UserHelper signed out.
        assertFalse(UserHelper.getInstance().isLogin());
    }

    /** The WeChat login screen asks for the agreement first; with it ticked, authorising (no WeChat client here) ends in the auth-error message. */
    @Test
    public void weChatScreenNeedsTheAgreementThenAuthorises() {
        WeChatLoginActivity.start(activity);
        WeChatLoginActivity screen = Robolectric.buildActivity(WeChatLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Without the agreement ticked, the click only shows the toast asking for it.
        screen.findViewById(R.id.rl_wechat_login).performClick();
        assertEquals("请先勾选协议", ShadowToast.getTextOfLatestToast());

        // Clicking the agreement row ticks it, so the next login click goes on to authorise.
        screen.findViewById(R.id.rl_agreement).performClick();
        screen.findViewById(R.id.rl_wechat_login).performClick();
        // Authorisation fails asynchronously, so the test polls the latest toast until the
        // expected text appears.
        LocalApi.await(() -> "登录失败,请确认是否打开了微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录失败,请确认是否打开了微信", ShadowToast.getTextOfLatestToast());
    }

    /** On the binding screen the phone is merged into the WeChat account with the code's token; the user is signed in and the screen closes. */
    @Test
    public void bindPhoneMergesIntoTheWeChatAccount() {
        api.reply("captcha/sms/freesend", "{\"code\":1,\"token\":\"sms-token\"}");
        api.reply("wx/mergePhone", "{\"code\":1,\"data\":" + USER + "}}");
        // The WeChat token, union id and a type string reach the binding screen as extras through
        // start.
        BindPhoneActivity.start(activity, "wx-token", "union-1", "weixin");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("绑定", ((TextView) bind.findViewById(R.id.tv_bind)).getText().toString());
        ((TextView) bind.findViewById(R.id.et_phone)).setText("13800138000");
        bind.findViewById(R.id.tv_get_code).performClick();
        // Waits until the code request is recorded, so its token is available for the bind.
        LocalApi.await(() -> !api.requestsTo("captcha/sms/freesend").isEmpty());
        ((TextView) bind.findViewById(R.id.et_verify_code)).setText("654321");
        // settle is called so pending work finishes before the bind click.
        LocalApi.settle();
        bind.findViewById(R.id.tv_bind).performClick();
        LocalApi.await(bind::isFinishing);

        assertTrue(bind.isFinishing());
        String body = api.bodyOf("mergePhone");
        // The merge body must hold the WeChat token, the union id, the code's token and the typed
        // code.
        assertTrue(body, body.contains("token=wx-token") && body.contains("union-1") && body.contains("sms-token")
                && body.contains("654321"));
        // Unlike the presenter-only WeChat test, this screen path leaves the user signed in.
        assertTrue(UserHelper.getInstance().isLogin());
    }

    /** A signed-in user opening the Me page sees the nickname and the count of followed authors from the follow list. */
    @Test
    @Config(shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
    public void mePageShowsTheFollowCount() {
        // The router shadow and the instrumented router utils package apply only to this test; the
        // reply's data.total is the count the page must show.
        api.reply("concern/getUserConcernList", "{\"code\":1,\"data\":{\"total\":7}}");
        // Signs in before the page is built, so it renders the signed-in header.
        signIn();
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        TextView count = me.findViewById(R.id.tv_focus_num);
        // The count arrives asynchronously, so the test waits until the text reads 7.
        LocalApi.await(() -> "7".contentEquals(count.getText()));

        assertEquals("7", count.getText().toString());
        TextView name = me.findViewById(com.soltetec.uranus.R.id.tv_name);
        assertEquals("Nick", name.getText().toString());
        // Layout is checked too: the name and count are visible and the name has a width, while
        // the login prompt is hidden.
        assertTrue(name.isShown() && count.isShown() && name.getWidth() > 0);
        assertFalse(me.findViewById(R.id.tv_login).isShown());
        String focus = api.requestsTo("concern/getUserConcernList").get(0);
        // The Me page's count request asks for page 0 with a page size of 20.
        assertTrue(focus, focus.contains("pageNo=0") && focus.contains("pageSize=20"));

        // The head row opens the profile, which shows the name and the masked phone and
        // offers the nickname screen and, with storage allowed, the image chooser.
        me.findViewById(R.id.rl_head_login).performClick();
        // The started intent is checked to target UserInfoActivity, and the same intent is then
        // used to build it.
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        assertEquals("Nick", ((TextView) info.findViewById(com.soltetec.uranus.R.id.tv_name)).getText().toString());
        // 13800138000 is shown with its middle four digits masked as 138****8000.
        assertEquals("138****8000", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
        info.findViewById(R.id.rl_change_nickname).performClick();
        assertEquals(ChangeNickNameActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // Drains the main looper after the nickname click, before the permissions are granted.
        shadowOf(Looper.getMainLooper()).idle();
        // Both storage permissions are granted, so the head click goes straight to the chooser.
        shadowOf(info.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.rl_change_head).performClick();
        // The chooser is a popup window, read as the application's latest one.
        View chooser = shadowOf(info.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("拍照", ((TextView) chooser.findViewById(R.id.btn_camera)).getText().toString());
        assertEquals("从相册选择", ((TextView) chooser.findViewById(R.id.btn_photo)).getText().toString());
    }

    /** A nickname typed on the nickname screen is sent; the signed-in user carries the new name and the screen closes. */
    @Test
    public void nicknameChangeFromItsScreen() {
        signIn();
        // The reply replaces Nick with Neu in the user, so the new name can only come from the
        // server's data.
        api.reply("nickname/change", "{\"code\":1,\"data\":" + USER.replace("Nick", "Neu") + "}}");
        ChangeNickNameActivity screen = Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.et_clear_nickname)).setText("Neu");
        screen.findViewById(R.id.tv_change_nickname).performClick();
        // The screen closes after the change succeeds, so the test waits for that.
        LocalApi.await(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertTrue(api.bodyOf("nickname/change"), api.bodyOf("nickname/change").contains("nickname=Neu"));
        // The user held by UserHelper now carries the nickname from the reply.
        assertEquals("Neu", UserHelper.getInstance().getUser().nickname);
    }

    /** Rule: a taken name (-4001) is told apart. */
    @Test
    public void nicknameTaken() {
        // -4001 is the server code that the presenter must route to onNickNameTaken.
        api.reply("nickname/change", "{\"code\":-4001,\"msg\":\"taken\"}");
        Calls view = new Calls();
        // Runs without signing in; only the server's reply code decides the outcome.
        new ChangeNickNamePresenter(new ChangeNickNameModel(), view.as(ChangeNickNameView.class)).updateNickName(activity, "Alt");
        LocalApi.await(() -> view.called("onNickNameTaken"));
        assertTrue(view.calls.toString(), view.called("onNickNameTaken"));
    }

    /** On the settings page a signed-in user confirms logout; the service is told, the user is signed out and the page closes. */
    @Test
    public void logoutFromTheSettingsPage() {
        signIn();
        api.reply("token/login/out", "{\"code\":1}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("小", ((TextView) settings.findViewById(R.id.tv_text_size)).getText().toString());
        // Layout check: the clear-cache row has a height, and logout is shown for the signed-in
        // user.
        assertTrue(settings.findViewById(R.id.rl_clear_cache).getHeight() > 0 && settings.findViewById(R.id.tv_logout).isShown());
        settings.findViewById(R.id.tv_logout).performClick();
        // Logout asks for confirmation first; the dialog's right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(com.lihang.R.id.right).performClick();
        LocalApi.await(settings::isFinishing);

        assertTrue(settings.isFinishing());
        assertFalse(UserHelper.getInstance().isLogin());
        // The logout body carries the signed-in user's token.
        assertTrue(api.bodyOf("login/out"), api.bodyOf("login/out").contains("token=user-token"));
    }

    /** Clearing the cache on the settings page keeps the chosen text size. */
    @Test
    public void clearingTheCacheKeepsTheTextSize() {
        // Stores size 2; the finally block puts 0 back so later tests see the reset value.
        KvStore.putInt3("mmkv_setting_file", "setting_text_size", 2);
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // Calls the clear-cache result handler directly with success, without running a real
            // cache clear.
            settings.onClearCacheResult(true);

            // The stored size is still 2 after a successful clear.
            assertEquals(2, KvStore.getIntOrDefault("mmkv_setting_file", "setting_text_size", 0));
        } finally {
            KvStore.putInt3("mmkv_setting_file", "setting_text_size", 0);
        }
    }

    /** Rule: logout reaches the service only for a signed-in user. */
    @Test
    public void logoutOnlyWhenSignedIn() {
        Calls view = new Calls();
        // setUp left no user signed in, so logout makes no request and no view call.
        new SettingPresenter(new SettingModel(), view.as(SettingView.class)).logout();
        assertTrue(api.requestsTo("login/out").isEmpty());
        assertTrue(view.calls.isEmpty());
    }

    /** A short first page of follows is the last one; a failed next page only ends loading. */
    @Test
    public void followListPagesAndLoadMoreFailure() {
        // The first page holds one item, so the presenter is expected to report it as the last
        // page.
        api.reply("refType/getUserConcernList", "{\"code\":1,\"data\":[{\"code\":\"a1\",\"name\":\"Author\"}]}");
        Calls view = new Calls();
        MyFocusPresenter presenter = new MyFocusPresenter(new MyFocusModelImpl(HttpApiFactory.getNewStockApi()), view.as(MyFocusView.class));
        // true loads from the start, which requests page 1.
        presenter.loadMyFocusList(true, "author");
        LocalApi.await(() -> view.called("showFocusPage"));
        @SuppressWarnings("unchecked")
        List<MyFocusItemBeanItem> page = (List<MyFocusItemBeanItem>) view.argsOf("showFocusPage")[0];
        assertEquals("Author", page.get(0).getName());
        // The second argument of showFocusPage is the flag that ends paging.
        assertEquals(true, view.argsOf("showFocusPage")[1]);
        List<String> pages = api.requestsTo("refType/getUserConcernList");
        assertTrue(pages.get(0), pages.get(0).contains("pageNo=1") && pages.get(0).contains("refType=author"));

        // code 0 makes the next page's reply a failure.
        api.reply("refType/getUserConcernList", "{\"code\":0}");
        // false asks for the next page, which requests page 2.
        presenter.loadMyFocusList(false, "author");
        LocalApi.await(() -> view.called("showNoMore"));
        String next = api.requestsTo("refType/getUserConcernList").get(1);
        assertTrue(next, next.contains("pageNo=2"));
        assertTrue(view.calls.toString(), view.called("showNoMore"));
    }

    /** The follow list opened from the Me page lists the followed authors on its first tab. */
    @Test
    public void followListShowsTheFollowedAuthors() {
        signIn();
        // Two authors come back on page 1; the second reply, matched on query text, answers page 2
        // with an empty list.
        api.reply("refType/getUserConcernList", "{\"code\":1,\"data\":[{\"code\":\"a1\",\"name\":\"Author\"},{\"code\":\"a2\",\"name\":\"Second\"}]}");
        api.reply("&pageNo=2&pageSize=20&refType=", "{\"code\":1,\"data\":[]}");
        // Opens the follow list for "mine" on tab 0.
        MyFocusActivity.Companion.start(activity, "mine", 0);
        MyFocusActivity page = Robolectric.buildActivity(MyFocusActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rc_focus);
        // Waits until the adapter exists and holds data, then idles 100 ms so the RecyclerView
        // lays out its rows.
        LocalApi.await(() -> list.getAdapter() != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Each row is as tall as its content, so both authors show on one screen.
        assertTrue(api.requests + " " + list.getChildCount(), list.getChildCount() >= 2);
        assertEquals("Author", ((TextView) list.getChildAt(0).findViewById(com.soltetec.uranus.R.id.tv_name)).getText().toString());
        assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(com.soltetec.uranus.R.id.tv_name)).getText().toString());
        // The first concern-list request asks for page 1.
        assertTrue(api.requestsTo("getUserConcernList").get(0), api.requestsTo("getUserConcernList").get(0).contains("pageNo=1"));
    }

    /**
     * Signs in locally through UserHelper.onLogin without any server call; the token matches the
     * user-token segment in the invitation paths.
     */
    private static void signIn() {
        User user = new User();
        user.token = "user-token";
        user.username = "u1";
        user.nickname = "Nick";
        user.phone = "13800138000";
        UserHelper.getInstance().onLogin(user, false);
    }

    /** The invitation-code page opened from the Me page loads the signed-in user's bound code and says it is bound. */
    @Test
    public void invitationCodePageShowsTheBoundCode() {
        signIn();
        // The path embeds the token, so this reply only matches requests made for user-token.
        api.reply("invitation/code/user-token/get", "{\"code\":1,\"data\":{\"invitationCode\":\"AB12\"}}");
        InvitationCodeActivity.start(activity, "mine");
        InvitationCodeActivity page = Robolectric.buildActivity(InvitationCodeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Advances the looper 300 ms so the page's load can start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView tip = page.findViewById(R.id.tvTip);
        LocalApi.await(() -> "您已成功绑定邀请码".contentEquals(tip.getText()));

        assertEquals("您已成功绑定邀请码", tip.getText().toString());
        // The first box shows the first character of AB12.
        assertEquals("A", ((TextView) page.findViewById(R.id.tvBox1)).getText().toString());
        // With a code already bound, the confirm button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.tvConfirmBtn).getVisibility());
    }

    /** Binding an invitation code echoes it; a repeat bind (-3) is told apart; a failed request asks to retry. */
    @Test
    public void invitationCodeBinding() throws Exception {
        User user = new User();
        user.token = "user-token";
        // A user with only a token is enough here, because the bind path embeds the token.
        UserHelper.getInstance().onLogin(user, false);
        InvitationCodeViewModel model = new InvitationCodeViewModel();
        api.reply("invitation/code/user-token/bind", "{\"code\":1}");
        // The body holds the code as a quoted JSON string, as the check below shows.
        model.bindInvitationCode("ABC123");
        LocalApi.await(() -> model.getBindResult().getValue() != null);
        // With code 1, the result echoes the code that was sent.
        assertEquals("ABC123", model.getBindResult().getValue().getInvitationCode());
        assertTrue(api.bodyOf("/bind"), api.bodyOf("/bind").contains("\"ABC123\""));

        // -3 must set isRepeatBind on the result.
        api.reply("invitation/code/user-token/bind", "{\"code\":-3}");
        model.bindInvitationCode("ABC123");
        // getValue is already non-null after the first bind, so the test waits for the flag
        // itself.
        LocalApi.await(() -> model.getBindResult().getValue().isRepeatBind());
        assertTrue(model.getBindResult().getValue().isRepeatBind());

        // A body that is not JSON must be reported as a net error with no code.
        api.reply("invitation/code/user-token/bind", "not json");
        model.bindInvitationCode("ABC123");
        LocalApi.await(() -> model.getBindResult().getValue().isNetError());
        InvitationCodeData failed = model.getBindResult().getValue();
        assertTrue(failed.isNetError());
        assertNull(failed.getInvitationCode());
    }

    /** The text size picked on the seek bar is stored and announced once; picking it again announces nothing. */
    @Test
    public void textSizeIsStoredAndAnnounced() {
        // Registered before the dialog opens and unregistered in finally, so the subscriber never
        // outlives the test.
        TextSizeEvents events = new TextSizeEvents();
        EventBus.getDefault().register(events);
        try {
            BottomTextSizeDialog picker = new BottomTextSizeDialog();
            // Shows the dialog on the host; idling lets it attach before it is looked up.
            picker.showBottom(activity);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View seekBar = dialog.findViewById(R.id.sb_text_size_seekbar);
            // The seek bar is measured and laid out by hand at 600 by 120, so the touch x of 600
            // lands at its right end.
            seekBar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
            seekBar.layout(0, 0, 600, 120);
            // Letting go at the right end picks the largest size.
            seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 600, 10, 0));
            // The same up event is sent a second time; the single event asserted below shows that
            // the repeat announces nothing.
            seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 600, 10, 0));
            shadowOf(Looper.getMainLooper()).idle();

            // Any positive stored value passes, since only the right end is known to be the
            // largest size.
            int stored = KvStore.getInt3("setting_text_size", "setting_text_size_key");
            assertTrue(String.valueOf(stored), stored > 0);
            assertEquals(1, events.sizes.size());
            // The single event carries the same size that was stored.
            assertEquals(stored, (int) events.sizes.get(0));

            // tv_ok closes the dialog.
            dialog.findViewById(R.id.tv_ok).performClick();
            assertFalse(dialog.isShowing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Collects the text sizes posted on the app's event bus. */
    public static class TextSizeEvents {
        /**
         * Events are added on the thread that posts them; the test reads the list after idling the
         * main looper.
         */
        final List<Integer> sizes = new ArrayList<>();

        @Subscribe
        public void onTextSize(TextSizeEvent event) {
            sizes.add(event.textSize);
        }
    }

    /** A signed-in user tapping the user service in the course assistant reaches the user service page. */
    @Test
    public void courseAssistantOpensUserService() {
        User user = new User();
        user.token = "user-token";
        // A user with only a token is enough to count as signed in for the assistant page.
        UserHelper.getInstance().onLogin(user, false);
        CourseAssistantActivity assistant = Robolectric.buildActivity(CourseAssistantActivity.class).setup().get();
        // Layout check: the user service entry must have a height before it is clicked.
        assertTrue(assistant.findViewById(R.id.fl_user_service).getHeight() > 0);
        assistant.findViewById(R.id.fl_user_service).performClick();

        Intent next = shadowOf(assistant).getNextStartedActivity();
        // The click must start an activity, and its intent must target UserServiceActivity.
        assertNotNull(next);
        assertEquals(UserServiceActivity.class.getName(), next.getComponent().getClassName());
    }
}
