// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play; the tree holds only tips/error and
// tips/loading of it), written from the callers in src/main/java. The player accepts a URL and reports
// its state to the callers' listeners and controller; it decodes, shows and fetches nothing.
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import com.tencent.liteav.demo.play.PlayMode;

/**
 * Base of the player's control layer. show/hide/toggle call onShow/onHide (subclasses show and hide
 * their own views); while auto-hide is on, the controls hide delayHideTime ms after being shown.
 * playController is set by the player view that holds this controller.
 */
public abstract class BaseController extends RelativeLayout {
    protected LayoutInflater mLayoutInflater;
    protected PlayController playController;
    protected int mPlayType;
    protected long delayHideTime = 3000;
    private PlayMode playMode = PlayMode.WINDOW;
    private boolean showing;
    private boolean autoHidden = true;
    private boolean lockScreen;
    private boolean enableHorizontalGesture;
    private boolean enableVerticalGesture;
    private final Runnable hideRunnable = this::hide;

    /** The player as its controller sees it. */
    public interface PlayController {
        /** Plays if paused, pauses if playing. */
        void changePlayState();

        void resumeLive();

        void createSnapshot();

        /** Length in seconds (0: nothing is decoded). */
        float getDuration();

        long getDurationMS();
    }

    public BaseController(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public BaseController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
    }

    public BaseController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /** Seconds since the live stream started. */
    public abstract long getLivePushDuration();

    /** How far back (seconds) a live stream can be replayed. */
    public abstract int getMaxShiftTime();

    /** Whether the controller takes touches away from its children. */
    public abstract boolean isInterceptTouchEvent();

    public void setPlayController(PlayController controller) {
        playController = controller;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode mode) {
        playMode = mode;
    }

    public void playInFullScreen() {
        setPlayMode(PlayMode.FULLSCREEN);
    }

    public void playInWindow() {
        setPlayMode(PlayMode.WINDOW);
    }

    public void show() {
        showing = true;
        onShow();
        removeCallbacks(hideRunnable);
        if (autoHidden) {
            postDelayed(hideRunnable, delayHideTime);
        }
    }

    public void hide() {
        showing = false;
        removeCallbacks(hideRunnable);
        onHide();
    }

    public void toggle() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    /** Sets the auto-hide delay and restarts the pending hide with it. */
    public void setDelayHideTimeAndApply(long delay) {
        delayHideTime = delay;
        if (showing) {
            show();
        }
    }

    public boolean isAutoHidden() {
        return autoHidden;
    }

    public void setAutoHidden(boolean autoHidden) {
        this.autoHidden = autoHidden;
        if (!autoHidden) {
            removeCallbacks(hideRunnable);
        }
    }

    public boolean isLockScreen() {
        return lockScreen;
    }

    public void setLockScreen(boolean lockScreen) {
        this.lockScreen = lockScreen;
    }

    public boolean isEnableHorizontalGesture() {
        return enableHorizontalGesture;
    }

    public void setEnableHorizontalGesture(boolean enable) {
        enableHorizontalGesture = enable;
    }

    public boolean isEnableVerticalGesture() {
        return enableVerticalGesture;
    }

    public void setEnableVerticalGesture(boolean enable) {
        enableVerticalGesture = enable;
    }

    /** The area where a horizontal swipe seeks: the whole view. */
    public Rect getHorizontalGestureRect() {
        return new Rect(0, 0, getWidth(), getHeight());
    }

    public void changePlayState() {
        if (playController != null) {
            playController.changePlayState();
        }
    }

    public void onPlayStateChanged(boolean playing) {
    }

    public void onPlayTypeChanged(int type) {
        mPlayType = type;
    }

    public void onRelease() {
        removeCallbacks(hideRunnable);
    }

    public void updateProgress(long current, long duration, long playable) {
    }

    public void onSeekComplete(long position, long duration) {
    }

    public void onGestureSeekStart(long position, long duration) {
    }

    public void onGestureSeekDrag(long position, long duration) {
    }

    public void onGestureSeekComplete(long position, long duration) {
    }

    public void onSingleClick() {
        toggle();
    }

    public void onDoubleClick() {
        changePlayState();
    }
}
