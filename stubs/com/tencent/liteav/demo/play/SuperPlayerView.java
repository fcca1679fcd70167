// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play; the tree holds only tips/error and
// tips/loading of it), written from the callers in src/main/java. The player accepts a URL and reports
// its state to the callers' listeners and controller; it decodes, shows and fetches nothing.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.tencent.liteav.demo.play.controller.BaseController;
import com.tencent.liteav.demo.play.cover.BaseCoverView;
import com.tencent.liteav.demo.play.tips.VideoTipsView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The player view. Its controller, cover and tips views are the first descendants of those types
 * in its layout. playWithMode starts "playback" of the model's URL: the listener hears
 * onStartLoading and onPlayBegin and the controller onPlayStateChanged(true); pause, resume,
 * completePlay and release report likewise. Without a URL, playWithMode reports onError.
 * No frame is ever shown: the video surface stays empty and time stays at 0.
 */
public class SuperPlayerView extends FrameLayout implements ITXLivePlayListener {
    /** Error code reported when there is nothing to play. */
    public static final int ERROR_NO_URL = -1;

    private final TXCloudVideoView videoView;
    private final TXVodPlayer vodPlayer;
    private final TXLivePlayer livePlayer;
    private SuperPlayerModel superPlayerModel;
    private SuperPlayerViewListener listener;
    private ReconnectionListener reconnectListener;
    private BaseController controlView;
    private boolean playing;
    private boolean complete;
    private boolean paused;
    private boolean resumed;
    private long currentTime;
    private float playRate = 1.0f;

    public SuperPlayerView(Context context) {
        this(context, null, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new TXCloudVideoView(context);
        addView(videoView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        vodPlayer = new TXVodPlayer(context);
        livePlayer = new TXLivePlayer(context);
    }

    /** Player events, all on the main thread. */
    public interface SuperPlayerViewListener {
        void onStartLoading();

        void onPlayBegin(SuperPlayerView player, boolean isUseCDN);

        void onPlay(SuperPlayerView player);

        void onPause(SuperPlayerView player, boolean byUser, boolean autoPlay);

        void onResume(SuperPlayerView player, boolean byUser, boolean autoPlay);

        void onContinuePlay(SuperPlayerView player);

        void onReplay(SuperPlayerView player, boolean isUseCDN);

        void onFirstFrameRender(SuperPlayerView player, boolean isUseCDN);

        void onProgressChanged(SuperPlayerView player, int current, int duration);

        void onCompletion(SuperPlayerView player, boolean isImmediately);

        void onError(SuperPlayerView player, int errorCode);

        void onShowNetChangeTipView(SuperPlayerView player);

        void onControlViewCreated(SuperPlayerView player, BaseController controller);

        void onBeforeRelease(SuperPlayerView player);

        void onAfterRelease(SuperPlayerView player);
    }

    /** Called when the player tries to reconnect a dropped stream; never happens here. */
    public interface ReconnectionListener {
        void onReconnect();
    }

    public void setListener(SuperPlayerViewListener listener) {
        this.listener = listener;
    }

    public void setReconnectListener(ReconnectionListener listener) {
        reconnectListener = listener;
    }

    public void setAudioFocusFlag(boolean requestFocus) {
    }

    public SuperPlayerModel getSuperPlayerModel() {
        return superPlayerModel;
    }

    public void setSuperPlayerModel(SuperPlayerModel model) {
        superPlayerModel = model;
    }

    public TXVodPlayer getVodPlayer() {
        return vodPlayer;
    }

    public TXLivePlayer getLivePlayer() {
        return livePlayer;
    }

    public TXLivePlayer getmTXLivePlayer() {
        return livePlayer;
    }

    public TXCloudVideoView getmTXCloudVideoView() {
        return videoView;
    }

    public BaseController getControlView() {
        if (controlView == null) {
            controlView = find(this, BaseController.class);
            if (controlView != null) {
                controlView.setPlayController(new Controller());
                if (listener != null) {
                    listener.onControlViewCreated(this, controlView);
                }
            }
        }
        return controlView;
    }

    public BaseCoverView getCoverView() {
        return find(this, BaseCoverView.class);
    }

    public VideoTipsView getTipsView() {
        return find(this, VideoTipsView.class);
    }

    /** The view laid over the top of the player, if the layout has one (none here). */
    public View getTopOverView() {
        return null;
    }

    /** Starts playing the model's URL. */
    public void playWithMode() {
        playWithMode(vodPlayer, livePlayer);
    }

    /** Starts playing the model's URL with the given players (they are this view's own). */
    public void playWithMode(TXVodPlayer vod, TXLivePlayer live) {
        if (superPlayerModel == null || TextUtils.isEmpty(superPlayerModel.videoURL)) {
            if (listener != null) {
                listener.onError(this, ERROR_NO_URL);
            }
            return;
        }
        complete = false;
        currentTime = 0;
        resumed = false;
        vodPlayer.startPlay(superPlayerModel.videoURL);
        VideoTipsView tips = getTipsView();
        if (tips != null) {
            tips.hideAll();
        }
        if (listener != null) {
            listener.onStartLoading();
        }
        setPlaying(true);
        if (listener != null) {
            listener.onPlayBegin(this, false);
        }
    }

    /** Takes over players from another view and goes on playing. */
    public void resetVideoViewAndResume(TXVodPlayer vod, TXLivePlayer live) {
        resume();
    }

    public void pause() {
        if (playing) {
            setPlaying(false);
            paused = true;
            if (listener != null) {
                listener.onPause(this, false, false);
            }
        }
    }

    public void resume() {
        if (!playing && superPlayerModel != null) {
            complete = false;
            setPlaying(true);
            resumed = true;
            if (listener != null) {
                listener.onResume(this, false, false);
            }
        }
    }

    /** Ends playback as if the video had reached its end. */
    public void completePlay() {
        setPlaying(false);
        complete = true;
        VideoTipsView tips = getTipsView();
        if (tips != null) {
            tips.showReplayTipView();
        }
        if (listener != null) {
            listener.onCompletion(this, false);
        }
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    /** True while playing again after resume() (or a take-over), not after playWithMode. */
    public boolean isResumed() {
        return resumed;
    }

    public void seekTo(int seconds) {
        currentTime = seconds;
    }

    /** Playback position in seconds. */
    public long getCurrentTime() {
        return currentTime;
    }

    /** Length in seconds: 0, as nothing is decoded. */
    public long getDuration() {
        return 0;
    }

    public void setPlayRate(float rate) {
        playRate = rate;
    }

    public float getPlayRate() {
        return playRate;
    }

    /** Activity paused: nothing to do, as nothing is decoded. */
    public void onPause() {
    }

    /** Activity resumed: nothing to do. */
    public void onResume() {
    }

    public void release(boolean releaseHardInstance) {
        if (listener != null) {
            listener.onBeforeRelease(this);
        }
        setPlaying(false);
        if (controlView != null) {
            controlView.onRelease();
        }
        if (listener != null) {
            listener.onAfterRelease(this);
        }
    }

    /** Event from the live player (event code, parameters); none arrive here. */
    @Override
    public void onPlayEvent(int event, Bundle param) {
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        paused = false;
        resumed = false;
        if (playing) {
            vodPlayer.resume();
        } else {
            vodPlayer.pause();
        }
        BaseController controller = getControlView();
        if (controller != null) {
            controller.onPlayStateChanged(playing);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private class Controller implements BaseController.PlayController {
        @Override
        public void changePlayState() {
            if (playing) {
                pause();
            } else if (complete) {
                playWithMode(vodPlayer, livePlayer);
            } else {
                resume();
            }
        }

        @Override
        public void resumeLive() {
            resume();
        }

        @Override
        public void createSnapshot() {
        }

        @Override
        public float getDuration() {
            return 0;
        }

        @Override
        public long getDurationMS() {
            return 0;
        }
    }
}
