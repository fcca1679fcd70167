/*
 * Drives a YtxPlayerView and a YtxPlayerManager with Robolectric's paused main looper: setUp
 * builds an activity showing the view, binds a manager to it with a listener that records each
 * callback's name, and gives the manager a file URI as its source. Each test first tells
 * ShadowMediaPlayer how that URI behaves (a 3000 ms clip or an IOException), or sets up the
 * network or screen case, then starts playback and moves the main looper's clock with idle so
 * buffering, ready, end or error can arrive. Assertions read the ExoPlayer playback state, the
 * controller's icon and texts, the recorded callbacks and the PlayStateEvent values posted on the
 * default EventBus.
 */
package com.sina.ggt.ytxplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.sina.ggt.ytxplayer.R;
import com.sina.ggt.ytxplayer.event.PlayStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video player widgets as the live room and video news drive them: a YtxPlayerView bound to
 * a YtxPlayerManager plays a source (a 3 s clip the platform player is told of), its controller
 * shows playing, then the end of the clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerJobsTest {

    /**
     * Callback names in arrival order; a CopyOnWriteArrayList, so an add from another thread is
     * seen by the asserting thread.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * StateEvent of each PlayStateEvent delivered while this test object is registered; only the
     * first test registers, and it expects exactly one value, STATE_ENDED.
     */
    private final List<Integer> ends = new CopyOnWriteArrayList<>();
    private Activity activity;
    private YtxPlayerView view;
    private YtxPlayerManager manager;
    private String clip;

    @Before
    public void setUp() {
        // The same string is both the key given to ShadowMediaPlayer and the source given to the
        // manager, so the two must match exactly for the shadow's media info or exception to
        // apply.
        clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4").toURI().toString();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new YtxPlayerView(activity);
        // The view becomes the activity's content, so it is attached and its controller's children
        // can be found by id.
        activity.setContentView(view);
        manager = new YtxPlayerManager(activity);
        manager.setYtxPlayerListener(new YtxPlayerEmptyListener() {
            @Override public void onPrepare() { calls.add("prepare"); }
            @Override public void onPlay() { calls.add("play"); }
            @Override public void onPlayStateReady() { calls.add("ready"); }
            @Override public void onComplete() { calls.add("complete"); }
            @Override public void onError() { calls.add("error"); }
        });
        // The view is bound before the source is set, and idle(0) then runs whatever those calls
        // posted, so each test starts with no main-looper task pending.
        manager.bindPlayerView(view);
        manager.setUriParam(UriParam.buildSample(clip));
        idle(0);
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward by ms and runs each task that falls
        // due in that span; with 0 it runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private int playPauseIcon() {
        ImageView playPause = view.findViewById(R.id.media_controller_play_pause);
        // Robolectric's drawable shadow gives the resource id the image's current drawable was
        // built from, so the icon can be compared with R.mipmap ids.
        return shadowOf(playPause.getDrawable()).getCreatedFromResId();
    }

    @Subscribe
    public void onPlayState(PlayStateEvent event) {
        ends.add(event.StateEvent);
    }

    @Test
    public void aClipPlaysToItsEndAndTheViewShowsPlayingThenComplete() {
        // 3000 ms duration and a 200 ms preparation delay: idle(300) passes the delay, and the
        // following idle(3000) reaches 3300 ms, past the clip's end at 200 + 3000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 200));
        EventBus.getDefault().register(this);
        // With the mobile-network hint off, start begins playback at once instead of asking for
        // consent first.
        manager.setNetworkMobileHint(false);
        manager.start();
        // No looper time has passed yet, so the player is still buffering.
        assertEquals(Player.STATE_BUFFERING, view.getPlayer().getPlaybackState());

        idle(300);
        assertEquals(Player.STATE_READY, view.getPlayer().getPlaybackState());
        assertTrue(manager.isPlaying());
        assertEquals(R.mipmap.ic_video_play, playPauseIcon());
        // The total time shows the 3000 ms duration as minutes and seconds.
        assertEquals("00:03", ((TextView) view.findViewById(R.id.media_controller_total_time)).getText().toString());

        idle(3000);
        assertEquals(Player.STATE_ENDED, view.getPlayer().getPlaybackState());
        assertEquals(R.mipmap.ic_video_pause, playPauseIcon());
        assertEquals("00:00", ((TextView) view.findViewById(R.id.media_controller_current_time)).getText().toString());
        // The error callback never fires on this path.
        assertEquals("[prepare, play, ready, complete]", calls.toString());
        assertEquals("[" + Player.STATE_ENDED + "]", ends.toString());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void onAMobileNetworkPlayWaitsForConsentAndASourceThatFailsShowsTheError() {
        // Preparing this data source throws, so playback fails after consent.
        ShadowMediaPlayer.addException(DataSource.toDataSource(clip), new IOException("no such clip"));
        View errorView = new View(activity);
        // Starts hidden, so VISIBLE later can only come from the player showing it.
        errorView.setVisibility(View.GONE);
        view.setErrorView(errorView);
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // The active network is a connected mobile one, and the hint is still on, so start shows a
        // dialog and waits.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        manager.start();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertNotNull(hint);
        assertEquals("[]", calls.toString());

        // Confirming lets playback start; idle(0) runs the posted work, which ends in the error
        // from the shadow.
        hint.findViewById(R.id.confirm).performClick();
        idle(0);
        assertEquals("[prepare, play, error]", calls.toString());
        assertEquals(Player.STATE_IDLE, view.getPlayer().getPlaybackState());
        assertEquals(View.VISIBLE, errorView.getVisibility());
    }

    @Test
    public void leavingFullScreenHandsThePlayerBackToTheInlineView() {
        // Landscape is requested through the manager, then the FullScreenPlayerManager singleton
        // leaves full screen; the inline view must get the manager's own player object back and
        // the activity must be portrait.
        manager.onRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FullScreenPlayerManager.getInstance().exitFullScreen(activity);

        assertSame(manager.player, view.getPlayer());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void aNextVideoPlaysAtTheNormalSpeedAfterOneWasPlayedAt1point5() {
        manager.setNetworkMobileHint(false);
        manager.start();
        // The speed button opens a popup window; its tv_speed3 option gives the 1.5 speed checked
        // below.
        view.findViewById(R.id.media_controller_speed).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_speed3).performClick();
        assertEquals(1.5f, manager.player.getPlaybackParameters().speed, 0f);

        // The query suffix makes a different source, and starting it must bring the speed back to
        // 1.
        manager.setUriParam(UriParam.buildSample(clip + "?next"));
        manager.start();
        assertEquals(1f, manager.player.getPlaybackParameters().speed, 0f);
    }
}
