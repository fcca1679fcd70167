/*
 * Drives a PLVideoTextureView through a small playback state machine and passes each state change
 * to an optional BaseMediaController and VideoManagerListener. Playback begins with start(), which
 * runs these steps in order: prepare() checks the network and the mobile-data rule;
 * initVideoView() sets options, listeners and the path once, or reloads the path when flagged,
 * then requests audio focus; any pending seek is applied; and finally the player is started.
 * onPrepared calls start(false). Errors with hasError true retry start(false) once a second
 * through the handler until maxReconnectCount is reached. The playType field guards the notifiers
 * so a repeated state is reported once, and isStartByUser stops automatic restarts after the user
 * pauses.
 */
package com.sina.ggt.ytxplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.sina.ggt.ytxplayer.data.VideoParam;
import com.sina.ggt.ytxplayer.listener.AudioFocusChangeListener;
import com.sina.ggt.ytxplayer.listener.BufferingUpdateListener;
import com.sina.ggt.ytxplayer.listener.CompletionListener;
import com.sina.ggt.ytxplayer.listener.ErrorListener;
import com.sina.ggt.ytxplayer.listener.InfoListener;
import com.sina.ggt.ytxplayer.listener.PreparedListener;
import com.sina.ggt.ytxplayer.listener.SeekCompleteListener;
import com.sina.ggt.ytxplayer.listener.VideoSizeChangedListener;

/**
 * 说明： 视频播放状态管理
 */
public class VideoManager {
    /**
     * The only message the handler acts on; sendReconnectMessage removes a pending one before
     * posting, so at most one is queued.
     */
    private static final int MESSAGE_ID_RECONNECTING = 0x01;

    /**
     * Values of playType; the on* notifiers compare against them so the same state is not reported
     * twice in a row.
     */
    private static final int PLAY_TYPE_NONE = 0;
    private static final int PLAY_TYPE_LOADING = 1;
    private static final int PLAY_TYPE_START = 2;
    private static final int PLAY_TYPE_PAUSE = 3;
    private static final int PLAY_TYPE_ERROR = 4;
    private static final int PLAY_TYPE_COMPLETE = 5;
    private static final int PLAY_TYPE_RELEASE = 6;

    /**
     * Type codes passed to onError; only ERROR_TYPE_MOBILE is handled apart, where a data-usage
     * dialog may be shown instead of reporting the error.
     */
    private static final int ERROR_TYPE_MOBILE = 2;
    private static final int ERROR_TYPE_FOCUS = 3;
    private static final int ERROR_TYPE_RECONNECT = 4;
    private static final int ERROR_TYPE_OTHER = 5;

    public static final String TAG = "VideoManager";

    private VideoParam param;

    private PLVideoTextureView plVideoTextureView;

    private boolean hardWareCodec = true;

    private NetworkHintDialog dialog;

    private boolean isAudioFocus;//是否有音频焦点

    private AudioFocusChangeListener audioFocusChangeListener;

    /**
     * Retries scheduled since the last start report; reset to 0 in onStart, in release and on a
     * final error.
     */
    private int reconnectCount = 0;

    /**
     * Upper bound for reconnectCount; with the one-second retry delay, the default of 60 gives
     * roughly a minute of retries.
     */
    private int maxReconnectCount = 60;//60次

    /**
     * Also cleared when the user confirms the dialog, so later starts skip the mobile-data check.
     */
    private boolean networkMobileHint = true; //移动网络时是否提示

    //视频播放
    private BaseMediaController baseMediaController;

    //播放管理回调
    private VideoManagerListener videoManagerListener;

    /**
     * Last state reported to listeners; it starts at NONE, and in that state pause() returns
     * without touching the player.
     */
    private int playType = PLAY_TYPE_NONE;

    /**
     * Target position for the next start(); only changed through setCurrentPosition,
     * seekToPosition and seekTo.
     */
    private long currentPosition;

    /**
     * When true, the next initVideoView reloads param.path into the player; set after a seek, an
     * error, completion and release.
     */
    private boolean isNeedResetPath;

    /**
     * Asks the next start() to report loading; set whenever a path is loaded or reloaded, and when
     * an error retry is scheduled.
     */
    private boolean isShowLoadding = false;

    /**
     * Cleared by setParam when the path changes, so the next start rebuilds the options and
     * listeners.
     */
    private boolean isInit;//是否已经初始化过播放器

    /**
     * Set by start(true) and cleared by pause(true); while it is false, start(false) from
     * reconnects and onPrepared does nothing.
     */
    private boolean isStartByUser;//是否由用户触发播放

    /**
     * 播放监听
     */
    public interface VideoManagerListener {
        void onLoading();

        void onPrepared();

        void onComplete();

        void onVideoStart();

        void onVideoPause();

        /**
         * 播放失败
         *
         * @param errorMsg
         */
        void onError(String errorMsg);

        /**
         * @return true 提示
         */
        boolean onNetworkMobileHint();
    }

    /**
     * Uses the Looper of the thread that built this manager; a reconnect message retries
     * start(false), which returns at once unless the user had started playback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_ID_RECONNECTING:
                    start(false);
                    break;
            }
        }
    };

    public void setVideoManagerListener(VideoManagerListener videoManagerListener) {
        this.videoManagerListener = videoManagerListener;
    }

    public void setNetworkMobileHint(boolean networkMobileHint) {
        this.networkMobileHint = networkMobileHint;
    }

    public void setMaxReconnectCount(int maxReconnectCount) {
        this.maxReconnectCount = maxReconnectCount;
    }

    public void setBaseMediaController(BaseMediaController baseMediaController) {
        this.baseMediaController = baseMediaController;
        this.baseMediaController.setVideoManager(this);
    }

    /**
     * Stores a target for the next start() rather than seeking now, and flags the path for
     * reloading. Example: with duration 60000, a request of 60000 becomes 59000 and a request of
     * -500 becomes 0; when the duration is 0 or less, no upper clamp applies.
     */
    public void seekToPosition(long position) {
        if (position >= getDuration() && getDuration() > 0) {
            position = getDuration() - 1000;
        }
        setCurrentPosition(position >= 0 ? position : 0);

        isNeedResetPath = true;
    }

    /**
     * The first param, or a new path, forces full player setup on the next start; the same path
     * keeps the current setup.
     */
    public void setParam(VideoParam param) {
        if (this.param == null || !this.param.path.equals(param.path)) {
            isInit = false;
        }
        this.param = param;
    }

    public void setHardWareCodec(boolean hardWareCodec) {
        this.hardWareCodec = hardWareCodec;
    }

    public void setPLVideoTextureView(PLVideoTextureView plVideoTextureView) {
        this.plVideoTextureView = plVideoTextureView;
    }

    /**
     * Focus state is cleared only when the system grants the abandon request; any exception is
     * logged and ignored.
     */
    private void unRegisterFocusListener() {
        try {
            AudioManager audioManager = (AudioManager) plVideoTextureView.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (null != audioFocusChangeListener) {
                if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(audioFocusChangeListener)) {
                    Log.d(TAG, "-----unRegisterFocusListener");
                    audioFocusChangeListener.setVideoManager(null);
                    audioFocusChangeListener = null;
                    isAudioFocus = false;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "-----unRegisterFocusListener error");
        }
    }

    /**
     * Returns true at once if focus is already held. Otherwise it reuses or creates the listener,
     * requests music-stream focus, and returns false when the request is not granted.
     */
    private boolean registerFocusListener() {
        if (!isAudioFocus) {
            if (audioFocusChangeListener == null) {
                audioFocusChangeListener = new AudioFocusChangeListener(this);
            }
            AudioManager audioManager = (AudioManager) plVideoTextureView.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
                Log.d(TAG, "-----registerFocusListener failed");
                isAudioFocus = false;
                return false;
            }
            Log.d(TAG, "-----registerFocusListener");
            isAudioFocus = true;
        }
        return true;
    }

    /**
     * Each listener is given this manager except the seek-complete and size-changed ones.
     */
    private void initListener() {
        plVideoTextureView.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
        plVideoTextureView.setOnCompletionListener(new CompletionListener(this));
        plVideoTextureView.setOnErrorListener(new ErrorListener(this));
        plVideoTextureView.setOnPreparedListener(new PreparedListener(this));
        plVideoTextureView.setOnInfoListener(new InfoListener(this));
        plVideoTextureView.setOnSeekCompleteListener(new SeekCompleteListener());
        plVideoTextureView.setOnVideoSizeChangedListener(new VideoSizeChangedListener());
    }

    /**
     * The first call applies options, listeners and the path. Later calls reload the path only
     * when isNeedResetPath is set, abandoning focus first so it is requested again below. A focus
     * refusal is reported as a final error, which pauses playback and notifies listeners.
     */
    private synchronized boolean initVideoView() {
        if (!isInit) {
            isInit = true;
            AVOptions option = createAVOptions(param);
            plVideoTextureView.setAVOptions(option);
            initListener();
            plVideoTextureView.requestFocus();
            plVideoTextureView.setVideoPath(param.path);
            isShowLoadding = true;
            isNeedResetPath = false;
        } else {
            if (isNeedResetPath) {
                unRegisterFocusListener();
                plVideoTextureView.setVideoPath(param.path);
                isNeedResetPath = false;
                isShowLoadding = true;
            }
        }
        if (!registerFocusListener()) {
            Log.d(TAG, "registerFocus is false");
            onError(false, ERROR_TYPE_FOCUS, "权限被拒绝");
            return false;
        }

        return true;
    }

    public void setDisplayAspectRatio(int displayAspectRatio) {
        plVideoTextureView.setDisplayAspectRatio(displayAspectRatio);
    }

    /**
     * start-on-prepared is 0, so the player waits after preparing until onPrepared calls
     * start(false). Live streams also turn on delay optimization, and hardWareCodec picks
     * mediacodec mode 2 or 0.
     */
    private AVOptions createAVOptions(VideoParam videoParam) {
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 20000);
        options.setInteger("get-av-frame-timeout", 20000);
        options.setInteger("live-streaming", videoParam.isLiveStreaming ? 1 : 0);
        options.setInteger("mediacodec", hardWareCodec ? 2 : 0);
        options.setInteger("start-on-prepared", 0);
        options.setInteger("delay-optimization", videoParam.isLiveStreaming ? 1 : 0);    // 优化时延
        options.setInteger("cache-buffer-duration", 2000);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("probesize", 500000);

        return options;
    }

    /**
     * Returns false once the limit is reached so the caller can report a final error. Otherwise it
     * counts the retry, drops any pending one and posts a new one after 1000 ms.
     */
    private boolean sendReconnectMessage() {
        if (reconnectCount < maxReconnectCount) {//最多重连次数
            reconnectCount++;
            handler.removeMessages(MESSAGE_ID_RECONNECTING);
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ID_RECONNECTING), 1000 * 1L);
            return true;
        }

        return false;
    }

    private boolean isLiveStream() {
        return param.isLiveStreaming;
    }

    /**
     * Gate run before every start. When offline, it schedules a retry and shows loading, or raises
     * a final error once past the retry limit. When already playing, there is nothing to do. On
     * mobile data with the hint enabled, it calls onError, which handles the data-usage dialog.
     */
    private boolean prepare() {
        if (!Util.isNetworkAvailable(plVideoTextureView.getContext())) {
            if (!sendReconnectMessage()) {
                onError(false, ERROR_TYPE_RECONNECT, "连接失败");
            } else {
                onLoading();
            }
            Log.d(TAG, "网络不可用");
            return false;
        }

        //视频正在播放
        if (plVideoTextureView.isPlaying()) {
            Log.d(TAG, "视屏正在播放");
            return false;
        }

        if (networkMobileHint && Util.isNetworkMobile(plVideoTextureView.getContext())) {
            onError(false, ERROR_TYPE_MOBILE, "数据流量使用提示");
            return false;
        }

        return true;
    }

    /**
     * Live streams are never seeked. A seek is issued only when the target differs from the
     * player's position; it returns true when one is issued so start() shows loading.
     */
    private boolean seekTo(long position) {
        if (isLiveStream()) {
            return false;
        }

        long playerPosition = plVideoTextureView.getCurrentPosition();
        Log.d(TAG, "---currentPosition: " + playerPosition + ", seekTo position: " + position);
        //当前播放位置和seek的位置一不致才能拖动
        if (position != playerPosition) {
            currentPosition = position;
            plVideoTextureView.seekTo(currentPosition);

            if (baseMediaController != null) {
                baseMediaController.onSeekTo(currentPosition);
            }

            return true;
        }

        return false;
    }

    /**
     * Returns true only when the player's start() was called; every failed check returns false
     * without starting.
     */
    public boolean start(boolean byUser) {
        // Automatic starts, from reconnects, onPrepared and onComplete restarts, only proceed
        // after a user start that the user has not since paused.
        if (!byUser && !isStartByUser) {
            return false;
        }

        if (byUser) {
            isStartByUser = true;
        }

        //验证
        if (!prepare()) {
            return false;
        }

        if (!initVideoView()) {
            return false;
        }

        boolean isSeekTo = seekTo(currentPosition);

        // Loading is shown after a path reload or a seek, or when nothing has played yet or the
        // player was released.
        if (isShowLoadding || isSeekTo || playType == PLAY_TYPE_NONE || playType == PLAY_TYPE_RELEASE) {
            isShowLoadding = false;
            onLoading();
        }

        // A resume from pause is reported as started here, unless a load is pending.
        if (plVideoTextureView.getPlayerState() == PlayerState.PAUSED && playType != PLAY_TYPE_LOADING) {
            onStart();
        }

        plVideoTextureView.start();

        return true;
    }

    /**
     * Either the player state or the last notified state counts as complete.
     */
    public boolean isComplete() {
        return plVideoTextureView.getPlayerState() == PlayerState.COMPLETED || playType == PLAY_TYPE_COMPLETE;
    }

    public PlayerState getPlayerState() {
        return plVideoTextureView.getPlayerState();
    }

    public boolean isPlaying() {
        return plVideoTextureView.isPlaying() || playType == PLAY_TYPE_START;
    }

    /**
     * A user pause blocks later automatic starts. Before anything has played (NONE), the player is
     * left untouched. Pending reconnects are cancelled.
     */
    public void pause(boolean byUser) {
        if (byUser) {
            isStartByUser = false;
        }

        if (playType == PLAY_TYPE_NONE) {
            return;
        }

        plVideoTextureView.pause();
        handler.removeMessages(MESSAGE_ID_RECONNECTING);

        onPause();
    }

    public void complete(boolean byUser) {
        pause(byUser);
        onComplete();
    }

    /**
     * Resets retries and forces a path reload, so a later start() sets the path again after
     * stopPlayback.
     */
    public void release() {
        reconnectCount = 0;
        isNeedResetPath = true;
        plVideoTextureView.stopPlayback();
        unRegisterFocusListener();
        handler.removeMessages(MESSAGE_ID_RECONNECTING);

        onRelease();
    }

    // 获取播放视屏的总时间
    public long getDuration() {
        return plVideoTextureView.getDuration();
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    //------------------视频播放状态改变和通知---------------------
    public final void onLoading() {
        if (playType == PLAY_TYPE_LOADING) {
            return;
        }
        playType = PLAY_TYPE_LOADING;

        if (videoManagerListener != null) {
            videoManagerListener.onLoading();
        }

        if (baseMediaController != null) {
            baseMediaController.onLoading();
        }
    }

    /**
     * Clears the retry count before the duplicate check, so any start report ends a reconnect
     * streak.
     */
    public void onStart() {
        reconnectCount = 0;

        if (playType == PLAY_TYPE_START) {
            return;
        }
        playType = PLAY_TYPE_START;

        if (baseMediaController != null) {
            baseMediaController.onStart();
        }

        if (videoManagerListener != null) {
            videoManagerListener.onVideoStart();
        }
    }

    public final void onPause() {
        if (playType == PLAY_TYPE_PAUSE) {
            return;
        }
        playType = PLAY_TYPE_PAUSE;

        if (baseMediaController != null) {
            baseMediaController.onPause();
        }

        if (videoManagerListener != null) {
            videoManagerListener.onVideoPause();
        }
    }

    public final void onRelease() {
        if (playType == PLAY_TYPE_RELEASE) {
            return;
        }
        playType = PLAY_TYPE_RELEASE;

        if (baseMediaController != null) {
            baseMediaController.onRelease();
        }
    }

    /**
     * Tries to start first, which succeeds only if the user asked to play, then tells the
     * controller and the listener.
     */
    public final void onPrepared() {
        start(false);
        if (baseMediaController != null) {
            baseMediaController.onPrepared();
        }

        if (videoManagerListener != null) {
            videoManagerListener.onPrepared();
        }
    }

    /**
     * hasError true means a recoverable failure: a retry is scheduled, and once retries run out
     * this calls itself with hasError false and ERROR_TYPE_OTHER. hasError false is final: the
     * state becomes ERROR and listeners are notified, except in the mobile-data case, which may
     * show the dialog.
     */
    public final void onError(boolean hasError, int type, String error) {
        isNeedResetPath = true;

        if (hasError) {
            isShowLoadding = true;
            if (!sendReconnectMessage()) {
                onError(false, ERROR_TYPE_OTHER, error);
            }
        } else {
            reconnectCount = 0;
            playType = PLAY_TYPE_ERROR;

            if (type == ERROR_TYPE_MOBILE) {//移动网络处理
                // With a listener set, the dialog shows only when the listener returns false;
                // without one, the networkMobileHint flag decides.
                boolean hint = networkMobileHint;
                if (videoManagerListener != null) {
                    hint = !videoManagerListener.onNetworkMobileHint();
                }
                if (hint) {
                    // The dialog and its click handlers are created once, and the handlers keep
                    // the error text from that first call.
                    if (dialog == null) {
                        dialog = new NetworkHintDialog(plVideoTextureView.getContext());
                        dialog.setOnNetworkHintClickListener(new NetworkHintDialog.OnNetworkHintClickListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming turns the hint off and starts as a user action, so
                                // prepare() no longer stops on mobile data.
                                setNetworkMobileHint(false);
                                start(true);
                            }

                            @Override
                            public void onCancel() {
                                pause(false);

                                if (baseMediaController != null) {
                                    baseMediaController.onError();
                                }

                                if (videoManagerListener != null) {
                                    videoManagerListener.onError(error);
                                }
                            }
                        });
                    }

                    dialog.show();
                }
            } else {
                pause(false);

                if (baseMediaController != null) {
                    baseMediaController.onError();
                }

                if (videoManagerListener != null) {
                    videoManagerListener.onError(error);
                }
            }
        }
    }

    /**
     * For on-demand video, a completion more than one second before the end restarts playback
     * instead of being reported. Example: duration 60000 with a player position of 30000 gives
     * 30000 < 59000, so start(false) runs.
     */
    public final void onComplete() {
        isNeedResetPath = true;
        if (!param.isLiveStreaming) {
            long duration = plVideoTextureView.getDuration();
            if (plVideoTextureView.getCurrentPosition() < duration - 1000 && currentPosition != duration) {
                start(false);
                return;
            }
        }
        if (playType == PLAY_TYPE_COMPLETE) {
            return;
        }
        playType = PLAY_TYPE_COMPLETE;

        if (baseMediaController != null) {
            baseMediaController.onComplete();
        }

        if (videoManagerListener != null) {
            videoManagerListener.onComplete();
        }
    }
}
