package com.soltetec.newstar.provider.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortevio.domain.DomainUtil;
import com.nortevio.library.onlineconfig.OnlineConfigManager;
import com.nortevio.support.core.utils.ToastUtils2;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.AppContextHolder;
import com.soltetec.newstar.module.debug.DebugTools;
import com.soltetec.newstar.support.crash.CrashActivity;
import com.soltetec.newstar.testing.LocalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * The debug environment switch: five quick taps on the hidden switch open the
 * environment screen, whose buttons move the app to the test or production servers in a
 * debuggable build. The online config the screen refreshes is served locally. The debug tools
 * float their server-data view over the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class EnvSwitchJobsTest {

    private LocalApi api;
    private Activity host;
    private ENVSwitch envSwitch;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start();
        OnlineConfigManager.getInstance().setBaseUrl(api.url("config"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        envSwitch = new ENVSwitch(host);
        // the device has been up for a while, as any real one has
        pause(Duration.ofSeconds(10));
    }

    @After
    public void tearDown() {
        DomainUtil.setEnvironment("release");
        api.stop();
    }

    private static void pause(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void tap(int times) {
        for (int i = 0; i < times; i++) {
            envSwitch.performClick();
            pause(Duration.ofMillis(100));
        }
    }

    /**
     * Clicks a button of the screen. Robolectric's text toasts carry no view, which the app's
     * shared toast detaches when it is reused, so each click starts with no shared toast.
     */
    private static void click(Activity activity, int id) {
        ToastUtils2.toast = null;
        activity.findViewById(id).performClick();
    }

    private ENVActivity openEnvScreen(boolean debuggable) {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        info.flags = debuggable ? info.flags | ApplicationInfo.FLAG_DEBUGGABLE : info.flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
        pause(Duration.ofSeconds(1));
        tap(6);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("six quick taps open the environment screen", next);
        assertEquals(ENVActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ENVActivity.class, next).setup().get();
    }

    /** Quick taps open the screen; in a debuggable build it switches to test and back to production. */
    @Test
    public void quickTapsOpenTheEnvironmentScreenWhichSwitchesServers() throws Exception {
        ENVActivity env = openEnvScreen(true);

        click(env, R.id.tv_env_debug);
        assertEquals("debug", DomainUtil.environment);
        assertEquals(env.getString(R.string.open_debug_setting), ShadowToast.getTextOfLatestToast());
        LocalApi.await(() -> !api.requests.isEmpty());
        assertEquals(api.requests.toString(), 1, api.requests.size());
        assertEquals(api.requests.get(0), true, api.requests.get(0).startsWith("GET /config/rjhy-system/api/1/app/param/config?"));

        click(env, R.id.tv_env_release);
        assertEquals("release", DomainUtil.environment);
        assertEquals(env.getString(R.string.open_release_setting), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Rules: a pause of 600 ms starts the count again, and a build that is not debuggable
     * refreshes the config but switches nothing.
     */
    @Test
    public void pauseRestartsTheCountAndReleaseBuildsSwitchNothing() throws Exception {
        tap(5);
        pause(Duration.ofMillis(600));
        tap(5);
        assertNull(shadowOf(host).getNextStartedActivity());

        ENVActivity env = openEnvScreen(false);
        click(env, R.id.tv_env_debug);
        LocalApi.await(() -> !api.requests.isEmpty());
        assertEquals(1, api.requests.size());
        assertEquals("release", DomainUtil.environment);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The crash page opens with the trace it is given and shows it. */
    @Test
    public void crashPageShowsTheTraceItIsGiven() {
        String trace = "java.lang.IllegalStateException: boom\ncom.soltetec.newstar.module.main.MainActivity.onCreate(MainActivity.java:1)";
        Intent intent = new Intent(host, CrashActivity.class).putExtra("jfzt_debug_crash_trace", trace);
        CrashActivity page = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        assertEquals(trace, ((TextView) page.findViewById(R.id.crash_log_tv)).getText().toString());
    }

    @Test
    public void debugToolsShowTheirViewOverTheApp() {
        AppContextHolder.init(host);
        WindowManager windows = (WindowManager) host.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(windows);
        int shown = shadow.getViews().size();
        DebugTools.getInstance().showView();
        assertEquals(shown + 1, shadow.getViews().size());
        DebugTools.getInstance().destroy();
    }
}
