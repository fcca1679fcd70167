/*
 * Checks the question guide of the text live room across two openings in the same test. The first
 * opening shows the guide, and tapping ask starts the question screen with the room's number,
 * period and name. After the shown-dialog record is reset, a second opening shows no guide,
 * because the first opening has stored that the guide was seen.
 */
package com.soltetec.newstar.module.newlive.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.NewPreviousVideo;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.newlive.support.LiveQuestionDialog;
import com.soltetec.newstar.testing.LocalApi;
import com.soltetec.newstar.module.newlive.comments.LiveGuideHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

/**
 * The text live room's question guide: the first opening of a room shows it once, and
 * "ask" takes the user to the question page of that room and period; later openings show no guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TextLiveJobsTest {

    private LocalApi api;

    @Before
    public void setUp() throws Exception {
        api = LocalApi.start(ServerType.NEW_LIVE, ServerType.NEW_STOCK, ServerType.TextLiveHistory, ServerType.VIDEO_DEDINATION);
        // The store outlives a test class in the same JVM: start as on a first visit.
        LiveGuideHelper.setGuideShown(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * open() builds room r5 with period p9, adds the fragment, and idles the main looper so that
     * any dialog posted during creation has been shown before returning.
     */
    private static FragmentActivity open() {
        NewLiveRoom room = new NewLiveRoom();
        room.setRoomId("r5");
        room.setTitle("Text room");
        NewPreviousVideo period = new NewPreviousVideo();
        period.setPeriodNo("p9");
        room.setPeriodBean(period);
        Bundle args = new Bundle();
        args.putParcelable("live_data", room);
        TextLiveFragment fragment = new TextLiveFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void questionGuideShowsOnceAndAsksInTheRoom() {
        FragmentActivity first = open();
        Dialog guide = questionGuide();
        assertNotNull(guide);
        assertTrue(guide.isShowing());

        // Tapping ask should both start the question screen and dismiss the guide.
        guide.findViewById(R.id.tv_live_question_ask).performClick();
        // getNextStartedActivity returns the intent the activity tried to start. Robolectric does
        // not launch it.
        Intent ask = shadowOf(first).getNextStartedActivity();
        assertNotNull(ask);
        assertEquals("com.soltetec.newstar.module.newlive.question.QuestionActivity", ask.getComponent().getClassName());
        assertEquals("r5", ask.getStringExtra("roomNo"));
        assertEquals("p9", ask.getStringExtra("periodNo"));
        assertEquals("Text room", ask.getStringExtra("roomName"));
        assertTrue(!guide.isShowing());

        // The reset clears Robolectric's record of shown dialogs, so the next check only sees
        // dialogs from the second opening.
        ShadowDialog.reset();
        open();
        // Both openings run in the same test, so the stored flag set by the first opening is what
        // suppresses the guide here.
        assertNull(questionGuide());
    }

    /** The guide among the shown dialogs (the room's own loading dialog may show after it). */
    private static Dialog questionGuide() {
        // The shown dialogs are scanned by type, because the guide is not always the first or the
        // last dialog in the list.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LiveQuestionDialog) return dialog;
        }
        return null;
    }
}
