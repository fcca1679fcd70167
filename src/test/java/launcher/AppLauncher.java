package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.nortevio.domain.DomainUtil;
import com.nortevio.library.onlineconfig.OnlineConfigManager;
import com.lorneza.httpprovider.server.ServerKey;
import com.lorneza.httpprovider.server.ServerUrls;
import com.soltetec.dynamicdomain.DynamicDomainManager;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.NBApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import server.StandIns;

/**
 * Starts the program the way a phone does, under Robolectric: the Application of the manifest
 * (created by Robolectric), then the launcher activity; the user taps through the privacy consent,
 * grants the phone and storage permissions at the system prompts and swipes through the first-run guide until
 * the main screen shows, and taps away the guide layer over it. Each screen is printed as text and
 * saved as target/screen-N.png.
 * Without -Dapp.server the stand-in servers (stubs/server, server.StandIns) are started for the
 * data folder -Dapp.data (default stubs/server/data) and the app is pointed at them. The servers are
 * pointed at this machine through the app's own settings, before the application builds any client:
 * -Dapp.server=http://127.0.0.1:8080 (HTTP hosts, the online config and the MQTT host), -Dapp.quoteHost=127.0.0.1
 * -Dapp.quotePort=9900 -Dapp.lv2Port=6004 -Dapp.contractPort=9902 (quote sockets "default" and "lv2",
 * the contract quote socket) -Dapp.mqttPort=1883 (the live rooms' broker).
 * Then the user's steps, -Dapp.steps="tap:tv_optional;tap:iv_right_search_icon;type:search_edit_text=600000;back;wait:2"
 * (tap a view by id or by its shown text, type into a field, press back, wait seconds), else the five
 * tabs; each screen the app opens is followed.
 * Not a test (no *Test name): mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.App.class, shadows = {RouteTableShadow.class, AppLauncher.ShownToast.class}, instrumentedPackages = "com.alibaba.android.arouter.utils")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private int screen;
    private Activity printed;
    /** The screens opened, the current one last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static String server;
    private static Map<String, Integer> ports = new HashMap<>();

    /** The application of the manifest, pointed at this machine's servers before its start builds any client. */
    public static class App extends NBApplication {
        @Override
        public void onCreate() {
            // a phone of the app's users keeps Beijing time; Robolectric's device runs in UTC
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
            // and its clock shows today: Robolectric's starts in 1970, so the framework's
            // DateUtils.isToday(0) held and the Level-2 time chart (AvgChartFragment.loadNormal) never loaded
            android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            try {
                pointServersAtThisMachine();
            } catch (java.io.IOException e) {
                throw new IllegalStateException("the stand-in servers did not start", e);
            }
            // The device's own id (Settings.Secure.ANDROID_ID), which a phone always has and Robolectric leaves empty.
            android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            super.onCreate();
        }
    }

    @Test
    public void launch() throws Exception {
        Activity main = startToMain();
        String steps = System.getProperty("app.steps");
        if (steps == null) {
            for (String tab : TABS) {
                click(find(main, tab));
                print(main);
            }
            return;
        }
        Throwable failed = null;
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) continue;
            System.out.println(">>> step " + step.trim());
            int before = screen;
            int toasts = ShownToast.TEXTS.size();
            try {
                step(step.trim());
                follow();
            } catch (Exception | AssertionError | LinkageError e) {
                System.out.println(">>> step " + step.trim() + " failed: " + e);
                for (StackTraceElement at : e.getStackTrace()) {
                    System.out.println("\tat " + at);
                    if (at.getClassName().equals(AppLauncher.class.getName()) && at.getMethodName().equals("launch")) break;
                }
                for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                    System.out.println("caused by: " + cause + (cause.getStackTrace().length > 0 ? " at " + cause.getStackTrace()[0] : ""));
                }
                if (failed == null) failed = e;
            }
            // a screen that the step opened was printed as it opened
            if (screen == before || printed != current()) print(current());
            printToasts(toasts);
        }
        if (failed != null) {
            throw new AssertionError("a step failed (see above)", failed);
        }
    }

    /** The text of each toast shown since the first {@code from} (a phone shows it over the screen for a moment). */
    private static void printToasts(int from) {
        for (String text : ShownToast.TEXTS.subList(from, ShownToast.TEXTS.size())) {
            System.out.println(">>> toast \"" + text + "\"");
        }
    }

    /** Robolectric's toast, its text taken when it is shown (the app may show one toast again with another text). */
    @Implements(android.widget.Toast.class)
    public static class ShownToast extends ShadowToast {
        static final List<String> TEXTS = new ArrayList<>();
        @RealObject
        private android.widget.Toast toast;

        @Implementation
        protected void show() {
            super.show();
            // a toast of the app's own view shows the texts of that view
            StringBuilder text = new StringBuilder();
            List<View> views = new ArrayList<>();
            if (toast.getView() != null) views.add(toast.getView());
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                if (v instanceof TextView && ((TextView) v).length() > 0) text.append(text.length() > 0 ? " " : "").append(((TextView) v).getText());
                for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
            }
            if (text.length() == 0) text.append((String) org.robolectric.util.ReflectionHelpers.getField(this, "text"));
            TEXTS.add(text.toString());
        }
    }

    /** One user step: tap:ID, tap:text=TEXT, tap:at=X,Y, hold:text=TEXT (a long press), type:ID=TEXT, type:focus=TEXT, scroll:ID, back, restart, wait:SECONDS. */
    public void step(String step) throws Exception {
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:text=")) {
            String text = arg.substring(5);
            click(findShown(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text),
                    v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text), "text \"" + text + "\""));
        } else if (step.startsWith("tap:at=")) {
            // A touch at a spot of the top window (a layer that shows no id or text, such as a guide).
            String[] xy = arg.substring(3).split(",");
            View top = windows(current()).get(0);
            System.out.println(">>> tap at " + arg.substring(3) + " on " + top.getClass().getSimpleName());
            long now = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                top.dispatchTouchEvent(MotionEvent.obtain(now, now, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
            }
            settle();
        } else if (step.startsWith("tap:")) {
            click(findId(arg));
        } else if (step.startsWith("hold:text=")) {
            String text = arg.substring(5);
            View view = findShown(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text),
                    v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text), "text \"" + text + "\"");
            System.out.println(">>> hold \"" + text + "\"");
            // A long press lands on the nearest view that takes it, as a tap does.
            while (!view.isLongClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performLongClick();
            idle();
        } else if (step.startsWith("type:focus=")) {
            // The field that has the focus in the top window (one that the code builds without an id).
            View focused = windows(current()).get(0).findFocus();
            if (!(focused instanceof TextView)) {
                throw new AssertionError("no focused field on " + current().getLocalClassName() + " (tap it first)");
            }
            System.out.println(">>> type \"" + arg.substring(6) + "\" into the focused " + focused.getClass().getSimpleName());
            ((TextView) focused).setText(arg.substring(6));
            settle();
        } else if (step.startsWith("type:") && arg.contains("=")) {
            TextView field = (TextView) findId(arg.substring(0, arg.indexOf('=')));
            System.out.println(">>> type \"" + arg.substring(arg.indexOf('=') + 1) + "\"");
            field.requestFocus();
            field.setText(arg.substring(arg.indexOf('=') + 1));
            settle();
        } else if (step.startsWith("scroll:")) {
            // Scrolls the list or scroll view (or the nearest scrolling parent) down by its height.
            // Of the views with that id (a pager's pages each hold one), the one that shows most.
            View view = findId(arg);
            int wanted = view.getId();
            List<View> found = new ArrayList<>();
            for (View root : windows(current())) collect(root, v -> v.getId() == wanted, found);
            int most = 0;
            for (View v : found) {
                Rect r = new Rect();
                if (v.getGlobalVisibleRect(r) && r.width() * r.height() > most) {
                    most = r.width() * r.height();
                    view = v;
                }
            }
            while (!view.canScrollVertically(1) && view.getParent() instanceof View) view = (View) view.getParent();
            System.out.println(">>> scroll " + view.getClass().getSimpleName());
            view.scrollBy(0, view.getHeight());
            settle();
        } else if (step.equals("back")) {
            back();
        } else if (step.equals("restart")) {
            // The user closes every screen and opens the app from its icon again: a later start (no consent or guide).
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity screen = stack.get(i).get();
                screen.finish();
                if (screen.isResumed()) stack.get(i).pause();
                if (!stopped(screen)) stack.get(i).stop();
                stack.get(i).destroy();
            }
            stack.clear();
            Application app = RuntimeEnvironment.getApplication();
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        } else if (step.startsWith("wait:")) {
            long end = System.nanoTime() + (long) (Double.parseDouble(arg) * 1e9);
            while (System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
        } else {
            throw new IllegalArgumentException("unknown step \"" + step + "\" (tap:ID, tap:text=TEXT, tap:at=X,Y, hold:text=TEXT, type:ID=TEXT, type:focus=TEXT, scroll:ID, back, restart, wait:SECONDS)");
        }
    }

    /** Back: the back key to the top window, a dialog or popup, else the current screen (as a phone sends it). */
    private void back() throws Exception {
        List<View> windows = windows(current());
        View top = windows.get(0);
        if (top != current().getWindow().getDecorView()) {
            System.out.println(">>> back on " + top.getClass().getSimpleName() + " (" + top.getContext().getClass().getSimpleName() + ")");
        } else {
            System.out.println(">>> back on " + current().getLocalClassName());
        }
        long now = SystemClock.uptimeMillis();
        top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        settle();
    }

    /** Opens each screen that the app started (the current one on top), and drops the finished ones. */
    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = nextStarted(app, started)) != null; ) {
            if (next.getComponent() == null) {
                ActivityInfo info = next.resolveActivityInfo(app.getPackageManager(), 0);
                if (info == null || !app.getPackageName().equals(info.packageName)) {
                    System.out.println(">>> not opened here (no screen of the app): " + next);
                    continue;
                }
                next.setClassName(info.packageName, info.name);
            }
            if (!app.getPackageName().equals(next.getComponent().getPackageName())) {
                // a phone hands a screen of another app (the browser) to that app; the app stays on its screen
                System.out.println(">>> handed to another app (not opened here): " + next);
                continue;
            }
            ActivityController<? extends Activity> previous = stack.get(stack.size() - 1);
            if (reuse(next)) {
                continue;
            }
            // the screen below pauses before the new one starts
            if (previous.get().isResumed()) {
                previous.pause();
            }
            start(next);
        }
        // A phone turns the screen when the screen on top (the one shown again after the top finished)
        // asks for the other orientation (and back), before it shows it.
        Activity top = current();
        for (int i = stack.size() - 1; i > 0 && top.isFinishing(); i--) top = stack.get(i - 1).get();
        int asked = top.getRequestedOrientation();
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        boolean port = asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        boolean isLand = top.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (land != isLand && (land || port)) {
            System.out.println(">>> the screen turns to " + (land ? "landscape" : "portrait"));
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        }
        arrange();
        // Only the top screen takes the turn; a covered one takes a turn made meanwhile when it is shown again.
        Configuration seen = org.robolectric.util.ReflectionHelpers.getField(current(), "mCurrentConfig");
        if (seen.orientation != current().getResources().getConfiguration().orientation) {
            stack.get(stack.size() - 1).configurationChange();
            settle();
        }
        // The task list that a phone reports: the app's one task, its bottom open screen under the top one.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        for (ActivityController<? extends Activity> screen : stack) {
            if (task.baseActivity == null && !screen.get().isFinishing()) {
                task.baseActivity = screen.get().getComponentName();
            }
        }
        task.topActivity = current().getComponentName();
        if (task.baseActivity == null) {
            task.baseActivity = task.topActivity;
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The earliest-started screen not yet opened: screens started together come up in the order the app started them. */
    private static Intent nextStarted(Application app, List<Intent> started) {
        // Robolectric hands the last-started intent first
        int at = started.size();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(at, next);
        return started.isEmpty() ? null : started.remove(0);
    }

    /**
     * As a phone does: every finished screen in the stack (not only the top one) is paused, stopped
     * and destroyed; a screen that an opaque one covers is paused and stopped (under a translucent or
     * floating one only paused); the top one, if it was covered, comes back (onRestart, onStart, onResume).
     */
    private void arrange() throws Exception {
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        for (int i = stack.size() - 1; i >= 0; i--) {
            // the bottom screen stays when every screen has finished
            if (stack.get(i).get().isFinishing() && (i > 0 || finished.size() < stack.size() - 1)) {
                finished.add(stack.get(i));
            }
        }
        for (ActivityController<? extends Activity> screen : finished) {
            if (screen.get().isResumed()) screen.pause();
        }
        stack.removeAll(finished);
        boolean changed = !finished.isEmpty();
        boolean covered = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = stack.get(i);
            if (i == stack.size() - 1) {
                if (stopped(screen.get())) {
                    System.out.println(">>> " + screen.get().getLocalClassName() + " restarts");
                    screen.restart();
                }
                if (!screen.get().isResumed()) {
                    screen.resume();
                    changed = true;
                }
            } else {
                if (screen.get().isResumed()) screen.pause();
                if (covered && !stopped(screen.get())) {
                    screen.stop();
                    // Robolectric's stop keeps the window going; a phone's lays it out no more until
                    // the screen is shown again (its restart starts the window again)
                    Object windows = org.robolectric.util.ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
                    org.robolectric.util.ReflectionHelpers.callInstanceMethod(windows, "setStoppedState",
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, org.robolectric.util.ReflectionHelpers.getField(screen.get(), "mToken")),
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
                    changed = true;
                }
            }
            covered |= !seeThrough(screen.get());
        }
        for (ActivityController<? extends Activity> screen : finished) {
            System.out.println(">>> " + screen.get().getLocalClassName() + " finished");
            if (!stopped(screen.get())) screen.stop();
            screen.destroy();
        }
        if (changed) {
            settle();
        }
    }

    private static boolean stopped(Activity activity) {
        return org.robolectric.util.ReflectionHelpers.getField(activity, "mStopped");
    }

    /** A screen whose window lets the one below show (translucent or floating): that one is not stopped. */
    private static boolean seeThrough(Activity activity) {
        android.content.res.TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }

    /** The screen on top. */
    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** The bottom bar of MainActivity: home, watchlist, VIP, market, news. */
    public static final String[] TABS = {"tv_home", "tv_optional", "llvip", "tv_quote", "tv_news"};

    /** Runs the start and returns the main screen, with the first-run guide layer over it tapped away. */
    public Activity startToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        pointSocketsAtThisMachine();
        // The system prompts for the phone-state and storage permissions, answered "allow".
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A phone's shared storage is mounted (Robolectric reports it removed).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A phone's player loads and plays the clips it is given (Robolectric's knows no media until told): a minute each.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo clip = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0);
            clip.scheduleInfoAtOffset(0, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return clip;
        });

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest of " + app.getPackageName() + " has no MAIN/LAUNCHER activity");
        }
        Activity splash = start(intent);

        // Privacy consent: read to the end, then tap "agree".
        Intent consentIntent = shadowOf(splash).getNextStartedActivity();
        if (consentIntent != null) {
            Activity consent = start(consentIntent);
            View scroll = find(consent, "scrollView_privacy");
            ViewGroup scrollGroup = (ViewGroup) scroll;
            int bottom = scrollGroup.getChildAt(0).getMeasuredHeight() - scroll.getHeight();
            scroll.scrollTo(0, Math.max(0, bottom));
            idle();
            click(find(consent, "right"));
            // Agreeing first asks the online config for the privacy version (in the background).
            for (int i = 0; i < 200 && !consent.isFinishing(); i++) {
                Thread.sleep(50);
                idle();
            }
            ShadowActivity shadowConsent = shadowOf(consent);
            if (!consent.isFinishing()) {
                throw new AssertionError("the consent screen stays after tapping agree");
            }
            shadowOf(splash).receiveResult(consentIntent, shadowConsent.getResultCode(), shadowConsent.getResultIntent());
            idle();
            print(splash);
        }

        // First-run guide: swipe page by page, then tap the last page.
        View pager = splash.findViewById(id(splash, "vp"));
        if (pager instanceof ViewPager && pager.isShown()) {
            ViewPager vp = (ViewPager) pager;
            int count = vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
            for (int i = vp.getCurrentItem() + 1; i < count; i++) {
                System.out.println(">>> swipe to guide page " + (i + 1) + " of " + count);
                vp.setCurrentItem(i, false);
                idle();
            }
            View last = findPage(vp, count - 1);
            if (last != null) {
                click(last);
            }
        }

        Intent next = shadowOf(splash).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().endsWith(".MainActivity")) {
            Activity other = start(next);
            next = shadowOf(other).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the start did not reach the main screen");
        }
        Activity main = start(next);
        // A moment on the main screen: what the start opens over it (the sign-in of a first start) is
        // closed with back, as a user who does not sign in yet.
        step("wait:1");
        follow();
        for (int i = 0; i < 5 && current() != main; i++) {
            back();
            follow();
        }
        for (int i = 0; i < 5; i++) {
            View gotIt = findShown(v -> v instanceof TextView && "我知道了".contentEquals(((TextView) v).getText()), v -> false, null);
            if (gotIt == null) break;
            click(gotIt);
            print(main);
        }
        return main;
    }

    /** Starts the stand-in servers unless -Dapp.server names others, and points the app's HTTP hosts at them. */
    static void pointServersAtThisMachine() throws java.io.IOException {
        server = System.getProperty("app.server");
        if (server == null) {
            File data = new File(System.getProperty("app.data", "stubs/server/data"));
            ports = StandIns.start(data);
            server = "http://127.0.0.1:" + ports.get("http");
            System.out.println(">>> stand-in servers for " + data + " on ports " + ports);
        }
        URI base = URI.create(server);
        for (ServerType type : ServerType.values()) {
            String url = DomainUtil.getDomain(type);
            if (url == null) {
                continue;
            }
            URI old = URI.create(url);
            if (type == ServerType.MQTT) {
                DomainUtil.setDomain(type, old.getScheme() + "://" + base.getHost() + ":" + port("mqtt", "app.mqttPort", old.getPort()));
            } else {
                String path = old.getRawPath() == null ? "" : old.getRawPath();
                DomainUtil.setDomain(type, server + path);
            }
        }
        OnlineConfigManager.getInstance().setBaseUrl(server + "/");
        DynamicDomainManager.setApiBaseUrl(server + "/");
        for (ServerKey key : ServerKey.values()) {
            String url = ServerUrls.urlFor(key);
            if (url != null) {
                ServerUrls.setUrl(key, server + URI.create(url).getRawPath());
            }
        }
        com.nortevio.chart.remote.ApiClient.setBaseUrl(server + "/");
        // the chart's own hosts (quote indicators, capital flow, big orders)
        for (Map<String, String> urls : java.util.Arrays.asList(com.nortevio.stock.chart.api.ServiceUrls.prodUrls, com.nortevio.stock.chart.api.ServiceUrls.testUrls)) {
            urls.replaceAll((name, url) -> server + URI.create(url).getRawPath());
        }
    }

    /** The quote sockets' settings (the app's store is open only once the application has started). */
    private static void pointSocketsAtThisMachine() {
        URI base = URI.create(server);
        String quoteHost = System.getProperty("app.quoteHost", base.getHost());
        KvStore.putString(NBApplication.SOCKET_SETTINGS, "default_host", quoteHost);
        KvStore.putString(NBApplication.SOCKET_SETTINGS, "lv2_host", quoteHost);
        KvStore.putString(NBApplication.SOCKET_SETTINGS, "contract_host", quoteHost + ":" + port("contract", "app.contractPort", 9902));
        KvStore.putInt(NBApplication.SOCKET_SETTINGS, "default_port", port("quote", "app.quotePort", 9900));
        KvStore.putInt(NBApplication.SOCKET_SETTINGS, "lv2_port", port("lv2", "app.lv2Port", 6004));
    }

    /** The port of a started stand-in, else the setting, else the app's own. */
    private static int port(String standIn, String property, int port) {
        return ports.containsKey(standIn) ? ports.get(standIn) : Integer.getInteger(property, port);
    }

    private static View findPage(ViewPager vp, int position) {
        // The shown page is the child that is laid out at the pager's scroll position.
        for (int i = 0; i < vp.getChildCount(); i++) {
            View child = vp.getChildAt(i);
            if (child.getLeft() == vp.getScrollX()) {
                return child;
            }
        }
        return vp.getChildCount() > 0 ? vp.getChildAt(vp.getChildCount() - 1) : null;
    }

    /**
     * As a phone does: a screen already open that is declared singleTask, or started again with
     * CLEAR_TOP and SINGLE_TOP, closes the screens above it and gets the intent in onNewIntent; a
     * singleTop screen on top gets it too. Returns false where a new screen is to be started.
     */
    private boolean reuse(Intent intent) throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        int at = stack.size() - 1;
        while (at >= 0 && !stack.get(at).get().getClass().getName().equals(info.name)) {
            at--;
        }
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || singleTop && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if (at < 0 || !clearTop && !(singleTop && at == stack.size() - 1)) {
            return false;
        }
        System.out.println(">>> " + stack.get(at).get().getLocalClassName() + " gets the intent (onNewIntent)");
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        if (top.get().isResumed()) {
            top.pause();
        }
        for (int i = at + 1; i < stack.size(); i++) {
            stack.get(i).get().finish();
        }
        stack.get(at).newIntent(intent);
        // the screens above are destroyed, and the screen comes back on top
        arrange();
        settle();
        return true;
    }

    public Activity start(Intent intent) throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), PackageManager.GET_META_DATA);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        Activity activity = controller.setup().get();
        stack.add(controller);
        idle();
        print(activity);
        return activity;
    }

    public void click(View view) throws Exception {
        // an id that the code gave the view (no resource) is left out
        String name = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? view.getClass().getSimpleName() : "@id/" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(">>> tap " + name + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        // A text or icon inside a row or button: the tap lands on the nearest one that takes it; a label
        // laid over a button: on the view under it that takes clicks (as a touch at its place does).
        View target = view.isClickable() ? view : under(view);
        while (!target.isClickable() && !(target.getParent() instanceof AdapterView) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        // A touch gives the focus to a field that takes it in touch mode; that touch is no click (as on a phone).
        View touched = target.isClickable() ? target : view;
        // A phone delivers no tap to a disabled view.
        if (!touched.isEnabled()) {
            System.out.println(">>> not tapped: the view is disabled");
            return;
        }
        if (touched.isFocusable() && touched.isFocusableInTouchMode() && !touched.isFocused() && touched.requestFocus()) {
            idle();
            return;
        }
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            (target.isClickable() ? target : view).performClick();
        }
        idle();
    }

    /**
     * The view that a touch at the middle of a label that takes no clicks reaches, where that is
     * neither one of the label's parents nor inside it: the top clickable view under that spot of its
     * window. Else the label.
     */
    private static View under(View label) {
        Rect shown = new Rect();
        if (!label.getGlobalVisibleRect(shown)) return label;
        View hit = hit(label.getRootView(), shown.centerX(), shown.centerY());
        for (View v = label; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == hit) return label;
        }
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == label) return label;
        }
        return hit != null ? hit : label;
    }

    /** The topmost clickable view at that spot (window coordinates) within {@code v}, or null. */
    private static View hit(View v, int x, int y) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = hit(((ViewGroup) v).getChildAt(i), x, y);
            if (found != null) return found;
        }
        return v.isClickable() ? v : null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a moment, so that replies the step asked for arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * The windows of a screen, top first: the dialogs and popups shown over it, then its own. Other
     * screens' windows are left out.
     */
    private List<View> windows(Activity activity) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> all = new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        Collections.reverse(all);
        List<View> shown = new ArrayList<>();
        for (View root : all) {
            Activity owner = activityOf(root.getContext());
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            if (root.isShown() && type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION && (owner == null || owner == activity)) {
                shown.add(root);
            }
        }
        shown.add(activity.getWindow().getDecorView());
        return shown;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * In the top window of the current screen that holds a match (its dialogs and popups, then its
     * own; none under a dialog): the first view that matches, preferring one that is on screen; else
     * the first that matches {@code near}. Throws naming {@code what} when none matches (returns null when
     * {@code what} is null).
     */
    private View findShown(Predicate<View> exact, Predicate<View> near, String what) throws Exception {
        List<View> found = new ArrayList<>();
        // the top window first, as a phone delivers a touch: a dialog takes every touch, so the windows
        // under it are out of reach (a popup that takes no focus lets a touch beside it through)
        for (View root : windows(current())) {
            collect(root, exact, found);
            if (found.isEmpty()) collect(root, near, found);
            int flags = ((WindowManager.LayoutParams) root.getLayoutParams()).flags;
            if (!found.isEmpty() || (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) break;
        }
        for (View v : found) {
            if (v.getGlobalVisibleRect(new Rect())) return v;
        }
        if (found.isEmpty() && what != null) {
            throw new AssertionError("no shown view with " + what + " on " + current().getLocalClassName());
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private View findId(String name) throws Exception {
        Activity activity = current();
        int id = id(activity, name);
        if (id == 0) id = activity.getResources().getIdentifier(name, "id", "android");
        if (id == 0) throw new AssertionError("no id named " + name);
        int wanted = id;
        return findShown(v -> v.getId() == wanted, v -> false, "@id/" + name);
    }

    private static void collect(View v, Predicate<View> match, List<View> found) {
        if (!v.isShown()) return;
        if (match.test(v)) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), match, found);
        }
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    public static View find(Activity activity, String name) {
        View view = activity.findViewById(id(activity, name));
        if (view == null) {
            throw new AssertionError("no view @id/" + name + " on " + activity.getLocalClassName());
        }
        return view;
    }

    public void print(Activity activity) throws Exception {
        screen++;
        printed = activity;
        View root = activity.getWindow().getDecorView();
        Resources res = activity.getResources();
        StringBuilder out = new StringBuilder();
        out.append("=== screen ").append(screen).append(": ").append(activity.getComponentName().flattenToShortString())
                .append(" (SDK ").append(Build.VERSION.SDK_INT).append(", ")
                .append(root.getWidth()).append('x').append(root.getHeight()).append(" px) ===\n");
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                out.append("fragment ").append(f.getClass().getName()).append(f.isVisible() ? " (visible)" : " (hidden)").append('\n');
            }
        }
        dump(activity.findViewById(android.R.id.content), res, "", out);
        List<View> windows = windows(activity);
        for (View window : windows.subList(0, windows.size() - 1)) {
            out.append("over it: window of ").append(window.getContext().getClass().getSimpleName()).append('\n');
            dump(window, res, "  ", out);
        }
        try {
            File png = new File("target/screen-" + screen + ".png");
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (int i = windows.size() - 1; i >= 0; i--) {
                int[] at = new int[2];
                windows.get(i).getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                windows.get(i).draw(canvas);
                canvas.restore();
            }
            try (OutputStream os = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            out.append("(picture: ").append(png.getAbsolutePath()).append(")\n");
        } catch (RuntimeException | LinkageError e) {
            out.append("(no picture: ").append(e).append(")\n");
        }
        System.out.print(out);
    }

    private static void dump(View v, Resources res, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // an id that the code gave the view is no resource
                out.append(" #").append(v.getId() >>> 24 == 0 ? "0x" + Integer.toHexString(v.getId()) : res.getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof Checkable) {
            out.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
        }
        if (v.isClickable() && !(v instanceof ViewGroup)) {
            out.append(" (clickable)");
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), res, indent + "  ", out);
            }
        }
    }
}
