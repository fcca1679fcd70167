package com.soltetec.newstar.freeLoginSdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.nortevio.library.onlineconfig.OnlineConfigManager;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.event.FlagHolder;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.me.bind.BindPhoneActivity;
import com.soltetec.newstar.module.me.login.LoginActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.sina.ggt.httpprovider.data.User;
import org.robolectric.android.controller.ActivityController;
import kotlin.Unit;
import com.soltetec.newstar.support.utils.OnlineConfigUtils;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.testing.TestNBApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import launcher.RouteTableShadow;

/**
 * One-click (carrier) login: the helper reaches the app's free-login service through the
 * ARouter route tables, reads the password-free switch from the online config (served locally) and
 * the phone permission, and opens the carrier auth page. The carrier SDK's stand-in never signs
 * anyone in: its refusal must bring the user to the app's own login (or to phone binding).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TestNBApplication.class, shadows = RouteTableShadow.class,
        instrumentedPackages = "com.alibaba.android.arouter.utils")
public class FreeLoginJobsTest {

    private LocalApi api;
    private Activity activity;
    private final List<Boolean> freeLoginFlags = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.NEW_STOCK);
        OnlineConfigManager.getInstance().setBaseUrl(api.url("config"));
        if (UserHelper.getInstance().isLogin()) {
            UserHelper.getInstance().logout();
        }
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        api.stop();
    }

    @Subscribe
    public void onFreeLoginFlag(FlagHolder holder) {
        freeLoginFlags.add(holder.flag);
    }

    /** The server turns password-free login on or off through the online config. */
    private void switchPasswordFree(boolean on) throws InterruptedException {
        api.reply("app/param/config", "{\"key_password_free\":\"" + (on ? 1 : 0) + "\"}");
        NBApplication app = NBApplication.getInstance();
        int asked = api.requestsTo("app/param/config").size();
        OnlineConfigManager.getInstance().refresh(app);
        // Each fetch is answered and stored before the next one, so no late answer overwrites it.
        LocalApi.await(() -> api.requestsTo("app/param/config").size() > asked && OnlineConfigUtils.isPasswordFreeEnabled(app) == on);
        LocalApi.settle();
        assertEquals(on, OnlineConfigUtils.isPasswordFreeEnabled(app));
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The carrier page cannot open (no carrier login here), so the user lands on the SMS login; a bind flow lands on phone binding. */
    @Test
    public void refusedCarrierLoginFallsBackToLoginScreens() throws Exception {
        switchPasswordFree(true);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        FreeLoginHelper.getInstance().startLoginInternal(activity, "home", false, false);
        Intent login = nextStarted();
        assertNotNull("no login screen opened", login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(api.requests.toString(), api.requests.get(0).contains("rjhy-system/api/1/app/param/config"));

        // The bind flow passes its token, union id and source on to phone binding.
        FreeLoginHelper.getInstance().startLogin(activity, "wx-token", "union-1", "weixin");
        Intent bind = nextStarted();
        assertNotNull("no bind screen opened", bind);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx-token", bind.getStringExtra("intent_token"));
        assertEquals("union-1", bind.getStringExtra("intent_unionid"));
        assertEquals("weixin", bind.getStringExtra("intent_brokerCode"));
        assertTrue(freeLoginFlags.isEmpty());
    }

    /**
     * Rules: with password-free off the login screen opens at once; without the phone
     * permission an ad source only turns free login off (no screen), any other source gets the login screen.
     */
    @Test
    public void switchAndPermissionDecideTheWay() throws Exception {
        switchPasswordFree(false);
        FreeLoginHelper.getInstance().startLoginInternal(activity, "click_advpic", false, false);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(freeLoginFlags.isEmpty());

        switchPasswordFree(true);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        FreeLoginHelper.getInstance().startLoginInternal(activity, "click_advpic", false, false);
        assertNull(nextStarted());
        assertEquals("[false]", freeLoginFlags.toString());

        FreeLoginHelper.getInstance().startLoginInternal(activity, "home", false, false);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(freeLoginFlags.contains(true));
    }

    /**
     * Actions that need a login: a guest's action waits on the login page (reached through
     * the carrier helper's fallback) and hears "not logged in" when the user comes back without
     * logging in; a signed-in user's action runs at once.
     */
    @Test
    public void actionWaitsForTheLoginOutcome() throws Exception {
        List<Boolean> outcomes = new CopyOnWriteArrayList<>();
        DoActionOnLoginActivity.Companion.requireLogin(activity, isLogin -> {
            outcomes.add(isLogin);
            return Unit.INSTANCE;
        });
        Intent waiting = nextStarted();
        assertEquals(DoActionOnLoginActivity.class.getName(), waiting.getComponent().getClassName());
        assertTrue(outcomes.isEmpty());

        ActivityController<DoActionOnLoginActivity> page = Robolectric.buildActivity(DoActionOnLoginActivity.class, waiting).setup();
        Intent login = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(outcomes.isEmpty());
        page.pause().stop().restart().start().resume();
        assertEquals("[false]", outcomes.toString());
        assertTrue(page.get().isFinishing());

        User user = new User();
        user.token = "user-token";
        UserHelper.getInstance().onLogin(user, false);
        DoActionOnLoginActivity.Companion.requireLogin(activity, isLogin -> {
            outcomes.add(isLogin);
            return Unit.INSTANCE;
        });
        assertEquals("[false, true]", outcomes.toString());
        assertNull(nextStarted());
    }
}
