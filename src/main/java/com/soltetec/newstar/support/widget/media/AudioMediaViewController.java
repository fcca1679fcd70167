/*
 * Drives a floating audio bar. It inflates the bar once, mirrors the player's state in a round
 * cover image, a play button, a buffering image and a circular progress view, and sends taps on
 * the cover to the screen for the item being played. The window manager calls getControllerView,
 * getPos and setPos, and show and hide, which fade the bar in or out. Player events arrive through
 * the OnPlayerEventListener callbacks and refresh the same views. One Handler holds two delayed
 * tasks: one collapses the expandable area, and the other closes the window with a toast when
 * buffering runs too long.
 */
package com.soltetec.newstar.support.widget.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.e.b_2;
import com.lzx.starrysky.model.SongInfo;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.utils.DensityUtils;
import com.soltetec.newstar.liveroom.support.widget.FloatVideoWindow;
import com.soltetec.newstar.module.ImageLoader2;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity;
import com.soltetec.newstar.module.news.financialnews.realtimenews.realdetails.RealTimeDetailActivity;
import com.soltetec.newstar.module.news.financialnews.realtimenews.utils.RotationAnimHelper;
import com.soltetec.newstar.support.image2.RoundedBitmapViewTarget;
import com.soltetec.newstar.support.utils.DensityUtil;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.soltetec.newstar.support.widget.GlideUtils;
import com.soltetec.newstar.support.window.FloatController;
import com.soltetec.newstar.support.window.FloatWindowManager;
import com.soltetec.newstar.support.window.MediaPlayerManager;
import com.sina.ggt.sensorsdata.EventTrackKt;
import com.sina.ggt.sensorsdata.SensorsDataHelper;
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager;

import java.util.HashMap;

public class AudioMediaViewController implements FloatController, OnPlayerEventListener {
    private View contentView;
    private ImageView imgPlay;
    private ImageView ivAvatar;
    private ImageView ivClose;
    private ImageView ivBuffer;
    private CircleProgressView progressView;
    private b_2 timerTask;
    private Animator animator;
    /**
     * Shared player facade used for every state check. show registers this controller with it as a
     * callback.
     */
    private MediaPlayerManager manager = MediaPlayerManager.getInstance();
    private boolean isShow;
    /**
     * Cached window position. getPos creates it and setPos overwrites it in place, so setPos
     * expects getPos to have run first.
     */
    private int[] pos;
    private int bottomBarHeight = 0;
    /**
     * Gap kept between the bar and the bottom tab area when the default position is computed.
     */
    private int marginBottom = DensityUtils.dp2px(14.0f);
    private String realTimeNewsId, authorId, songId;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * this controller. Both delayed runnables below go through it.
     */
    private Handler handler = new Handler();
    /**
     * Starts true because the right-hand area is inflated in its expanded state. The collapse
     * runnable and the cover click toggle it.
     */
    private boolean isExpand = true;
    private RelativeLayout rlExpand;
    /**
     * Collapses the area only while it is expanded and then clears the flag. The next cover tap
     * therefore expands the area again instead of navigating.
     */
    private Runnable runnable = () -> {
        if (isExpand) {
            PickUpAnimationNewKt.realTimeHide(contentView.getContext(), rlExpand);
            isExpand = false;
        }
    };
    /**
     * Buffering timeout task. onBuffering posts it, and onPlayerStart or onPlayerStop removes it
     * before it fires.
     */
    private Runnable runnableBuffer = () -> {
        initToast();
    };

    /**
     * Tears down the bar and playback together. skipLockScreen is set true here and false in show.
     * The listener is removed from MusicManager, whereas show adds the callback to
     * MediaPlayerManager.
     */
    private void closeFloatingWindow() {
        NBApplication.skipLockScreen = true;
        FloatWindowManager.getInstance().dismissFloatWindow();
        MusicManager.getInstance().stopMusic();
        MusicManager.getInstance().removePlayerEventListener(this);
        FloatWindowManager.getInstance().hidePlayer();
    }

    /**
     * 将毫秒转转成 时:分:秒
     */
    public static String convertLongTimeToStr(long time) {
        // Integer division drops sub-second parts. For example, 3725000 ms gives 3725 s, then hour
        // 1, minute (3725-3600)/60 = 2 and second 5, so "01:02:05". 65000 ms gives "01:05" because
        // the hour part is omitted when it is zero.
        long allSecond = (time / 1000);
        long hour = allSecond / 3600;
        long minute = (allSecond - hour * 3600) / 60;
        long second = (allSecond - hour * 3600) - minute * 60;
        String hourStr = (hour < 10 ? "0" : "") + hour;
        String minuteStr = (minute < 10 ? "0" : "") + minute;
        String secondStr = (second < 10 ? "0" : "") + second;
        if (hour > 0) {
            return hourStr + ":" + minuteStr + ":" + secondStr;
        } else {
            return minuteStr + ":" + secondStr;
        }
    }

    /**
     * Chooses rotation mode 1 only while loading and not yet playing, and mode 0 otherwise. A null
     * avatar means the views have not been inflated yet.
     */
    private void executeRotateAnimation() {
        if (ivAvatar == null) {
            return;
        }
        if (manager.isLoading() && !manager.isPlaying()) {
            RotationAnimHelper.controlRotation(ivAvatar, 1);
        } else {
            RotationAnimHelper.controlRotation(ivAvatar, 0);
        }
    }

    /**
     * 初始化Timer
     */
    private void initPlayListener() {
        // Reuses a single instance across repeated calls. The lambda reads the current position
        // and duration from the manager and passes them to updateProgress.
        if (timerTask == null) {
            timerTask = new b_2();
        }
        timerTask.d(() -> {
            int current = manager.getCurrentPosition();
            int total = manager.getDuration();
            updateProgress(current, total);
        });
        timerTask.e();
        executeRotateAnimation();
        // Syncs the cover and button immediately rather than waiting for a player event.
        updateViewState();
    }

    /**
     * 更新进度
     */
    private void updateProgress(int currentPosition, int duration) {
        // Both times are formatted to whole seconds, so the equality check below treats positions
        // in the same final second as finished. For example, 59800 of 59999 ms gives "00:59" twice
        // and shows 100.
        String currentTime = convertLongTimeToStr(currentPosition);
        String totalTime = convertLongTimeToStr(duration);
        // A paused player shows an empty ring rather than its last position.
        if (manager.isPaused()) {
            //暂停
            progressView.setValue(0);
        } else if (currentPosition > 0 && duration > 0 && currentTime.equals(totalTime)) {
            progressView.setValue(100);
        } else {
            // Progress is a 0 to 100 percentage. For example, 30000 of 120000 ms gives 0.25, which
            // becomes 25.
            float f = (float) currentPosition * 1.0f / duration;
            progressView.setValue(f * 100);
        }
    }

    /**
     * Called by the buffering timeout. It closes the bar and stops music before telling the user
     * the network is slow.
     */
    private void initToast() {
        closeFloatingWindow();
        ToastUtils2.showToast("网络不给力,请稍后再试");
    }

    /**
     * Runs a 250 ms alpha fade. Fading in sets the view VISIBLE first so the animation can be
     * seen. Fading out sets the view GONE on either end or cancel, so a fade-out cut short by show
     * still leaves a consistent state before show makes the view visible again.
     */
    private void startAnim(boolean isStart) {
        if (isStart) {
            contentView.setVisibility(View.VISIBLE);
            animator = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        } else {
            animator = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    contentView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    contentView.setVisibility(View.GONE);
                }
            });
        }
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(250);
        animator.start();
    }

    /**
     * Refreshes the views and then calls f on the timer object, if one exists.
     */
    private void updateAll() {
        updateViewState();
        if (timerTask != null) {
            timerTask.f();
        }
    }

    private void updateViewState() {
        if (contentView == null || contentView.getContext() == null) {
            return;
        }
        // Takes the cover from the manager's current song. The special cover value "realtime" is
        // replaced by a local icon, and the same placeholder is used while loading and on error.
        SongInfo songInfo = (SongInfo) manager.getCurrentSong();
        if (songInfo != null) {
            Object source = songInfo.getSongCover();
            if ("realtime".equals(source)) {
                source = R.mipmap.icon_real_time_voice;
            }
            ImageLoader2.with(contentView.getContext())
                    .asBitmap()
                    .load(source)
                    .placeholder(R.mipmap.placeholder_home_radio_130x130)
                    .error(R.mipmap.placeholder_home_radio_130x130)
                    .into(new RoundedBitmapViewTarget(ivAvatar));
        }
        // The play button is selected exactly when the manager reports idle. The click handler
        // relies on this same check.
        if (manager.isIdle()) {
            imgPlay.setSelected(true);
        } else {
            imgPlay.setSelected(false);
        }
    }

    @Override
    public View getControllerView(ViewGroup container) {
        // Views and listeners are created only on the first call, and later calls return the same
        // view. initPlayListener runs on every call.
        if (contentView == null) {
            contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_audio_bar, container, false);
            ivClose = contentView.findViewById(com.soltetec.uranus.R.id.img_close);
            progressView = contentView.findViewById(com.soltetec.uranus.R.id.progressBar);
            ivAvatar = contentView.findViewById(R.id.iv_avatar);
            ivBuffer = contentView.findViewById(R.id.iv_buffer);
            imgPlay = contentView.findViewById(R.id.btn_play);
            rlExpand = contentView.findViewById(R.id.rl_right);
            imgPlay.setOnClickListener(v -> {
                // Button state and the player call both follow manager.isIdle(), matching the
                // selection rule in updateViewState.
                if (manager.isIdle()) {
                    imgPlay.setSelected(false);
                    manager.pausePlayer();
                    new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                            .withElementContent("click_pause_player").track();
                } else {
                    // Stops the list's video player before resuming audio so the two do not play
                    // at once.
                    RecyclerPlayerManager.getInstance(imgPlay.getContext()).stop();
                    imgPlay.setSelected(true);
                    manager.resumePlayer();
                    new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                            .withElementContent("click_turn_on_player").track();
                }
                // This general click event is tracked for both branches, in addition to the
                // branch-specific event.
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_audioplay").withParam("source", "popup_audio").track();
            });

            ivAvatar.setOnClickListener(v -> {
                // While collapsed, a tap only expands the area and restarts the 3-second collapse
                // timer. Navigation needs a second tap.
                if (!isExpand) {
                    PickUpAnimationNewKt.realTimeShow(contentView.getContext(), rlExpand);
                    isExpand = true;
                    initHandler();
                    return;
                }
                // Prefers the song that is playing now. Without one, it falls back to the author,
                // song and news ids kept from earlier taps or from onPlayerStart.
                SongInfo songInfo = MusicManager.getInstance().getNowPlayingSongInfo();
                if (songInfo == null && TextUtils.isEmpty(authorId)) {
                    return;
                }
                if (songInfo != null) {
                    authorId = songInfo.getArtistId();
                    songId = songInfo.getSongId();
                    realTimeNewsId = songInfo.getRealtimeNewsId();
                }

                Activity activity = NBApplication.getInstance2().getCurrentActivity();
                if (TextUtils.isEmpty(songId) || TextUtils.isEmpty(authorId)) {
                    return;
                }
                // The author id "realtime" marks a 7x24 item. It opens that item's detail page
                // unless that page is already in front or no news id is known. The extra params
                // are sent as empty strings apart from source.
                if ("realtime".equals(authorId)) {
                    // 当前是7*24速递
                    if (activity instanceof RealTimeDetailActivity) {
                        // 在详情页
                        return;
                    }

                    if (TextUtils.isEmpty(realTimeNewsId)) {
                        return;
                    }

                    // 跳转到详情页
                    HashMap<String, String> params = new HashMap<>();
                    params.put("source", "7*24_audio_suspension");
                    params.put("news_id", "");
                    params.put("title", "");
                    params.put("type", "");
                    params.put("url", "");
                    params.put("publisher_id", "");
                    params.put("publisher_name", "");
                    RealTimeDetailActivity.start(activity, realTimeNewsId, true, params);
                    return;
                }

                // Inside a publisher page, this switches to the audio tab and relaunches only for
                // a different publisher. Elsewhere it always launches that publisher's audio tab
                // with the song id.
                if (activity instanceof PublisherHomeActivity) {
                    PublisherHomeActivity publisherHomeActivity = (PublisherHomeActivity) activity;
                    if (!publisherHomeActivity.isAudioTabSelected()) {
                        publisherHomeActivity.selectTab("音频");
                    }
                    if (!publisherHomeActivity.isCurrentPublisher(authorId)) {
                        PublisherHomeActivity.launchFromSource(contentView.getContext(), authorId, "audio", songId, "");
                    }
                } else {
                    PublisherHomeActivity.launchFromSource(contentView.getContext(), authorId, "audio", songId, "");
                }

                // This event is tracked only on the publisher path, because the realtime branch
                // returns earlier.
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_player").track();
            });

            ivClose.setOnClickListener(v -> {
                closeFloatingWindow();
                new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_close_player").track();
                // The close tap is recorded through two tracking helpers.
                EventTrackKt.track("close_audio_suspension");
            });
        }
        initPlayListener();
        return contentView;
    }

    @Override
    public int[] getPos(Context context) {
        if (pos == null) {
            // Computed once from the first context passed in. The default x is 0, and y is the
            // screen height minus the bottom tab height, the 14 dp margin and the navigation bar
            // height.
            bottomBarHeight = context.getResources().getDimensionPixelSize(R.dimen.common_bottom_tab_height);
            pos = new int[]{0, (int) DensityUtil.getScreenHeight() - bottomBarHeight - marginBottom - StatusBarHelper.getNavigationBarHeight(context)};
        }
        return pos;
    }

    @Override
    public void setPos(int x, int y) {
        pos[0] = x;
        pos[1] = y;
    }

    @Override
    public void show() {
        // Listener, timer and collapse-timer setup run on every show. The isShow guard below skips
        // only the fade-in.
        NBApplication.skipLockScreen = false;
        manager.addPlayerCallback(this);
        initPlayListener();
        initHandler();
        if (isShow) {
            return;
        }
        if (contentView == null) {
            return;
        }
        isShow = true;
        // Cancels a running fade so it cannot finish after the new one starts. Cancelling a
        // fade-out sets the view GONE before startAnim makes it visible again.
        if (animator != null) {
            animator.cancel();
        }
        if (contentView.getHeight() > 0) {
            startAnim(true);
        } else {
            // Before the first layout the height is 0, so the fade waits for a layout pass with a
            // real height. The listener then removes itself so the fade starts only once.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (contentView.getHeight() > 0) {
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        startAnim(true);
                    }
                }
            });
        }

        // 当展示音频条时，要把界面上面的视频浮窗给关闭掉
        FloatVideoWindow floatVideoWindow = FloatVideoWindow.getInstance();
        // getInstance may return null, so the video window is closed only if one exists.
        if (floatVideoWindow != null) {
            floatVideoWindow.onCloseClicked();
        }
    }

    @Override
    public void hide() {
        if (!isShow) {
            return;
        }
        isShow = false;
        // The reference is cleared before fading out, so the fade-out's own cancel listener stays
        // attached to the new animator.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        startAnim(false);

        // Drops a pending collapse so it cannot run against the hidden bar.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }

        PickUpAnimationNewKt.clearAnimation();
    }

    /**
     * 延迟3秒收起展开区域
     */
    public void initHandler() {
        // This returns when the area is already collapsed or the floating view is detached.
        // Removing the previous post first makes repeated calls restart the 3-second countdown
        // instead of stacking collapses.
        if (handler == null || runnable == null || FloatWindowManager.getInstance().isViewDetached() || !isExpand) {
            return;
        }
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3000);
    }


    /**
     * 延迟5毫秒收起展开区域
     */
    public void initImmediatelyHandler() {
        if (handler == null || runnable == null || FloatWindowManager.getInstance().isViewDetached() || !isExpand) {
            return;
        }
        // Unlike initHandler, this does not remove an earlier post, so a pending 3-second collapse
        // stays queued. Because the runnable checks isExpand, a second run does nothing.
        handler.postDelayed(runnable, 5);
    }

    @Override
    public boolean isHide() {
        // Returns true whenever the views have been inflated, regardless of isShow.
        return ivAvatar != null;
    }

    @Override
    public boolean canMove() {
        return true;
    }

    @Override
    public void onPlayerStart() {
        // Playback has started, so the buffering image is hidden and the timeout is cancelled. The
        // author and song ids are kept for later cover taps when no song is reported.
        ivBuffer.setVisibility(View.GONE);
        handler.removeCallbacks(runnableBuffer);
        updateViewState();
        SongInfo songInfo = MusicManager.getInstance().getNowPlayingSongInfo();
        if (songInfo != null) {
            authorId = songInfo.getArtistId();
            songId = songInfo.getSongId();
        }
    }

    @Override
    public void onPlayerPause() {
        updateAll();
        // Pause uses rotation mode 1, and stop below uses mode 2.
        RotationAnimHelper.controlRotation(ivAvatar, 1);
    }

    @Override
    public void onPlayerStop() {
        if (handler != null && runnableBuffer != null) {
            handler.removeCallbacks(runnableBuffer);
        }
        ivBuffer.setVisibility(View.GONE);
        updateAll();
        RotationAnimHelper.controlRotation(ivAvatar, 2);
    }

    @Override
    public void onBuffering() {
        // Each buffering event restarts a 10-second timeout. If neither start nor stop arrives
        // first, runnableBuffer closes the window and shows the toast.
        handler.removeCallbacks(runnableBuffer);
        if (ivBuffer.getVisibility() == View.GONE) {
            ivBuffer.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadBufferingImage(contentView.getContext(), ivBuffer);
        handler.postDelayed(runnableBuffer, 10000);
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        updateAll();
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        // Calls e on the timer again for the new track, then refreshes the cover and button.
        if (timerTask != null) {
            timerTask.e();
        }
        updateViewState();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        updateAll();
    }

    @Override
    public void attachPlayer() {
        // Repeats the full timer and view setup when the player is attached again.
        initPlayListener();
    }

    @Override
    public void detachPlayer() {
        // Calls c on the timer object when the player is detached. attachPlayer sets it up again.
        if (timerTask != null) {
            timerTask.c();
        }
    }
}
