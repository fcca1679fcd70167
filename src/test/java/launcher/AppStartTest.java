/*
 * Starts the app under Robolectric through AppLauncher, with ARouter's route tables read from the
 * class path by RouteTableShadow, then checks the activity it reaches and the fragments its tabs
 * bring up. The tab test clicks each name in AppLauncher.TABS in turn and gathers the visible
 * fragments among five expected classes; the countdown test uses a bare CountdownView and the main
 * looper alone.
 */
package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltetec.newstar.support.widget.CountdownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The start (with the stand-in servers) reaches the main screen, and each of its five tabs shows its own fragment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppLauncher.App.class, shadows = RouteTableShadow.class, instrumentedPackages = "com.alibaba.android.arouter.utils")
public class AppStartTest {

    @Test
    public void startReachesMainWithItsFiveTabs() throws Exception {
        AppLauncher launcher = new AppLauncher();
        Activity main = launcher.startToMain();
        assertEquals("com.soltetec.newstar.module.main.MainActivity", main.getClass().getName());

        List<String> expected = Arrays.asList(
                "com.soltetec.newstar.module.home.NiceHomeFragment",
                "com.soltetec.newstar.module.quote.optional.OptionalFragment",
                "com.soltetec.newstar.module.vipnew.VipNewFragment",
                "com.soltetec.newstar.module.quote.QuoteMainFragment",
                "com.soltetec.newstar.module.headline.HeadlineFragment");
        // Names are gathered after every click, so a fragment that stays visible is added again;
        // containsAll ignores such repeats and the order, so the test passes once each expected
        // class has been seen at least once.
        List<String> shown = new ArrayList<>();
        for (String tab : AppLauncher.TABS) {
            launcher.click(AppLauncher.find(main, tab));
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                // Visible fragments of other classes are skipped, so an extra one does not fail
                // the test.
                if (f.isVisible() && expected.contains(f.getClass().getName())) {
                    shown.add(f.getClass().getName());
                }
            }
            launcher.print(main);
        }
        assertTrue("tabs showed " + shown, shown.containsAll(expected));
    }

    /** The splash ad's countdown, started by the ad and again as the splash resumes, stops when the splash pauses. */
    @Test
    public void splashCountdownStartedTwiceStopsOnPause() {
        CountdownView countdown = new CountdownView(RuntimeEnvironment.getApplication(), null);
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] finished = {false};
        countdown.setCountDownListener(() -> finished[0] = true);
        countdown.setCountDownTime(3000);
        countdown.startCountdown();
        // The second start matches the splash resuming, and the single cancel below must stop
        // both.
        countdown.startCountdown();
        countdown.cancelCountdown();
        // Runs the main looper's tasks for five seconds, so a countdown that was still scheduled
        // would call the listener and set the flag.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(finished[0]);
    }
}
