/*
 * Checks ActivityBackDelegate.handleDefaultBack on a FragmentActivity built by Robolectric with
 * one or two fragments pushed on the back stack. Afterwards it reads isFinishing and the
 * back-stack count.
 */
package com.nortevio.appframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Default back: a page's root fragment (the only back stack entry) is not popped, the page
 * finishes; a second page on the stack is popped first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ActivityBackDelegateTest {

    private static FragmentActivity pageWith(int fragments) {
        // setup runs the activity through create, start and resume, so fragment transactions can
        // commit on it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        for (int i = 0; i < fragments; i++) {
            manager.beginTransaction().add(android.R.id.content, new Fragment()).addToBackStack(null).commit();
            // Runs after each commit so the entries exist, one per fragment, before the next
            // commit or the back press.
            manager.executePendingTransactions();
        }
        return activity;
    }

    @Test
    public void rootFragmentOnlyFinishesThePage() {
        FragmentActivity activity = pageWith(1);
        new ActivityBackDelegate(activity).handleDefaultBack(activity);
        // Runs any pop the delegate committed, so the count read below reflects it.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertTrue(activity.isFinishing());
        // The count stays 1: the root entry is left in place and the activity finishes instead.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void secondPageIsPoppedFirst() {
        FragmentActivity activity = pageWith(2);
        new ActivityBackDelegate(activity).handleDefaultBack(activity);
        activity.getSupportFragmentManager().executePendingTransactions();

        assertFalse(activity.isFinishing());
        // One of the two entries is popped, and the activity keeps running.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
