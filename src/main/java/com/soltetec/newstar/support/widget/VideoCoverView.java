/*
 * Overlay drawn on top of a video player. It holds a play/pause button, a full-screen title and a
 * panel used both for errors and for a non-Wi-Fi prompt, and it routes taps either to an owner's
 * CoverPlayListener or to the BaseControlView. Before playback, checkNetworkOrPlay shows the error
 * panel when offline, shows the prompt on a non-Wi-Fi network while the process-wide
 * NetworkTintFlag is on, and otherwise starts playback. Once a player is bound, a listener mirrors
 * its state onto the button icon and keep-screen-on, and any player error opens the error panel.
 * setControlView must be called before a player is bound, because the bind and state callbacks use
 * controlView without a null check.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.logutil.Logger;
import com.nortevio.support.core.utils.NetworkType;
import com.nortevio.support.core.utils.NetworkUtils;
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.ytxplayer.player.BaseControlView;
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager;
import com.sina.ggt.ytxplayer.player.YtxControlViewListener;
import com.sina.ggt.ytxplayer.player.YtxPlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class VideoCoverView extends FrameLayout implements View.OnClickListener, YtxControlViewListener, YtxPlayerView.OnBindPlayerListener {

    private YtxPlayerView playerView;
    private BaseControlView controlView;
    /**
     * When set, play requests go here instead of to controlView.play().
     */
    private CoverPlayListener coverPlayListener;

    private TextView fullScreenTitle;
    private ImageView playPauseButton;
    private ViewGroup errorLayout;
    private TextView messageText;
    private TextView actionText;
    private TextView cancelText;
    /**
     * An empty string means getErrorMessage and getErrorActionString fall back to their default
     * string resources.
     */
    private String errorMessage = "";
    private String errorAction = "";
    /**
     * Only assigned false or a primitive through setCanSwitchLive, so unboxing it in onClick
     * cannot meet null.
     */
    private Boolean canSwitchLive =  false;

    /**
     * initView reads this value. Only the (Context, boolean) constructor sets it before that call,
     * so the XML constructor always starts in non-full-screen mode.
     */
    private boolean fullScreen;

    /**
     * Kept only so that onUnbindPlayer can remove playerListener from the same player.
     */
    private SimpleExoPlayer player;
    private PlayerListenerAdapter playerListener;

    public VideoCoverView(Context context, boolean isFullScreen) {
        super(context);
        this.fullScreen = isFullScreen;
        initView(context);
    }

    public VideoCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Checks run in order: offline, then non-Wi-Fi. Example: on mobile data with the flag true,
     * the prompt is shown and nothing plays. After the user taps continue, the flag is false, the
     * same check falls through, and startPlayback runs.
     */
    private void checkNetworkOrPlay() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Logger.debug("checkNetworkOrPlay  showNetworkError");
            showNetworkError();
            return;
        }
        if (NetworkUtils.getNetworkType(getContext()) != NetworkType.TYPE_WIFI && NetworkTintFlag.isEnabled()) {
            Logger.debug("checkNetworkOrPlay  showNetworkTint");
            showNetworkTint();
            return;
        }

        startPlayback();
    }

    private void initPlayerListener() {
        playerListener = new PlayerListenerAdapter() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The icon is refreshed on every state change before the switch. This needs
                // controlView to be non-null.
                VideoCoverView.this.setPlayBtnState(controlView.isPlaying());
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        controlView.showTitle();
                        setKeepScreenOn(false);
                        break;
                    case Player.STATE_BUFFERING:
                        // Keep-screen-on is true while buffering or ready and false when idle or
                        // ended.
                        playPauseButton.setVisibility(View.GONE);
                        setKeepScreenOn(true);
                        break;
                    case Player.STATE_READY:
                        setKeepScreenOn(true);
                        break;
                    case Player.STATE_ENDED:
                        controlView.setVisibility(GONE);
                        setKeepScreenOn(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Every playback error is shown as the network error, using the custom message if
                // one was set, otherwise the default.
                showNetworkError();
            }
        };
    }

    /**
     * Static, so one user choice applies to every cover in the process. Continue clears it and
     * cancel sets it back.
     */
    public static class NetworkTintFlag {
        private static boolean enabled = true;

        public static void setEnabled(boolean enabled) {
            NetworkTintFlag.enabled = enabled;
        }

        public static boolean isEnabled() {
            return enabled;
        }
    }

    private void applyNetworkTint(boolean enabled) {
        // The flag changes only while the panel shows the non-Wi-Fi prompt text. hideErrorLayout
        // leaves the text in place, so this still works after the panel has been hidden.
        if (messageText.getText().equals(getContext().getString(R.string.live_without_wifi))) {
            NetworkTintFlag.setEnabled(enabled);
        }
    }

    private String getErrorActionString() {
        return StringUtils.isEmpty(errorAction) ? getContext().getResources().getString(R.string.click_to_retry) : errorAction;
    }

    private String getErrorMessage() {
        return StringUtils.isEmpty(errorMessage) ? getContext().getResources().getString(R.string.live_load_error) : errorMessage;
    }

    /**
     * Null checks are needed because this can run before setControlView.
     */
    private void hideControls() {
        if (this.controlView != null) {
            controlView.hide();
        }

        if (this.playPauseButton != null) {
            playPauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates into this view. The tv_cancel id comes from the support module's R rather than the
     * app's.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_chief_video_cover, this, true);

        playPauseButton = findViewById(R.id.btn_play_pause);
        playPauseButton.setOnClickListener(this);
        if (fullScreen) {
            playPauseButton.setVisibility(View.GONE);
        }

        fullScreenTitle = findViewById(R.id.tv_full_screen_title);
        fullScreenTitle.setOnClickListener(this);


        //网络状态提示需要的视图控件
        errorLayout = findViewById(R.id.rl_error_layout);
        messageText = findViewById(R.id.tv_message);
        actionText = findViewById(R.id.tv_action);
        cancelText = findViewById(com.soltetec.newstar.support.R.id.tv_cancel);
        actionText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        if (fullScreen) {
            fullScreenTitle.setVisibility(View.VISIBLE);
        } else {
            fullScreenTitle.setVisibility(View.GONE);
        }
        initPlayerListener();
    }

    /**
     * The listener takes precedence over controlView. If neither is set, the call does nothing.
     */
    private void startPlayback() {
        if (coverPlayListener == null) {
            if (controlView != null) {
                controlView.play();
            }
        } else {
            coverPlayListener.play();
        }
    }

    private void showErrorLayout() {
        //显示网络提示就把消息通告出去，控制其它视频页面的网络提示隐藏掉
        EventBus.getDefault().post(new HideNetworkHintEvent());

        errorLayout.setVisibility(View.VISIBLE);
        hideControls();
    }

    private void showNetworkError() {
        Logger.debug("showNetworkError");
        messageText.setText(getErrorMessage());
        actionText.setText(getErrorActionString());
        // The error panel offers only the action button. The non-Wi-Fi prompt is the one that also
        // shows cancel.
        cancelText.setVisibility(View.GONE);
        showErrorLayout();
    }

    /**
     * 显示网络提示
     */
    private void showNetworkTint() {
        messageText.setText(R.string.live_without_wifi);
        actionText.setText(R.string.live_continue_watch);
        cancelText.setVisibility(View.VISIBLE);
        showErrorLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In full screen, a touch that no child handles is forwarded to playerView. The event is
        // always claimed, so the rest of the gesture keeps arriving here.
        if (!fullScreen)
            return super.dispatchTouchEvent(ev);

        if (!super.dispatchTouchEvent(ev))
            if (playerView != null)
                playerView.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Also makes the play button visible again, including when called from detach, unbind or the
     * hide event.
     */
    public void hideErrorLayout() {
        Logger.debug("hideErrorLayout");
        errorLayout.setVisibility(View.GONE);
        playPauseButton.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so hide events reach this view only
        // while it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBindPlayer(SimpleExoPlayer player) {
        this.player = player;
        player.addListener(playerListener);
        setPlayBtnState(controlView.isPlaying());
        playPauseButton.setVisibility(View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any tap on the cover pauses background music before it is handled.
        com.lzx.starrysky.manager.MusicManager.getInstance().pauseMusic();
        switch (v.getId()) {
            case R.id.btn_play_pause:
            // Acts as a toggle: stop if playing, otherwise run the network checks before playing.
            case R.id.rl_video_cover:
                if (controlView != null && controlView.isPlaying()) {
                    controlView.stop();
                }else {
                    checkNetworkOrPlay();
                }
                break;

            case R.id.tv_action:
                // If line switching is allowed and a listener exists, the tap switches line and
                // skips the retry. Otherwise the prompt flag is cleared (only if the prompt was
                // showing) and the checks run again.
                hideErrorLayout();
                // The error offers another line when the owner said it can switch.
                if (canSwitchLive && coverPlayListener != null) {
                    coverPlayListener.onSwitchLine();
                    break;
                }
                applyNetworkTint(false);
                checkNetworkOrPlay();
                break;

            case com.soltetec.newstar.support.R.id.tv_cancel:
                // Cancel stops playback and turns the non-Wi-Fi prompt back on for the next
                // attempt.
                if (controlView != null && controlView.isPlaying()) {
                    controlView.stop();
                }
                hideErrorLayout();
                applyNetworkTint(true);
                break;

            case R.id.tv_full_screen_title:
                if (coverPlayListener != null) {
                    coverPlayListener.onFullScreenClick();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("onDetachedFromWindow");
        EventBus.getDefault().unregister(this);
        hideErrorLayout();

        // The shared player manager is stopped only when it is bound to this cover's playerView,
        // so covers bound to other views keep playing.
        RecyclerPlayerManager recyclerPlayerManager = RecyclerPlayerManager.getInstance(getContext());
        if (recyclerPlayerManager.getBindPlayerView() == playerView) {
            recyclerPlayerManager.stop();
        }
    }

    @Subscribe
    public void onHideNetworkHint(HideNetworkHintEvent event) {
        hideErrorLayout();
    }

    @Override
    public void onOrientationClick(int orientation) {

    }

    @Override
    public void onPlayClick(boolean isPlay) {
        // Keep-screen-on follows the play state reported by the control view.
        setKeepScreenOn(isPlay);
    }

    @Override
    public void onShowOrHide(boolean isShow) {
        Logger.debug("onShowOrHide");
        // The play button follows the controls; the title follows them only in full screen.
        playPauseButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (fullScreen) {
            fullScreenTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        if (coverPlayListener != null) {
            coverPlayListener.onShowOrHide(isShow);
        }
    }

    @Override
    public void onUnbindPlayer() {
        Logger.debug("onUnbindPlayer");
        hideErrorLayout();
        // Resets the icon to play, since no player is driving it any more.
        playPauseButton.setImageResource(R.mipmap.icon_video_play);
        if(player != null) {
            player.removeListener(playerListener);
            player = null;
        }
    }

    /**
     * The cover is the play button (or the error layout) over the video; showing it leaves
     * playback to a tap.
     */
    public void showCover(boolean show) {
        playPauseButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isCoverShowing() {
        // True when either the play button or the error/prompt panel is visible.
        return playPauseButton.getVisibility() == View.VISIBLE || errorLayout.getVisibility() == View.VISIBLE;
    }

    public void setCanSwitchLive(boolean canSwitchLive) {
        this.canSwitchLive = canSwitchLive;
    }


    /**
     * Must not be null. The control view stays hidden until playback shows it, and any panel left
     * from before is cleared.
     */
    public void setControlView(BaseControlView controlView) {
        this.controlView = controlView;
        this.controlView.setYtxControlViewListener(this);
        this.controlView.setVisibility(GONE);
        hideErrorLayout();
    }

    public void setCoverPlayListener(CoverPlayListener coverPlayListener) {
        this.coverPlayListener = coverPlayListener;
    }

    public void setErrorActionString(String text) {
        errorAction = text;
    }

    public void setErrorMessageString(String text) {
        errorMessage = text;
    }

    /**
     * Only hides the button; title visibility is left as initView set it.
     */
    public void setFullScreenCover(boolean isFullScreen) {
        this.fullScreen = isFullScreen;

        if (playPauseButton != null && fullScreen) {
            playPauseButton.setVisibility(View.GONE);
        }
    }

    public void setFullScreenTitle(String title) {
        fullScreenTitle.setText(title);
    }

    public void setPlayBtnState(boolean isPlay) {
        // Every icon update, including those driven by player state changes, also pauses
        // background music.
        com.lzx.starrysky.manager.MusicManager.getInstance().pauseMusic();
        if (isPlay) {
            playPauseButton.setImageResource(R.mipmap.icon_video_pause);
        } else {
            playPauseButton.setImageResource(R.mipmap.icon_video_play);
        }
    }

    public void setPlayerView(YtxPlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * Owner hooks. When set, play() replaces controlView.play(), and the other callbacks forward
     * visibility changes and title taps.
     */
    public interface CoverPlayListener {
        void play();

        void onShowOrHide(boolean isShow);

        void onFullScreenClick();

        /**
         * The error action was tapped while the owner can switch to another line.
         */
        default void onSwitchLine() {
        }
    }

    public static class HideNetworkHintEvent {

    }
}
