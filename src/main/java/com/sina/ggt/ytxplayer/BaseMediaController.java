/*
 * Abstract LinearLayout overlay that implements the player's IMediaController, keeping playback
 * flags (prepared, started, released, complete) that the on* lifecycle hooks update and that
 * subclasses extend to refresh their widgets. start and pause drive the VideoManager directly.
 * Duration and position come from the MediaPlayerControl when one is set, otherwise from the
 * VideoManager, so setVideoManager must be called before playback controls are used without a
 * player. A shared Handler runs two jobs: delayed FADE_OUT messages hide the bar, and a
 * SHOW_PROGRESS loop calls updateProgress about once per second while the bar is visible and video
 * plays. Orientation toggling flips the host Activity's requested orientation, and
 * onConfigurationChanged swaps the toggle icon to match.
 */
package com.sina.ggt.ytxplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pili.pldroid.player.IMediaController;

public abstract class BaseMediaController extends LinearLayout implements IMediaController {

    /**
     * Log tag for the base lifecycle hooks; a subclass may declare its own field of the same name.
     */
    static final String TAG = "BaseMediaController";
    /**
     * Handler message code that hides the controller when it arrives.
     */
    public static final int FADE_OUT = 1;
    /**
     * Handler message code that drives the repeating progress refresh.
     */
    public static final int SHOW_PROGRESS = 2;

    /**
     * Set by setMediaPlayer; while null, duration and position are read from videoManager instead.
     */
    protected IMediaController.MediaPlayerControl mediaPlayerControl;
    protected MediaControllerListener mediaControllerListener;
    /**
     * Mirrors window attachment so the progress loop stops refreshing once the view is detached.
     */
    private boolean isAttachedToWindow;
    /**
     * Set in onPrepared; pause() does nothing until it is true.
     */
    protected boolean isPrepare;
    protected boolean isStart;
    protected boolean isRelease;
    protected boolean isComplete;
    protected VideoManager videoManager;
    protected boolean autoHide = true;
    /**
     * Auto-hide delay in milliseconds, used by the no-argument show().
     */
    protected int autoHideTime = 3000;
    protected AudioManager audioManager;

    public BaseMediaController(Context context) {
        this(context, null);
    }

    public BaseMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setMediaControllerListener(MediaControllerListener mediaControllerListener) {
        this.mediaControllerListener = mediaControllerListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.isAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.isAttachedToWindow = false;
    }

    /**
     * Default returns 0, so the base loop re-arms after a full 1000 ms; subclasses override it to
     * redraw progress and return the current position in milliseconds.
     */
    protected long updateProgress() {
        return 0;
    }

    public final boolean isStart() {
        return isStart;
    }

    void setVideoManager(VideoManager videoManager) {
        this.videoManager = videoManager;
    }

    public void setAutoHideTime(int autoHideTime) {
        this.autoHideTime = autoHideTime;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    /**
     * Called by onConfigurationChanged to swap the expand and shrink icons, so it must return a
     * non-null view.
     */
    public abstract ImageView getChangeOrientationView();

    public interface MediaControllerListener {
        void onShow();

        void onHide();
    }

    @Override
    public void setMediaPlayer(IMediaController.MediaPlayerControl player) {
        this.mediaPlayerControl = player;
    }

    @Override
    public void setAnchorView(View view) {

    }

    @Override
    public final void show() {
        show(autoHideTime);
    }

    protected final long getDuration() {
        // Prefers the player control; without one, videoManager must already be set.
        return mediaPlayerControl != null ? mediaPlayerControl.getDuration() : videoManager.getDuration();
    }

    protected final long getCurrentPosition() {
        // Falls back to videoManager both when no control is set and when the control reports 0;
        // the control is queried twice.
        return (mediaPlayerControl != null && mediaPlayerControl.getCurrentPosition() != 0) ? mediaPlayerControl.getCurrentPosition() : videoManager.getCurrentPosition();
    }

    protected void onChangeOrientation() {
        // Only an Activity context can change orientation; any other context makes this a no-op.
        if (getContext() instanceof Activity) {
            // Only an exact LANDSCAPE request flips to portrait; any other value, such as
            // unspecified or sensor, switches to landscape.
            if (((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    protected final void start() {
        // Cleared before starting so a subclass show() that checks isComplete does not hide the
        // bar right away.
        isComplete = false;
        videoManager.start(true);
        isStart = true;
    }

    protected final void pause() {
        if (isPrepare) {
            isStart = false;
            // Stores the current position in videoManager before pausing it.
            videoManager.setCurrentPosition(getCurrentPosition());
            videoManager.pause(true);
        }
    }

    protected void onError() {
        // Clearing isStart makes the next play/pause click call start() rather than pause().
        isStart = false;
        Log.d(TAG, "-----onError");
    }

    protected void onLoading() {
        Log.d(TAG, "-----onLoading");
    }

    protected void onSeekTo(long seekPosition) {
        Log.d(TAG, "-----onSeekTo: " + seekPosition);
    }

    protected void onStart() {
        Log.d(TAG, "-----onStart");
        isStart = true;
    }

    protected void onPause() {
        Log.d(TAG, "-----onPause");
    }

    protected void onRelease() {
        Log.d(TAG, "-----onRelease");
        isStart = false;
        isRelease = true;
    }

    protected void onComplete() {
        Log.d(TAG, "-----onComplete");
        isComplete = true;
        isStart = false;
    }

    protected void onPrepared() {
        Log.d(TAG, "-----onPrepared");
        isPrepare = true;
    }

    /**
     * No-argument Handler, bound to the Looper of the thread that constructs the view, so messages
     * run on that thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    long pos;
                    // Ends the loop once playback is complete or the view has been detached.
                    if (!videoManager.isComplete() && isAttachedToWindow) {
                        pos = updateProgress();
                        // Re-arms only while visible and playing; otherwise the loop stays stopped
                        // until something sends SHOW_PROGRESS again.
                        if (isShowing() && videoManager.isPlaying()) {
                            msg = obtainMessage(SHOW_PROGRESS);
                            // Aligns the next tick to the next whole second: at pos 2350 the delay
                            // is 1000 - 350 = 650 ms, so it lands at 3000.
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the current resources configuration: portrait shows the expand icon, any other
        // orientation shows the shrink icon.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getChangeOrientationView().setImageResource(R.mipmap.video_expand);
        } else {
            getChangeOrientationView().setImageResource(R.mipmap.ic_video_shrink);
        }
    }
}
