package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.nortevio.domain.DomainUtil;
import com.nortevio.library.onlineconfig.OnlineConfigManager;
import com.lorneza.httpprovider.server.ServerKey;
import com.lorneza.httpprovider.server.ServerUrls;
import com.sina.ggt.domain.config.ServerType;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.NBApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;

/**
 * Starts the program the way a phone does, under Robolectric: the Application of the manifest
 * (created by Robolectric), then the launcher activity; the user taps through the privacy consent,
 * grants the phone permission at the system prompt and swipes through the first-run guide until
 * the main screen shows. Each screen is printed as text and saved as target/screen-N.png.
 * The servers are pointed at this machine through the app's own settings:
 * -Dapp.server=http://127.0.0.1:8080 (HTTP hosts, the online config and the MQTT host), -Dapp.quoteHost=127.0.0.1
 * -Dapp.quotePort=9900 -Dapp.lv2Port=6004 -Dapp.contractPort=9902 (quote sockets "default" and "lv2",
 * the contract quote socket).
 * Not a test (no *Test name): mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private int screen;

    @Test
    public void launch() throws Exception {
        Activity main = startToMain();
        for (String tab : TABS) {
            click(find(main, tab));
            print(main);
        }
    }

    /** The bottom bar of MainActivity: home, watchlist, VIP, market, news. */
    public static final String[] TABS = {"tv_home", "tv_optional", "llvip", "tv_quote", "tv_news"};

    /** Runs the start and returns the main screen. */
    public Activity startToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        pointServersAtThisMachine();
        // The system prompt for the phone-state permission, answered "allow".
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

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
        return start(next);
    }

    private void pointServersAtThisMachine() {
        String server = System.getProperty("app.server", "http://127.0.0.1:8080");
        URI base = URI.create(server);
        for (ServerType type : ServerType.values()) {
            String url = DomainUtil.getDomain(type);
            if (url == null) {
                continue;
            }
            URI old = URI.create(url);
            if (type == ServerType.MQTT) {
                DomainUtil.setDomain(type, old.getScheme() + "://" + base.getHost() + ":" + old.getPort());
            } else {
                String path = old.getRawPath() == null ? "" : old.getRawPath();
                DomainUtil.setDomain(type, server + path);
            }
        }
        OnlineConfigManager.getInstance().setBaseUrl(server + "/");
        for (ServerKey key : ServerKey.values()) {
            String url = ServerUrls.urlFor(key);
            if (url != null) {
                ServerUrls.setUrl(key, server + URI.create(url).getRawPath());
            }
        }
        String quoteHost = System.getProperty("app.quoteHost", base.getHost());
        KvStore.putString(NBApplication.SOCKET_SETTINGS, "default_host", quoteHost);
        KvStore.putString(NBApplication.SOCKET_SETTINGS, "lv2_host", quoteHost);
        KvStore.putString(NBApplication.SOCKET_SETTINGS, "contract_host", quoteHost + ":" + Integer.getInteger("app.contractPort", 9902));
        KvStore.putInt(NBApplication.SOCKET_SETTINGS, "default_port", Integer.getInteger("app.quotePort", 9900));
        KvStore.putInt(NBApplication.SOCKET_SETTINGS, "lv2_port", Integer.getInteger("app.lv2Port", 6004));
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

    public Activity start(Intent intent) throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), PackageManager.GET_META_DATA);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        print(activity);
        return activity;
    }

    public void click(View view) throws Exception {
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : "@id/" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(">>> tap " + name);
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
        try {
            File png = new File("target/screen-" + screen + ".png");
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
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
                out.append(" #").append(res.getResourceEntryName(v.getId()));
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
