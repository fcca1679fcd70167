/*
 * Abstract on-screen video controller for an ExoPlayer Player. This class binds the player, times
 * auto-hide, clamps seeks and handles media keys. Subclasses supply the layout and draw
 * play/pause, progress, navigation, repeat, error and completion through the abstract hooks.
 * Player events reach an inner listener, which calls private update methods. Each of these returns
 * early unless the view is both visible and attached, so show, showTitle and attach call updateAll
 * to catch up. Progress polling and auto-hide are Runnables posted on the view itself and
 * cancelled on hide and detach. A settings panel drives the music stream volume and screen
 * brightness.
 */
package com.sina.ggt.ytxplayer.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.RepeatModeUtil;
import com.google.android.exoplayer2.util.Util;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.ytxplayer.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * The class itself is the click listener for the brightness and volume rows registered in
 * initCommonViews.
 */
@NBSInstrumented
public abstract class BaseControlView extends FrameLayout implements View.OnClickListener {

    /**
     * Default auto-hide delay in milliseconds; the constructor starts from it and lets the
     * ytx_show_timeout XML attribute override it.
     */
    public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;
    /**
     * Default rewind step in milliseconds; overridable through ytx_rewind_increment, and a
     * non-positive value disables rewind.
     */
    public static final int DEFAULT_REWIND_MS = 5000;
    /**
     * Default fast-forward step in milliseconds; overridable through ytx_fastforward_increment,
     * and a non-positive value disables fast-forward.
     */
    public static final int DEFAULT_FAST_FORWARD_MS = 15000;
    /**
     * Dispatches operations to a {@link Player}.
     *
     */
    public interface ControlDispatcher {
        /**
         * Dispatches a {@link Player#setPlayWhenReady(boolean)} operation.
         *
         * @param player        The player to which the operation should be dispatched.
         * @param playWhenReady Whether the player should be prepared to play when ready.
         * @return True if the operation was dispatched. False if suppressed.
         */
        boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady);

        /**
         * Dispatches a {@link Player#seekTo(int, long)} operation.
         *
         * @param player      The player to which the operation should be dispatched.
         * @param windowIndex The index of the window.
         * @param positionMs  The seek position.
         * @return True if the operation was dispatched. False if suppressed.
         */
        boolean dispatchSeekTo(Player player, int windowIndex, long positionMs);

        /**
         * Dispatches a {@link Player#setRepeatMode(int)} operation.
         *
         * @param player     The player to which the operation should be dispatched.
         * @param repeatMode The repeat mode.
         * @return True if the operation was dispatched. False if suppressed.
         */
        boolean dispatchSetRepeatMode(Player player, int repeatMode);

    }

    /**
     * Default {@link ControlDispatcher} that dispatches operations to the player.
     */
    public static final ControlDispatcher DEFAULT_CONTROL_DISPATCHER =
            new ControlDispatcher() {

                // Each method here skips the call when the player is null but still returns true.
                // So with this dispatcher, seekTo(int, long) never takes its not-dispatched
                // branch.
                @Override
                public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
                    if (player != null){
                        player.setPlayWhenReady(playWhenReady);
                    }
                    return true;
                }

                @Override
                public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
                    if (player != null){
                        player.seekTo(windowIndex, positionMs);
                    }
                    return true;
                }

                @Override
                public boolean dispatchSetRepeatMode(Player player, int repeatMode) {
                    if (player != null){
                        player.setRepeatMode(repeatMode);
                    }
                    return true;
                }

            };

    /**
     * Threshold used by previous(): at or below 3000 ms into a window it moves to the previous
     * window, above it restarts the current one.
     */
    private static final long MAX_POSITION_FOR_SEEK_TO_PREVIOUS = 3000;

    /**
     * Registered with whichever player setPlayer installs and removed from the one it replaces, so
     * at most one player feeds events into this view.
     */
    private final ComponentListener componentListener;

    /**
     * Shared buffer and formatter reused by every formatProgress call instead of allocating per
     * call.
     */
    private final StringBuilder formatBuilder;
    private final Formatter formatter;
    /**
     * Scratch window filled by getWindow in isSeekable, isEnablePrevious, isEnableNext, previous,
     * next and isLive; its fields are meaningful only right after that fill.
     */
    private final Timeline.Window window;

    protected ConstraintLayout clSettings;
    protected SeekBar lightSeekBar;
    protected SeekBar volumnSeekBar;
    protected LinearLayout llLight;
    protected LinearLayout llVolumn;
    /**
     * Fetched lazily by showSettingsView or adjustVolume; the volume seek bar listener ignores
     * changes until it is set.
     */
    AudioManager mAudioManager;
    protected ImageView ivSettings;

    protected ImageView changeOrientationView;

    /**
     * updateProgress re-posts this itself, so while playback is active it forms a self-scheduling
     * refresh loop that hide and detach break.
     */
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * Posted by hideAfterTimeout and by onAttachedToWindow for the remaining delay; hide() may
     * still refuse if the settings panel is open.
     */
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private Player player;
    private ControlDispatcher controlDispatcher;
    /**
     * Read in onAttachedToWindow to hide the orientation button in picture-in-picture.
     */
    private boolean isPip;
    private int rewindMs;
    private int fastForwardMs;
    private int showTimeoutMs;
    /**
     * Stays zero until setRepeatToggleModes is called; updateRepeatMode passes it, not the
     * player's repeat mode, to onRepeatModeChanged.
     */
    private int repeatToggleModes;

    /**
     * Mirrors attach state; the update methods and hideAfterTimeout's postDelayed check it,
     * because posting to a detached view is not relied on.
     */
    private boolean isAttachedToWindow;
    /**
     * True between a scrub or gesture start and its stop; only exposed through isScrubbing.
     */
    private boolean scrubbing;
    /**
     * Absolute uptime deadline for auto-hide, kept so a reattach can resume the remaining time.
     * Example: shown at uptime 10000 with a 5000 ms timeout gives 15000. Reattached at 13000, hide
     * is posted in 2000 ms; reattached at 16000, hide runs immediately.
     */
    private long hideAtMs = C.TIME_UNSET;

    protected LinearLayout topLayout;
    protected LinearLayout bottomLayout;
    protected View vStatusbar;
    protected YtxControlViewListener ytxControlViewListener;

    /**
     * Get {@link PlayerManager}, which can do some more things about the video.
     */
    private PlayerManager ytxPlayerManager;

    /**
     * {@link PlayerManager}
     *
     * @param manager PlayerManager
     */
    final void setYtxPlayerManager(PlayerManager manager) {
        ytxPlayerManager = manager;
    }

    final boolean isPip() {
        return isPip;
    }

    /**
     * view is in pip.
     *
     * @param isPip view in pip.
     */
    final void setPip(boolean isPip) {
        this.isPip = isPip;
    }

    public BaseControlView(Context context) {
        this(context, null);
    }

    public BaseControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are assigned before reading XML so that each getInt below falls back to them
        // when its attribute is absent.
        controlDispatcher = DEFAULT_CONTROL_DISPATCHER;
        window = new Timeline.Window();
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        rewindMs = DEFAULT_REWIND_MS;
        fastForwardMs = DEFAULT_FAST_FORWARD_MS;
        showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;
        if (attrs != null) {
            // Attributes are read only when inflated from XML; a view built in code keeps the
            // defaults.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BaseControlView,
                    defStyleAttr, 0);
            try {
                rewindMs = a.getInt(R.styleable.BaseControlView_ytx_rewind_increment, rewindMs);
                fastForwardMs = a.getInt(R.styleable.BaseControlView_ytx_fastforward_increment,
                        fastForwardMs);
                showTimeoutMs = a.getInt(R.styleable.BaseControlView_ytx_show_timeout, showTimeoutMs);
            } finally {
                // Recycled in finally so the TypedArray is released even if reading a value
                // throws.
                a.recycle();
            }
        }
        componentListener = new ComponentListener();
        // Inflating attaches the subclass layout to this view. It must happen before
        // initCommonViews, which looks up ids in it.
        LayoutInflater.from(context).inflate(initLayoutResourceId(), this, true);
        initCommonViews();
        // This runs inside the base constructor, so subclass field initializers have not run yet
        // when a subclass's initCustomViews executes.
        initCustomViews();
    }

    /**
     * Returns the player currently being controlled by this view, or null if no player is set.
     */
    public Player getPlayer() {
        return player;
    }

    private void showSettingsView() {
        // Returning early while the panel is open keeps the bars from being reset under the user's
        // finger.
        if (clSettings.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // The current stream and brightness values are read on every open, so the bars reflect
        // changes made elsewhere, such as hardware volume keys, since the last time.
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        volumnSeekBar.setMax(maxVolume);
        volumnSeekBar.setProgress(currVolume);

        lightSeekBar.setMax(ScreenBrightnessUtils.getBrightnessMax());
        lightSeekBar.setProgress(ScreenBrightnessUtils.getScreenBrightness(getContext()));

        clSettings.setVisibility(View.VISIBLE);
    }

    /**
     * to adjust volumn.
     */
    public boolean adjustVolume(float progress) {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int newVolume = currVolume + (int) (maxVolume * progress);
        if (newVolume == currVolume) {
            return false;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_PLAY_SOUND);
        return true;
    }

    /**
     * set view to watch.
     *
     * @param listener listener
     */
    public void setYtxControlViewListener(YtxControlViewListener listener) {
        ytxControlViewListener = listener;
    }

    /**
     * Sets the {@link Player} to control.
     *
     * @param player The {@link Player} to control, or {@code null} to detach the current player.
     */
    public void setPlayer(Player player) {
        // Setting the same instance again is a no-op, which avoids registering the listener twice.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        // Refreshes the UI for the new player at once; the update methods still do nothing while
        // hidden or detached.
        updateAll();
    }

    /**
     * Sets which repeat toggle modes are enabled.
     *
     * @param repeatToggleModes A set of {@link RepeatModeUtil} repeat toggle modes.
     */
    public void setRepeatToggleModes(int repeatToggleModes) {
        // Only coerces the player's current mode into the allowed set: NONE forces OFF, ONE-only
        // turns ALL into ONE, and ALL-only turns ONE into ALL. Combined flag values change nothing
        // here, and the repeat UI is refreshed only when the player reports the change.
        this.repeatToggleModes = repeatToggleModes;
        if (player != null) {
            int currentMode = player.getRepeatMode();
            if (repeatToggleModes == RepeatModeUtil.REPEAT_TOGGLE_MODE_NONE
                    && currentMode != Player.REPEAT_MODE_OFF) {
                controlDispatcher.dispatchSetRepeatMode(player, Player.REPEAT_MODE_OFF);
            } else if (repeatToggleModes == RepeatModeUtil.REPEAT_TOGGLE_MODE_ONE
                    && currentMode == Player.REPEAT_MODE_ALL) {
                controlDispatcher.dispatchSetRepeatMode(player, Player.REPEAT_MODE_ONE);
            } else if (repeatToggleModes == RepeatModeUtil.REPEAT_TOGGLE_MODE_ALL
                    && currentMode == Player.REPEAT_MODE_ONE) {
                controlDispatcher.dispatchSetRepeatMode(player, Player.REPEAT_MODE_ALL);
            }
        }
    }

    /**
     * Sets the {@link ControlDispatcher}, or the default one if {@code null} is passed.
     */
    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        this.controlDispatcher = controlDispatcher == null ? DEFAULT_CONTROL_DISPATCHER : controlDispatcher;
    }

    /**
     * Returns the playback controls timeout. The playback controls are automatically hidden after
     * this duration of time has elapsed without user input.
     *
     * @return The duration in milliseconds. A non-positive value indicates that the controller will remain visible indefinitely.
     */
    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    /**
     * Sets the playback controls timeout. The playback controls are automatically hidden after this
     * duration of time has elapsed without user input.
     *
     * @param showTimeoutMs The duration in milliseconds. A non-positive value will cause the controller to remain visible indefinitely.
     */
    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
    }

    /**
     * Shows the playback controls. If {@link #getShowTimeoutMs()} is positive then the controls will
     * be automatically hidden after this duration of time has elapsed without user input.
     */
    public void show() {
        // Only the transition from hidden animates, notifies and refreshes. Every call, even when
        // already visible, restarts the hide timer below.
        if (!isVisible()) {
            setVisibility(VISIBLE);
            startShowAnimation();
            onShow();
            updateAll();
        }
        hideAfterTimeout();
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void resetStatus() {
    }

    /**
     * 仅显示标题和操作按钮
     */
    public void showTitle() {
        // Same as show() but without the slide-in animation of the top and bottom bars.
        if (!isVisible()) {
            setVisibility(VISIBLE);
            onShow();
            updateAll();
        }
        hideAfterTimeout();
    }

    /**
     * onShow.
     */
    protected void onShow() {
        //外界来实现逻辑
        if (ytxControlViewListener != null) {
            ytxControlViewListener.onShowOrHide(true);
        }
    }

    /**
     * onHide.
     */
    protected void onHide() {
        //外界来实现逻辑
        if (ytxControlViewListener != null) {
            ytxControlViewListener.onShowOrHide(false);
        }
    }

    /**
     * Returns whether the controller is currently visible.
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    private void hideAfterTimeout() {
        // Removing first makes each call restart the timer rather than queue a second hide.
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            // The deadline is recorded even while detached, so onAttachedToWindow can post the
            // remainder later.
            hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
            if (isAttachedToWindow) {
                postDelayed(hideAction, showTimeoutMs);
            }
        } else {
            // A non-positive timeout clears the deadline so the controls stay up until hide() is
            // called.
            hideAtMs = C.TIME_UNSET;
        }
    }

    /**
     * Calls every visible-state refresher; each is gated on visibility and attachment.
     */
    private void updateAll() {
        updatePlayPause();
        updateNavigation();
        updateRepeatMode();
        updateProgress();
    }

    private void updateNavigation() {
        if (!isVisible() || !isAttachedToWindow) {
            return;
        }
        onUpdateNavigation();
    }

    private void updatePlayPause() {
        if (!isVisible() || !isAttachedToWindow) {
            return;
        }
        if (isPlaying()) {
            onPlay();
        } else {
            onPause();
        }
    }

    private void updateProgress() {
        if (!isVisible() || !isAttachedToWindow) {
            return;
        }

        // Zeros are reported when there is no player.
        long duration = 0;
        long position = 0;
        long bufferedPosition = 0;

        if (player != null) {
            duration = player.getDuration();
            position = player.getCurrentPosition();
            bufferedPosition += player.getBufferedPosition();
        }

        // 直播间固定进度条
        if (isLive()) {
            onUpdateProgress(0, 0, 0);
        } else {
            onUpdateProgress(position, bufferedPosition, duration);
        }

        // Remove scheduled updates.
        removeCallbacks(updateProgressAction);
        // Schedule an update if necessary.
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        // Polling stops in IDLE and ENDED; a null player maps to IDLE, so player is non-null
        // inside this branch.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs = 1000;
            if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                // While actually playing, the next tick is aligned to the next whole second of
                // position. Example: at 3250 ms the delay is 750. At 3900 ms it would be 100,
                // which is under 200, so it becomes 1100 and skips a tick that would land too
                // soon. Paused or buffering uses a flat 1000.
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            }
            postDelayed(updateProgressAction, delayMs);
        }
    }

    private void updateRepeatMode() {
        if (!isVisible() || !isAttachedToWindow) {
            return;
        }
        onRepeatModeChanged(repeatToggleModes);
    }

    protected String formatProgress(long timeMs) {
        // ExoPlayer's Util.getStringForTime gives minutes and seconds under an hour and adds hours
        // otherwise. For example, 65000 ms gives "01:05".
        return Util.getStringForTime(formatBuilder, formatter, timeMs);
    }

    protected String formatProgress(long timeMs, boolean autoHour) {
        // With autoHour, a two-part result gets an "00:" hour prefix, so 65000 ms becomes
        // "00:01:05". An hour or more already has three parts and is returned unchanged, for
        // example "1:02:05".
        String result = formatProgress(timeMs);
        if (autoHour) {
            String[] split = result.split(":");
            if (split.length == 2) {
                return "00:" + result;
            }
        }
        return result;
    }

    /**
     * play stop 按钮
     */
    protected abstract void onPlay();

    /**
     * Called by updatePlayPause whenever isPlaying is false: paused, idle, ended or no player.
     * Buffering with play-when-ready set goes to onPlay instead.
     */
    protected abstract void onPause();

    public void onLoadingVisibleChange(boolean isLoading) {
    }

    /**
     * Called from the player listener after any playback error.
     */
    protected abstract void onError();

    /**
     * Called on every player state callback that reports ENDED, so it can fire more than once for
     * one ending.
     */
    protected abstract void onComplete();

    /**
     * Positions are in milliseconds. Duration may be C.TIME_UNSET when unknown, and all three are
     * zero for live content.
     */
    protected abstract void onUpdateProgress(long currentPosition, long bufferedPosition, long duration);

    /**
     * isEnablePrevious and isEnableNext give the enable state for the previous and next controls.
     */
    protected abstract void onUpdateNavigation();

    /**
     * Receives the configured toggle-mode flags, not the player's current repeat mode.
     */
    protected abstract void onRepeatModeChanged(int uiRepeatMode);


    public void stop() {
        // Dispatched even without a player; the default dispatcher then does nothing. The listener
        // is told in either case.
        controlDispatcher.dispatchSetPlayWhenReady(player, false);
        if (ytxControlViewListener != null) {
            ytxControlViewListener.onPlayClick(false);
        }
    }

    public void play() {
        // An active player is resumed; once ended it is first rewound to 0 so the play button
        // restarts the media.
        if (player != null && player.getPlaybackState() != Player.STATE_IDLE) {
            if (isPlayEnd()) {
                seekTo(0);
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
        } else {
            // 点击重新播放事件
            if (ytxPlayerManager != null) {
                // When idle or without a player, playback is handed to the manager's start()
                // instead of the dispatcher.
                ytxPlayerManager.start();
            }
        }
        if (ytxControlViewListener != null) {
            ytxControlViewListener.onPlayClick(true);
        }
    }

    public boolean isPlaying() {
        // Buffering while play-when-ready is set counts as playing.
        return player != null
                && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED;
    }

    public boolean isPlayEnd() {
        return player != null && player.getPlaybackState() == Player.STATE_ENDED;
    }


    public void rewind() {

        // A non-positive step disables rewinding.
        if (rewindMs <= 0) {
            return;
        }

        // Clamped at 0. For example, at 3000 ms with a 5000 ms step it seeks to 0 rather than to a
        // negative position.
        seekTo(Math.max(player.getCurrentPosition() - rewindMs, 0));
    }

    public void fastForward() {
        if (fastForwardMs <= 0) {
            return;
        }
        // Duration is C.TIME_UNSET when unknown, and then no upper clamp is applied here.
        long durationMs = player.getDuration();
        long seekPositionMs = player.getCurrentPosition() + fastForwardMs;
        if (durationMs != C.TIME_UNSET) {
            // Example: at 58000 ms of a 60000 ms item with a 15000 ms step, the target 73000 is
            // cut to 60000.
            seekPositionMs = Math.min(seekPositionMs, durationMs);
        }
        seekTo(seekPositionMs);
    }

    /**
     * The current window of the player's timeline can be sought in; false without a player or
     * media.
     */
    protected boolean isSeekable() {
        Timeline currentTimeline = player != null ? player.getCurrentTimeline() : null;
        if (currentTimeline == null || currentTimeline.isEmpty()) {
            return false;
        }
        currentTimeline.getWindow(player.getCurrentWindowIndex(), window);
        return window.isSeekable;
    }

    public boolean isEnablePrevious() {
        Timeline currentTimeline = player != null ? player.getCurrentTimeline() : null;
        // Starts true whenever there is media. The only state that disables the previous control
        // is a live, unseekable window with no previous window.
        boolean isSeekable = currentTimeline != null && !currentTimeline.isEmpty();
        if (isSeekable) {
            int currentWindowIndex = player.getCurrentWindowIndex();
            currentTimeline.getWindow(currentWindowIndex, window);
            int previousWindowIndex =
                    currentTimeline.getPreviousWindowIndex(
                            currentWindowIndex, player.getRepeatMode(), player.getShuffleModeEnabled());
            // A seekable first window therefore keeps the control enabled, and previous() then
            // restarts it at 0.
            isSeekable = !(!window.isSeekable && window.isDynamic && previousWindowIndex == C.INDEX_UNSET);
        }
        return isSeekable;
    }

    public boolean isEnableNext() {
        Timeline currentTimeline = player != null ? player.getCurrentTimeline() : null;
        boolean isSeekable = currentTimeline != null && !currentTimeline.isEmpty();
        if (isSeekable) {
            int currentWindowIndex = player.getCurrentWindowIndex();
            currentTimeline.getWindow(currentWindowIndex, window);
            int nextWindowIndex =
                    currentTimeline.getNextWindowIndex(
                            currentWindowIndex, player.getRepeatMode(), player.getShuffleModeEnabled());
            // Enabled when repeat and shuffle settings yield a next window, or when the current
            // window is live, in which case next() jumps to its default position.
            isSeekable = window.isDynamic || nextWindowIndex != C.INDEX_UNSET;
        }
        return isSeekable;
    }

    public void previous() {
        // Expects a non-null player.
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty()) {
            return;
        }

        int currentWindowIndex = player.getCurrentWindowIndex();
        timeline.getWindow(currentWindowIndex, window);

        int previousWindowIndex =
                timeline.getPreviousWindowIndex(
                        currentWindowIndex, player.getRepeatMode(), player.getShuffleModeEnabled());

        // The previous window index depends on repeat and shuffle mode; with repeat-all the first
        // window wraps to the last.
        if (previousWindowIndex != C.INDEX_UNSET) {
            // Seek to the previous window if the position is near the start, or if this window is
            // live and not seekable.
            if (player.getCurrentPosition() <= MAX_POSITION_FOR_SEEK_TO_PREVIOUS
                    || (window.isDynamic && !window.isSeekable)) {
                seekTo(previousWindowIndex, C.TIME_UNSET);
            } else {
                seekTo(0);
            }
        } else {
            // There is no previous window (current window is first window).
            seekTo(0);
        }

    }

    public void next() {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty()) {
            return;
        }
        int currentWindowIndex = player.getCurrentWindowIndex();
        int nextWindowIndex = timeline.getNextWindowIndex(currentWindowIndex, player.getRepeatMode(),
                player.getShuffleModeEnabled());
        if (nextWindowIndex != C.INDEX_UNSET) {
            // C.TIME_UNSET seeks to the target window's default position.
            seekTo(nextWindowIndex, C.TIME_UNSET);
        } else if (timeline.getWindow(currentWindowIndex, window, false).isDynamic) {
            seekTo(currentWindowIndex, C.TIME_UNSET);
        }
    }

    public void seekTo(long positionMs) {
        long duration = getPlayer().getDuration();
        // Clamps to [0, duration] when the duration is known, so a drag past the end lands exactly
        // on the duration. The player must be non-null here.
        if (duration != C.TIME_UNSET) {
            positionMs = Math.min(duration, positionMs);
        }
        positionMs = Math.max(0L, positionMs);
        seekTo(player.getCurrentWindowIndex(), positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        // A dispatcher may refuse the seek; see setControlDispatcher.
        boolean dispatched = controlDispatcher.dispatchSeekTo(player, windowIndex, positionMs);
        if (!dispatched) {
            // The seek wasn't dispatched. If the progress bar was dragged by the user to perform the
            // seek then it'll now be in the wrong position. Trigger a progress update to snap it back.
            updateProgress();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Media keys are consumed before the view hierarchy's normal key handling sees them.
        return dispatchMediaKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Unhandled keys and a missing player fall through so the default key handling still runs.
        if (player == null || !isHandledMediaKey(keyCode)) {
            return false;
        }
        // Only ACTION_DOWN acts, so one press triggers once. The matching up event still returns
        // true and is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    controlDispatcher.dispatchSetPlayWhenReady(player, !player.getPlayWhenReady());
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    controlDispatcher.dispatchSetPlayWhenReady(player, true);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    controlDispatcher.dispatchSetPlayWhenReady(player, false);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    next();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    previous();
                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    fastForward();
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    rewind();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * The lint suppression covers key constants that belong to newer API levels.
     */
    @SuppressLint("InlinedApi")
    private static boolean isHandledMediaKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS;
    }

    /**
     * show() starts a hide timer that is cancelled right after, so the controls stay up for the
     * whole gesture.
     */
    public void onGestureProgressStart() {
        show();
        removeCallbacks(hideAction);
        scrubbing = true;
    }

    public void onGestureProgressChange(long progress) {
    }

    /**
     * Unlike scrubStop, this hides straight after seeking. hide() still does nothing while the
     * settings panel is open.
     */
    public void onGestureProgressStop(long progress) {
        scrubbing = false;
        if (player != null) {
            seekTo(progress);
        }
        hide();
    }

    /**
     * Does not show the controls; it only stops the pending auto-hide while the user drags.
     */
    public void scrubStart() {
        removeCallbacks(hideAction);
        scrubbing = true;
    }

    /**
     * Seeks, then restarts the auto-hide countdown instead of hiding.
     */
    public void scrubStop(long progress) {
        scrubbing = false;
        if (player != null) {
            seekTo(progress);
        }
        hideAfterTimeout();
    }

    public void hide() {
        // While the settings panel is open, nothing hides the controls. This includes the timer's
        // own hideAction, which is not re-posted afterwards.
        if (!shouldHide()) {
            return;
        }
        setVisibility(GONE);
        startHideAnimation();
        onHide();
        // Cancels both the progress loop and any pending hide, and clears the deadline so a later
        // attach won't hide again.
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
        hideAtMs = C.TIME_UNSET;
    }

    public boolean isScrubbing() {
        return scrubbing;
    }

    protected boolean shouldHide() {
        // The settings panel being open blocks hiding.
        return isVisible() && clSettings.getVisibility() != VISIBLE;
    }

    protected abstract int initLayoutResourceId();

    protected final void initCommonViews() {
        // Views looked up here without a null check must exist in every subclass layout; only the
        // orientation button is optional.
        vStatusbar = findViewById(R.id.v_status_bar);
        topLayout = findViewById(R.id.ll_top);
        bottomLayout = findViewById(R.id.ll_bottom);

        clSettings = findViewById(R.id.cl_settings);
        llVolumn = findViewById(R.id.ll_volumn);
        llLight = findViewById(R.id.ll_light);
        lightSeekBar = findViewById(R.id.light_seek_bar);
        volumnSeekBar = findViewById(R.id.volumn_seek_bar);
        ivSettings = findViewById(R.id.iv_settings);

        // The panel starts hidden so shouldHide can succeed from the start.
        clSettings.setVisibility(View.GONE);

        // Tapping the panel's own background closes it.
        clSettings.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                clSettings.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Both rows route to this class's onClick.
        llLight.setOnClickListener(this);
        llVolumn.setOnClickListener(this);

        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are saved, so the programmatic setProgress in showSettingsView
                // does not write the value back.
                if (fromUser) {
                    ScreenBrightnessUtils.saveBrightness(getContext(), progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        volumnSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the stream volume. The manager may still be null because
                // it is fetched only when the panel opens or adjustVolume runs.
                if (mAudioManager != null && fromUser)
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        ivSettings.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showSettingsView();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        changeOrientationView = findViewById(R.id.media_controller_change_orientation);

        // The orientation button is optional in subclass layouts.
        if (changeOrientationView != null) {
            changeOrientationView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    requestOrientation();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Sizes the top spacer to the system status bar height; onConfigurationChanged toggles its
        // visibility.
        ViewGroup.LayoutParams layoutParams = vStatusbar.getLayoutParams();
        layoutParams.height = YtxPlayerUtil.getStatusBarHeight(getContext());
        vStatusbar.setLayoutParams(layoutParams);
    }

    /**
     * work when need to request orientation.
     */
    protected void requestOrientation() {
        // Does nothing unless the view's context is an Activity.
        if (getContext() instanceof Activity) {
            Activity act = (Activity) getContext();
            int requestOrientation;
            // Any requested orientation other than landscape, such as portrait or unspecified,
            // toggles to landscape.
            if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                requestOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                requestOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            if (ytxControlViewListener != null) {
                // The listener is told the new orientation before the manager receives it.
                ytxControlViewListener.onOrientationClick(requestOrientation);
            }

            if (ytxPlayerManager != null) {
                ytxPlayerManager.onRequestedOrientation(act, requestOrientation);
            }
        }
    }

    protected abstract void initCustomViews();

    protected final boolean isLive() {
        Timeline currentTimeline = player != null ? player.getCurrentTimeline() : null;
        // Without media this reports false; a dynamic window counts as live.
        if (currentTimeline != null && !currentTimeline.isEmpty()) {

            currentTimeline.getWindow(player.getCurrentWindowIndex(), window);

            return window.isDynamic;
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
        // Refreshes state that changed while detached, since updates were skipped then.
        updateAll();
        // Resumes the deadline recorded by hideAfterTimeout, hiding at once if it has already
        // passed.
        if (hideAtMs != C.TIME_UNSET) {
            long delayMs = hideAtMs - SystemClock.uptimeMillis();
            if (delayMs <= 0) {
                hide();
            } else {
                postDelayed(hideAction, delayMs);
            }
        }

        if (changeOrientationView != null) {
            // The orientation button is hidden in picture-in-picture and shown otherwise on every
            // attach.
            if (isPip()) {
                changeOrientationView.setVisibility(View.GONE);
            } else {
                changeOrientationView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
        // Both pending Runnables are cancelled, but hideAtMs is kept so the deadline survives a
        // reattach.
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    protected void startShowAnimation() {
        // A zero height means the view has not been laid out, so the slide animation is skipped.
        if (getHeight() == 0) {
            return;
        }
        ControllerAnimationUtils.startTopAnimation(topLayout, true);
        ControllerAnimationUtils.startBottomAnimation(bottomLayout, true);
    }

    protected void startHideAnimation() {
        if (getHeight() == 0) {
            return;
        }
        ControllerAnimationUtils.startTopAnimation(topLayout, false);
        ControllerAnimationUtils.startBottomAnimation(bottomLayout, false);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Layouts without an orientation button skip all of this handling.
        if (changeOrientationView == null) {
            return;
        }
        // Any configuration change closes the settings panel.
        clSettings.setVisibility(View.GONE);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeOrientationView.setImageResource(R.mipmap.ic_video_shrink);
            // The settings icon is shown only in landscape and hidden in portrait.
            ivSettings.setVisibility(View.VISIBLE);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            changeOrientationView.setImageResource(R.mipmap.video_expand);
            ivSettings.setVisibility(View.GONE);
        }
        Activity activity = YtxPlayerUtil.getActivity(getContext());
        // The status bar spacer is visible only when the activity is immersive.
        if (YtxPlayerUtil.isImmerse(activity)) {
            vStatusbar.setVisibility(VISIBLE);
        } else {
            vStatusbar.setVisibility(GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The click body is empty; it only passes through the enter, exit and tracking
        // instrumentation calls.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Maps each player event onto the gated update methods, so events arriving while hidden or
     * detached are dropped until the next updateAll.
     */
    private final class ComponentListener implements Player.EventListener {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            updateNavigation();
            updateProgress();
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlayPause();
            updateProgress();
            // Fires on any state callback reporting ENDED, for example also when play-when-ready
            // toggles after the end.
            if (playbackState == Player.STATE_ENDED) {
                onComplete();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            if (e != null) {
                e.printStackTrace();
            }
            // The stack trace is printed first, then the subclass hook is called even for a null
            // exception.
            onError();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            updateNavigation();
            updateProgress();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            // Navigation is refreshed too, because next and previous availability depends on the
            // repeat mode.
            updateRepeatMode();
            updateNavigation();
        }
    }
}
