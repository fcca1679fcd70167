/*
 * Each test goes through open, which calls the companion start with the application context,
 * checks the recorded intent, and builds that same intent into a running activity. text then reads
 * a shown string by view id. The first test shows the given texts and closes through the left
 * button. The second shows the default wording for missing texts and then drives closing through
 * Flag events posted on the default EventBus.
 */
package com.soltetec.newstar.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.event2.Flag;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The forced-logout notice: started with the kick-out text, it shows it (or the default
 * wording), closes on "cancel", and closes by itself once the login state changes to signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class KickDialogJobsTest {

    /**
     * The application context is not an activity, so the intent must carry FLAG_ACTIVITY_NEW_TASK.
     * The shadow application only records the launch, and the same intent is built so the activity
     * reads the extras that start put on it.
     */
    private static KickDialogActivity open(String title, String body) {
        KickDialogActivity.Companion.start(RuntimeEnvironment.getApplication(), title, body);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KickDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(KickDialogActivity.class, intent).setup().get();
    }

    /**
     * The view is cast without a check, so an id that is not a TextView fails with
     * ClassCastException instead of a failed assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void noticeShowsTheKickTextAndCancelCloses() {
        KickDialogActivity activity = open("账号提醒", "您的账号已在其他设备登录");

        assertEquals("账号提醒", text(activity, R.id.tv_title));
        assertEquals("您的账号已在其他设备登录", text(activity, R.id.content));
        // performClick runs the listener synchronously, so isFinishing can be read on the next
        // line without idling a looper.
        activity.findViewById(R.id.left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingTextFallsBackAndSigningInClosesTheNotice() {
        // A null title and an empty body both count as missing, and each falls back to its own
        // default text, checked below.
        KickDialogActivity activity = open(null, "");

        assertEquals("温馨提示", text(activity, R.id.tv_title));
        assertEquals("您的登录信息已失效，请重新登录。", text(activity, R.id.content));

        // isFinishing is read straight after each post with no looper idle, so delivery has to
        // happen inside post. Flag(false) must leave the notice open, and Flag(true) must close
        // it.
        EventBus.getDefault().post(new Flag(false));
        assertFalse(activity.isFinishing());
        EventBus.getDefault().post(new Flag(true));
        assertTrue(activity.isFinishing());
    }
}
