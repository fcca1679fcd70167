/*
 * Hosts a SimpleExoPlayer inside a frame layout and ties it to an overlay, a control view and
 * touch gestures. The constructor reads the XML attributes and inflates the layout. It adds a
 * SurfaceView or TextureView as the first child of the aspect-ratio frame, builds the cover, error
 * and loading views, and places a controller, taken either from the layout or from a placeholder.
 * bindPlayer routes the player's video output to that surface and registers one ComponentListener,
 * and unbindPlayer undoes both. The listener's callbacks then toggle the cover, loading and error
 * views, show the controller and size the frame. The player, controller and manager references are
 * shared state, so whenever one of them changes the controller is handed the current player and
 * manager again.
 */
package com.sina.ggt.ytxplayer.player;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.util.Assertions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.ytxplayer.R;
import com.sina.ggt.ytxplayer.event.PlayStateEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 播放控件。
 * 1.自动绑定/解绑。
 * 通过 {@link #unbindPlayer()} 和 {@link #bindPlayer(SimpleExoPlayer)} 实现
 */
public class YtxPlayerView extends FrameLayout {

    /**
     * Receives onBindPlayer after bindPlayer has wired a new player to this view, and
     * onUnbindPlayer after unbindPlayer has detached it.
     */
    public interface OnBindPlayerListener {
        void onBindPlayer(SimpleExoPlayer player);

        void onUnbindPlayer();
    }

    private static final String TAG = "YtxPlayerView";
    // surface类型
    private static final int SURFACE_TYPE_NONE = 0;
    /**
     * The integer read from ytx_surface_type is compared with these values. 0 adds no surface, 2
     * adds a TextureView, and any other value, including 1, adds a SurfaceView.
     */
    private static final int SURFACE_TYPE_SURFACE_VIEW = 1;
    private static final int SURFACE_TYPE_TEXTURE_VIEW = 2;
    // 播放器事件监听
    private final ComponentListener componentListener;
    // 视频画面
    private final AspectRatioFrameLayout contentFrame;
    /**
     * Its runtime type decides which of the player's set/clear video surface methods bindPlayer
     * and unbindPlayer call; when it is null, neither is called.
     */
    private View surfaceView;
    // 手势开关
    private boolean isGestureEnable = true;
    // 是否在手势过程中实时更新进度
    private boolean mIsPlayOnGestureProgress = true;
    /**
     * True from the first horizontal swipe callback in deferred mode until the next ACTION_UP;
     * while it is set, mGestureProgress holds the pending target position instead of the position
     * being seeked at once.
     */
    private boolean mIsGestureProgress = false;
    // 手势记录的进度
    private long mGestureProgress = 0;
    // 播放器和控制器
    private SimpleExoPlayer player;
    private BaseControlView controller;
    /**
     * Consulted by shouldShowControllerIndefinitely; when false, the controller is shown only on
     * forced calls or when it was already showing with no timeout.
     */
    private boolean controllerAutoShow;
    /**
     * When true, a tap on a visible controller hides it; when false, taps can only show it.
     */
    private boolean controllerHideOnTouch;
    // 剩余重试次数
    private int retryLimit;
    // 最大重试次数
    private int MAX_RETRY_LIMIT = 2;
    // 比例
    private float aspectRatio;
    /**
     * aspectRatio is a caller override where 0 means follow the video. originalAspectRatio is the
     * last ratio computed from a reported video size, which resetVideoAspectRatio falls back to.
     */
    private float originalAspectRatio;
    private GestureDetector gestureDetector;
    // 播放器管理
    private PlayerManager ytxPlayerManager;
    private boolean isBindToManager;
    // 播放器绑定解绑监听
    private OnBindPlayerListener onBindPlayerListener;

    protected FrameLayout flGuide;
    private FrameLayout overlayView;
    private View coverView;
    private View loadingView;
    private View errorView;
    /**
     * Selects the live control view when the controller is created; setLive compares against it to
     * decide whether the controller must be rebuilt.
     */
    private boolean isLive;
    private boolean isPip;

    public YtxPlayerView(final Context context) {
        this(context, null);
    }

    public YtxPlayerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YtxPlayerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Assigned before the edit-mode return so the counter is set in the layout preview as
        // well.
        retryLimit = MAX_RETRY_LIMIT;

        // In the layout editor nothing is inflated, and the final fields must still be assigned
        // before returning, hence the explicit nulls.
        if (isInEditMode()) {
            contentFrame = null;
            surfaceView = null;
            controller = null;
            componentListener = null;
            return;
        }

        boolean useController = true;
        int surfaceType = SURFACE_TYPE_SURFACE_VIEW;
        int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
        boolean hideOnTouch = true;
        boolean autoShow = true;
        int loadingId = 0;
        int errorId = 0;
        int coverId = 0;

        // Without attributes, for example when built from code, the defaults above stay in effect:
        // a SurfaceView, fit resize mode, a controller, and tap-to-hide with auto-show.
        if (attrs != null) {
            final TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.YtxPlayerView, defStyleAttr, 0);
            try {
                useController = typedArray.getBoolean(R.styleable.YtxPlayerView_ytx_use_controller, true);
                surfaceType = typedArray.getInt(R.styleable.YtxPlayerView_ytx_surface_type, surfaceType);
                resizeMode = typedArray.getInt(R.styleable.YtxPlayerView_ytx_resize_mode, resizeMode);
                hideOnTouch = typedArray.getBoolean(R.styleable.YtxPlayerView_ytx_hide_on_touch, true);
                autoShow = typedArray.getBoolean(R.styleable.YtxPlayerView_ytx_auto_show, true);

                loadingId = typedArray.getResourceId(R.styleable.YtxPlayerView_ytx_loading_view, 0);
                errorId = typedArray.getResourceId(R.styleable.YtxPlayerView_ytx_error_view, 0);
                coverId = typedArray.getResourceId(R.styleable.YtxPlayerView_ytx_cover_view, 0);
                isLive = typedArray.getBoolean(R.styleable.YtxPlayerView_ytx_is_live, isLive);
                isPip = typedArray.getBoolean(R.styleable.YtxPlayerView_ytx_is_pip, isPip);

            } finally {
                // Recycling sits in finally so the TypedArray is returned even if reading an
                // attribute throws.
                typedArray.recycle();
            }
        }

        LayoutInflater.from(context).inflate(R.layout.widget_ytx_simple_player_view, this);

        componentListener = new ComponentListener();

        // 视频内容
        contentFrame = findViewById(R.id.ytx_player_content_frame);
        // setResizeMode asserts that contentFrame exists, so it is only called when the inflated
        // layout supplied the frame.
        if (contentFrame != null) {
            setResizeMode(resizeMode);
        }

        if (contentFrame != null && surfaceType != SURFACE_TYPE_NONE) {
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // For example, surfaceType 2 yields a TextureView, while surfaceType 1 or an
            // unexpected value such as 5 yields a SurfaceView.
            surfaceView = surfaceType == SURFACE_TYPE_TEXTURE_VIEW ? new TextureView(context) :
                    new SurfaceView(context);
            surfaceView.setLayoutParams(params);
            if (surfaceView instanceof SurfaceView) {
                ((SurfaceView) surfaceView).getHolder().setFormat(PixelFormat.TRANSPARENT);
            }
            // Inserted at index 0 so the video surface sits beneath any other children already
            // declared inside the content frame.
            contentFrame.addView(surfaceView, 0);
        } else {
            surfaceView = null;
        }

        // 加载，出错，封面区域
        overlayView = findViewById(R.id.ytx_player_overlay);
        if (overlayView != null) {
            // A custom cover layout is inflated when ytx_cover_view is set. Otherwise a full-size
            // ImageView built with this view's own attributes and FIT_XY scaling is used. The
            // cover is added first, so the error and loading views drawn later sit above it.
            if (coverId > 0) {
                coverView = LayoutInflater.from(context).inflate(coverId, overlayView, false);
                overlayView.addView(coverView);
            } else {
                final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                coverView = new ImageView(context, attrs);
                coverView.setLayoutParams(params);
                ((ImageView) coverView).setScaleType(ImageView.ScaleType.FIT_XY);
                overlayView.addView(coverView);
            }

            if (errorId > 0) {
                errorView = LayoutInflater.from(context).inflate(errorId, overlayView, false);
                // Starts hidden; onPlayerError makes it visible through showOrHideError.
                errorView.setVisibility(GONE);
                overlayView.addView(errorView);
            }

            if (loadingId > 0) {
                loadingView = LayoutInflater.from(context).inflate(loadingId, overlayView, false);
                // Starts hidden; buffering state toggles it through showOrHideLoading.
                loadingView.setVisibility(GONE);
                overlayView.addView(loadingView);
            }
        }

        // 尝试从布局文件获取controller
        YtxControlView ytxControlView = findViewById(R.id.ytx_controller);
        final View placeholder = findViewById(R.id.ytx_player_controller_placeholder);
        // A controller declared in the layout takes precedence. Otherwise one is created only when
        // the placeholder exists and ytx_use_controller is true, with isLive choosing the live or
        // the regular control view.
        if (ytxControlView != null) {
            controller = ytxControlView;
        } else if (placeholder != null && useController) {
            if (isLive) {
                controller = new YtxLiveControlView(context, attrs);
            } else {
                controller = new YtxControlView(context, attrs);
            }
            controller.setPip(isPip);
            // The new controller takes the placeholder's layout params and is inserted at the
            // placeholder's index, so it occupies that slot and the placeholder moves one position
            // later.
            controller.setLayoutParams(placeholder.getLayoutParams());
            final ViewGroup parent = ((ViewGroup) placeholder.getParent());
            final int controllerIndex = parent.indexOfChild(placeholder);
            // 插入到占位控件所在位置
            parent.addView(controller, controllerIndex);
        } else {
            controller = null;
        }

        controllerHideOnTouch = hideOnTouch;
        controllerAutoShow = autoShow;

        // 手势监听
        gestureDetector = new GestureDetector(getContext(), new YtxPlayerViewGestureListener(this, new YtxPlayerViewGestureListener.ActionListener() {
            // 接收单击 / 双击事件的回调
            @Override
            public boolean onShowOrHide() {
                // Acts only when a controller and a player exist and the player is not idle. A
                // hidden controller is force-shown, and a visible one is hidden only if
                // tap-to-hide is enabled.
                if (controller != null && player != null && player.getPlaybackState() != Player.STATE_IDLE) {
                    if (!controller.isVisible()) {
                        maybeShowController(true);
                    } else if (getControllerHideOnTouch()) {
                        controller.hide();
                    }
                }
                return false;
            }

            // 接收双击事件的回调
            @Override
            public boolean onPlayOrPause() {
                if (controller == null) {
                    return false;
                }
                if (controller.isPlaying()) {
                    controller.stop();
                } else {
                    // Resuming first requires a network connection, otherwise nothing happens. If
                    // playback had ended, it seeks to 0 so play restarts from the beginning.
                    final boolean result = YtxPlayerUtil.isNetworkAvailable(getContext());
                    if (!result) {
                        return false;
                    }
                    if (controller.isPlayEnd()) {
                        controller.seekTo(0);
                    }
                    controller.play();
                }
                return false;
            }

            // 接收左右滑事件的回调
            @Override
            public boolean onProgressAdjust(float delta) {
                // delta is a fraction of the total duration. For example, with a duration of
                // 600000 ms and a delta of 0.05, 30000 ms is added to the position.
                if (!isGestureEnable || getPlayer() == null || controller == null) {
                    return false;
                }
                long duration = getPlayer().getDuration();
                // Immediate mode seeks on every callback and does no clamping here.
                if (mIsPlayOnGestureProgress) { // 每次手势实时更新进度
                    long cutProgress = (long) (duration * delta);
                    long currentProgress = getPlayer().getCurrentPosition() + cutProgress;
                    controller.seekTo(currentProgress);
                } else { // 手势结束时更新进度
                    // In deferred mode the first callback only records the start position and
                    // notifies the controller, and its delta is ignored. Later callbacks
                    // accumulate onto mGestureProgress, clamped to 0..duration; for example,
                    // 590000 plus 30000 with a duration of 600000 gives 600000.
                    if (!mIsGestureProgress) {
                        mIsGestureProgress = true;
                        mGestureProgress = getPlayer().getCurrentPosition();
                        controller.onGestureProgressStart();
                    } else {
                        long cutProgress = (long) (duration * delta);
                        long currentProgress = mGestureProgress + cutProgress;
                        if (currentProgress > duration) {
                            currentProgress = duration;
                        }
                        if (currentProgress < 0) {
                            currentProgress = 0;
                        }
                        controller.onGestureProgressChange(currentProgress);
                        mGestureProgress = currentProgress;
                    }
                }
                return false;
            }

            // 接收上下滑事件的回调
            @Override
            public boolean onVolumeAdjust(float delta) {
                // Unlike the other handlers, this one returns true when gestures are disabled;
                // otherwise the controller's adjustVolume result is returned.
                if (!isGestureEnable) {
                    return true;
                }
                return controller.adjustVolume(delta);
            }


            // 接收上下滑事件的回调
            @Override
            public boolean onLightAdjust(float delta) {
                if (!isGestureEnable) {
                    return false;
                }

                // The new level is the current brightness plus delta times the utility's maximum,
                // truncated to int. For example, current 100, maximum M and delta 0.1 give 100 +
                // 0.1·M.
                int brightness = ScreenBrightnessUtils.getScreenBrightness(getContext());
                ScreenBrightnessUtils.saveBrightness(getContext(), (int) (brightness + ScreenBrightnessUtils.getBrightnessMax() * delta));
                return false;
            }
        }));

        // 操作引导
        flGuide = findViewById(R.id.fl_controller_guide);
        // Tapping the guide stores the dismissal in PlayerConfig and hides the guide. The
        // instrumentation enter/exit calls wrap the handler body, and click tracking follows it.
        flGuide.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                PlayerConfig.getInstance().setGuideDismissed(getContext());
                flGuide.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * With no player, the controller stays up indefinitely. Otherwise this is true only when
     * auto-show is on and the player is idle, ended, or not set to play. For example, READY with
     * playWhenReady true gives false.
     */
    private boolean shouldShowControllerIndefinitely() {
        if (player == null) {
            return true;
        }
        int playbackState = player.getPlaybackState();
        return controllerAutoShow
                && (playbackState == Player.STATE_IDLE
                || playbackState == Player.STATE_ENDED
                || !player.getPlayWhenReady());
    }

    private void showController(boolean showIndefinitely) {
        if (controller == null) {
            return;
        }
        controller.show();
    }

    /**
     * The view is inserted at index 0 of the overlay, beneath the existing cover, error and
     * loading views, and becomes the cover that showOrHideCover toggles. The previous cover stays
     * in the overlay but is no longer toggled.
     */
    public void addCoverLayout(View view) {
        overlayView.addView(view, 0);
        setCoverView(view);
    }

    /**
     * 绑定播放器
     */
    public void bindPlayer(SimpleExoPlayer player) {
        // Ignoring null and the already-bound player keeps the listener from being registered
        // twice.
        if (player == null || this.player == player) {
            return;
        }
        // The previous player is detached first so that it stops rendering into this surface and
        // stops calling back into this view.
        if (this.player != null) {
            // 解绑之前的
            this.player.removeListener(componentListener);
            this.player.clearTextOutput(componentListener);
            this.player.clearVideoListener(componentListener);
            if (surfaceView instanceof TextureView) {
                this.player.clearVideoTextureView((TextureView) surfaceView);
            } else if (surfaceView instanceof SurfaceView) {
                this.player.clearVideoSurfaceView((SurfaceView) surfaceView);
            }
        }

        // 显示封面，缓冲时显示加载框
        showOrHideCover(true);
        showOrHideLoading(player.getPlaybackState() == Player.STATE_BUFFERING);

        this.player = player;
        // The controller receives the new player together with the current manager, which may be
        // null if bindToPlayerManager has not run.
        if (controller != null) {
            controller.setPlayer(player);
            controller.setYtxPlayerManager(ytxPlayerManager);
        }

        // 绑定新的值
        if (surfaceView instanceof TextureView) {
            player.setVideoTextureView((TextureView) surfaceView);
        } else if (surfaceView instanceof SurfaceView) {
            player.setVideoSurfaceView((SurfaceView) surfaceView);
        }
        player.setVideoListener(componentListener);
        player.setTextOutput(componentListener);
        player.addListener(componentListener);
        // Not forced, so the controller appears only if it was already showing with no timeout or
        // if the new player's state calls for indefinite display.
        maybeShowController(false);

        // 回调绑定成功事件
        if (onBindPlayerListener != null) {
            onBindPlayerListener.onBindPlayer(this.player);
        }
    }

    /**
     * Also pushes the manager to the current controller, because bindPlayer and setController only
     * hand over whatever manager is stored at the time they run.
     */
    final void bindToPlayerManager(PlayerManager ytxPlayerManager) {
        this.ytxPlayerManager = ytxPlayerManager;
        if (controller != null) {
            controller.setYtxPlayerManager(ytxPlayerManager);
        }
        this.isBindToManager = true;
    }

    /**
     * With no player bound, the loading view is hidden; unbindPlayer relies on this after clearing
     * the player.
     */
    public void controlLoading() {
        final boolean isBuffering = player != null && player.getPlaybackState() == Player.STATE_BUFFERING;
        showOrHideLoading(isBuffering);
    }

    public BaseControlView getController() {
        return controller;
    }

    public boolean getControllerAutoShow() {
        return controllerAutoShow;
    }

    public boolean getControllerHideOnTouch() {
        return controllerHideOnTouch;
    }

    public View getCoverView() {
        return coverView;
    }

    public View getErrorView() {
        return errorView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void hideController() {
        if (controller != null) {
            controller.hide();
        }
    }

    public boolean isLiveController() {
        return controller != null && controller instanceof YtxLiveControlView;
    }

    /**
     * Requires remaining retries, a bound player, and a state other than READY. With retryLimit 2,
     * the first two calls to retry go through and the third finds this false.
     */
    public boolean isRetryEnable() {
        return retryLimit > 0 && player != null && player.getPlaybackState() != Player.STATE_READY;
    }

    /**
     * Shows the controller when forced, when it is already visible with a non-positive show
     * timeout, or when shouldShowControllerIndefinitely holds; otherwise it leaves the
     * controller's visibility alone.
     */
    public void maybeShowController(boolean isForced) {
        if (controller != null) {
            final boolean wasShowingIndefinitely = controller.isVisible() && controller.getShowTimeoutMs() <= 0;
            final boolean shouldShowIndefinitely = shouldShowControllerIndefinitely();
            if (isForced || wasShowingIndefinitely || shouldShowIndefinitely) {
                showController(shouldShowIndefinitely);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Switching to landscape records the default brightness through ScreenBrightnessUtils, and
        // switching back to portrait restores it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenBrightnessUtils.restoreDefaultBrightness(getContext());
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenBrightnessUtils.saveDefaultBrightness(getContext());
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // ACTION_UP is handled before the detector sees the event. A pending deferred seek is
        // committed through onGestureProgressStop and then cleared, and the flag is reset even if
        // no seek was pending.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_UP) {
            if (mIsGestureProgress) {
                controller.onGestureProgressStop(mGestureProgress);
                mGestureProgress = 0;
            }
            mIsGestureProgress = false;
        }
        // The detector's result decides whether this view consumes the touch stream.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTrackballEvent(final MotionEvent ev) {
        // Any trackball event force-shows the controller when one exists and a player is bound;
        // the event itself is never consumed.
        if (controller != null && player != null) {
            maybeShowController(true);
        }
        return false;
    }

    /**
     * Clears the caller override. If no video size has been reported yet (originalAspectRatio is
     * 0), the frame keeps its current ratio.
     */
    public void resetVideoAspectRatio() {
        Assertions.checkState(contentFrame != null);
        aspectRatio = 0f;
        if (originalAspectRatio != 0f) {
            contentFrame.setAspectRatio(originalAspectRatio);
        }
    }

    /**
     * Synchronized so the eligibility check, the decrement and the retry call happen together for
     * concurrent callers.
     */
    public synchronized void retry() {
        if (isRetryEnable()) {
            retryLimit -= 1;
            player.retry();
        }
    }

    void setBindToManager(boolean boo) {
        isBindToManager = boo;
    }

    /**
     * The outgoing controller is detached from the player and manager and hidden; hideController
     * still sees it because the field is reassigned afterwards. The incoming controller is wired
     * up and force-shown.
     */
    public void setController(BaseControlView controller) {
        if (this.controller == controller) {
            return;
        }
        if (this.controller != null) {
            this.controller.setPlayer(null);
            this.controller.setYtxPlayerManager(null);
            hideController();
        }

        this.controller = controller;
        if (controller != null) {
            controller.setPlayer(player);
            controller.setYtxPlayerManager(ytxPlayerManager);
            maybeShowController(true);
        }
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    public void setCoverView(final View view) {
        coverView = view;
    }

    public void setErrorView(final View view) {
        errorView = view;
    }

    public void setGestureEnable(boolean gestureEnable) {
        this.isGestureEnable = gestureEnable;
    }

    /**
     * Live index and total are pushed to an existing live controller even when the mode does not
     * change. A mode change removes the old controller and builds a new one from the context
     * alone, without XML attributes, at the placeholder's slot.
     */
    public void setLive(boolean isLive, int index, int total) {
        if (controller != null && controller instanceof YtxLiveControlView) {
            ((YtxLiveControlView) controller).setCurrentLive(index);
            ((YtxLiveControlView) controller).setTotalLive(total);
        }
        if (this.isLive == isLive) {
            return;
        }
        this.isLive = isLive;
        if (controller != null) {
            controller.setPlayer(null);
            controller.setYtxPlayerManager(null);
        }
        if (controller != null && controller.getParent() != null) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }

        final View placeholder = findViewById(R.id.ytx_player_controller_placeholder);
        // With no placeholder, the old controller has already been detached and removed and isLive
        // is updated, but no replacement is created.
        if (placeholder == null) {
            return;
        }
        if (isLive) {
            controller = new YtxLiveControlView(getContext());
            ((YtxLiveControlView) controller).setCurrentLive(index);
            ((YtxLiveControlView) controller).setTotalLive(total);
        } else {
            controller = new YtxControlView(getContext());
        }
        controller.setPlayer(player);
        controller.setYtxPlayerManager(ytxPlayerManager);
        controller.setPip(isPip);
        controller.setLayoutParams(placeholder.getLayoutParams());
        final ViewGroup parent = ((ViewGroup) placeholder.getParent());
        final int controllerIndex = parent.indexOfChild(placeholder);
        // 插入到占位控件所在位置
        parent.addView(controller, controllerIndex);
    }

    public void setLoadingView(final View view) {
        loadingView = view;
    }

    public void setOnBindPlayerListener(OnBindPlayerListener onBindPlayerListener) {
        this.onBindPlayerListener = onBindPlayerListener;
    }

    public void setPlayOnGestureProgress(boolean playOnGestureProgress) {
        mIsPlayOnGestureProgress = playOnGestureProgress;
    }

    /**
     * Asserts that contentFrame exists, which is not the case in edit mode or when the layout
     * lacks the frame.
     */
    public void setResizeMode(int resizeMode) {
        Assertions.checkState(contentFrame != null);
        contentFrame.setResizeMode(resizeMode);
    }

    /**
     * The override persists: later onVideoSizeChanged calls keep applying it instead of the
     * video's own ratio until resetVideoAspectRatio sets it back to 0.
     */
    public void setVideoAspectRatio(float aspectRatio) {
        Assertions.checkState(contentFrame != null);
        this.aspectRatio = aspectRatio;
        contentFrame.setAspectRatio(aspectRatio);
    }

    /**
     * The overlay is painted black while the cover shows and transparent when it hides. The
     * background is left untouched when the bound player is ENDED, so the cover shown at playback
     * end does not repaint the overlay.
     */
    void showOrHideCover(boolean isVisible) {
        if (coverView != null) {
            coverView.setVisibility(isVisible ? VISIBLE : GONE);
        }
        if (overlayView != null && (player == null || player.getPlaybackState() != Player.STATE_ENDED)) {
            overlayView.setBackgroundColor(isVisible ? Color.parseColor("#000000") : getContext().getResources().getColor(android.R.color.transparent));
        }

    }

    void showOrHideError(boolean isVisible) {
        if (errorView != null) {
            errorView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * The controller is told of every loading change as well, even when no loading view exists.
     */
    void showOrHideLoading(boolean isVisible) {
        if (loadingView != null) {
            loadingView.setVisibility(isVisible ? VISIBLE : GONE);
        }
        if (controller != null) {
            controller.onLoadingVisibleChange(isVisible);
        }
    }

    /**
     * Clears the manager here and in the current controller; the bound player is left attached.
     */
    final void unBindToPlayerManager() {
        ytxPlayerManager = null;
        isBindToManager = false;
        if (controller != null) {
            controller.setYtxPlayerManager(ytxPlayerManager);
        }
    }

    /**
     * The order matters. Listeners and the surface are detached, and the cover is shown while the
     * outgoing player is still referenced. Then the player is cleared, the controller is reset and
     * hidden, and the listener is notified. Finally controlLoading, seeing no player, hides the
     * loading view.
     */
    public void unbindPlayer() {
        if (player == null) {
            return;
        }
        player.removeListener(componentListener);
        player.clearTextOutput(componentListener);
        player.clearVideoListener(componentListener);
        if (surfaceView instanceof TextureView) {
            player.clearVideoTextureView((TextureView) surfaceView);
        } else if (surfaceView instanceof SurfaceView) {
            player.clearVideoSurfaceView((SurfaceView) surfaceView);
        }
        showOrHideCover(true);

        player = null;
        if (controller != null) {
            controller.setPlayer(null);
            controller.setYtxPlayerManager(null);
            controller.resetStatus();
        }

        hideController();
        if (onBindPlayerListener != null) {
            onBindPlayerListener.onUnbindPlayer();
        }
        controlLoading();
    }

    /**
     * One instance serves as the video, text and player-event listener for whichever player is
     * bound; several of these callbacks only log.
     */
    private final class ComponentListener implements SimpleExoPlayer.VideoListener, TextRenderer.Output, Player.EventListener {
        @Override
        public void onCues(List<Cue> cues) {
            Log.i(TAG, "----onCues");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.i(TAG, "----onLoadingChanged: isLoading " + isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {
            Log.i(TAG, "----onPlaybackParametersChanged");
        }

        @Override
        public void onPlayerError(final ExoPlaybackException error) {
            Log.i(TAG, "----onPlayerError: " + (error != null ? error.getMessage() : ""));
            // Errors only reveal the error view; this listener does not hide it again.
            showOrHideError(true);
        }

        @Override
        public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
            Log.i(TAG, "----onPlayerStateChanged: playWhenReady " + playWhenReady + ", playbackState " + playbackState);
            // The loading view tracks buffering on every state change, and any non-idle state lets
            // the controller reappear if conditions call for it.
            showOrHideLoading(playbackState == Player.STATE_BUFFERING);
            if (playbackState != Player.STATE_IDLE) {
                maybeShowController(false);
            }
            // 播放器结束，显示封面
            if (playbackState == Player.STATE_ENDED) {
                showOrHideCover(true);
                // 播放结束
                if (playWhenReady) {
                    EventBus.getDefault().post(new PlayStateEvent(playbackState));
                }
            }
            // 就绪时按需显示操作引导
            if (playbackState == Player.STATE_READY && flGuide != null) {
                if (isGestureEnable && PlayerConfig.getInstance().isGuideVisible(getContext())) {
                    flGuide.setVisibility(View.VISIBLE);
                } else {
                    flGuide.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(final int reason) {
            Log.i(TAG, "----onPositionDiscontinuity");
        }

        @Override
        public void onRenderedFirstFrame() {
            // The cover hides only once the first frame has rendered, so there is no blank surface
            // between binding and the first picture.
            showOrHideCover(false);
            Log.i(TAG, "----onRenderedFirstFrame");
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Log.i(TAG, "----onRepeatModeChanged: " + repeatMode);
        }

        @Override
        public void onTimelineChanged(final Timeline timeline, final Object manifest, final int reason) {
            Log.i(TAG, "----onTimelineChanged, duration: " + (player != null ? player.getDuration() : -1));
        }

        @Override
        public void onTracksChanged(final TrackGroupArray tracks, final TrackSelectionArray selections) {
            Log.i(TAG, "----onTracksChanged");
        }

        @Override
        public void onVideoSizeChanged(final int width, final int height, final int unappliedRotationDegrees, final float widthHeightRatio) {
            if (contentFrame != null) {
                // The ratio is width times pixel ratio over height. For example, 1920×1080 with a
                // pixel ratio of 1 gives about 1.778, and a height of 0 gives 1. It is always
                // stored as originalAspectRatio, but a non-zero override wins when the frame is
                // sized.
                final float aspectRatio = height == 0 ? 1 : (width * widthHeightRatio) / height;
                originalAspectRatio = aspectRatio;
                if (YtxPlayerView.this.aspectRatio != 0f) {
                    contentFrame.setAspectRatio(YtxPlayerView.this.aspectRatio);
                } else {
                    contentFrame.setAspectRatio(aspectRatio);
                }
            }
            Log.i(TAG, "----onVideoSizeChanged");
        }
    }
}
