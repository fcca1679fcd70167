/*
 * A bottom control bar for video playback, with a play/pause button, an orientation button, a seek
 * bar and time labels; VideoManager drives it through the BaseMediaController hooks overridden
 * here. The seek bar works in thousandths of the duration. Dragging mutes the music stream and
 * pauses, and releasing hands the chosen position to videoManager.seekToPosition, then starts
 * playback as a user action. show and hide slide the bar in and out and post or cancel handler
 * messages 1 and 2, with message 1 used for the delayed auto-hide. A ClickEventCallBack, when set,
 * hears about user starts and about switches to landscape.
 */
package com.sina.ggt.ytxplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

/**
 * 说明： 视频播放控制器,必须与VideoManager配合使用
 */
public class VideoMediaController extends BaseMediaController {
    private TextView currentTimeView;

    private TextView totalTimeView;

    private ImageView playPauseView;

    private ImageView changeOrientationView;

    private SeekBar seekBar;

    /**
     * True while the user drags the seek bar; start and pause notifications then leave the button
     * icon alone.
     */
    private boolean isDraging;

    private ClickEventCallBack clickEventCallBack;

    public VideoMediaController(Context context) {
        this(context, null);
    }

    public VideoMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_media_controller, this, true);

        playPauseView = findViewById(R.id.media_controller_play_pause);
        seekBar = findViewById(R.id.media_controller_seek_bar);
        currentTimeView = findViewById(R.id.media_controller_current_time);
        totalTimeView = findViewById(R.id.media_controller_total_time);

        changeOrientationView = findViewById(R.id.media_controller_change_orientation);

        // A 0..1000 scale makes progress a per-mille of the duration; the bar stays disabled until
        // onPrepared.
        seekBar.setMax(1000);
        seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }

                // Only the time label changes while dragging. Example: duration 90000 and progress
                // 500 give 45000, shown as 00:45.
                long duration = getDuration();
                long newposition = (duration * progress) / 1000L;
                String time = generateTime(newposition);
                currentTimeView.setText(time);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDraging = true;
                // By removing these pending progress messages we make sure
                // that a) we won't update the progress while the user adjusts
                // the seekbar and b) once the user is done dragging the thumb
                // we will post one of these messages to the queue again and
                // this ensures that there will be exactly one message queued up.
                handler.removeMessages(2);
                handler.removeMessages(1);
                // Muting and pausing for the drag are both undone in onStopTrackingTouch.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar sBar) {
                isDraging = false;
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                // The seek is stored in the manager and applied by start(true), which also marks
                // the start as user-driven.
                videoManager.seekToPosition(getDuration() * sBar.getProgress() / 1000L);
                videoManager.start(true);
                show();
                SensorsDataAutoTrackHelper.trackViewOnClick(sBar);
            }
        });

        playPauseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onStartOrPause();
                handler.removeMessages(2);
                handler.sendEmptyMessage(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        changeOrientationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onChangeOrientation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onChangeOrientation() {
        super.onChangeOrientation();
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (null != clickEventCallBack) {
                    clickEventCallBack.onMediaBtClickFullScreen();
                }
            }
        }
    }

    protected void onStartOrPause() {
        if (isStart()) {
            pause();
        } else {
            start();
            if (null != clickEventCallBack) {
                clickEventCallBack.onMediaBtClickStart();
            }
        }
    }

    /**
     * Resets the bar and stores position 0 in the manager, so the next start plays from the
     * beginning with the path reloaded.
     */
    @Override
    protected void onComplete() {
        super.onComplete();
        show();
        handler.removeMessages(1);
        seekBar.setProgress(0);
        playPauseView.setImageResource(R.mipmap.ic_video_pause);
        videoManager.seekToPosition(0L);
        currentTimeView.setText("00:00");
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        playPauseView.setImageResource(R.mipmap.ic_video_pause);
        // show(0) keeps the bar visible, since a zero timeout schedules no auto-hide.
        show(0);
    }

    @Override
    public void show(int timeout) {
        Log.d("BaseMediaController", "-----show: " + timeout);
        boolean wasShowing = isShowing();
        setVisibility(VISIBLE);
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);

        if (!wasShowing) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, getHeight() + getY() + 20, 0);
            animation.setDuration(225);
            animation.setInterpolator(new LinearOutSlowInInterpolator());
            setAnimation(animation);
            animation.start();
        }

        // 延时自动隐藏
        if (timeout != 0 && autoHide) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(handler.obtainMessage(1), timeout);
        }

        if (mediaControllerListener != null) {
            mediaControllerListener.onShow();
        }
    }

    @Override
    public void hide() {
        // Ignored before preparation or after release, so the bar stays visible then.
        Log.d("BaseMediaController", "-----hide");
        if (!isPrepare || isRelease) {
            return;
        }

        handler.removeMessages(2);

        if (isShowing()) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, getHeight() + getY() + 20);
            setAnimation(animation);
            animation.setDuration(195);
            animation.setInterpolator(new FastOutLinearInInterpolator());
            animation.start();
        }
        setVisibility(GONE);
        if (mediaControllerListener != null) {
            mediaControllerListener.onHide();
        }
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected long updateProgress() {
        if (videoManager.isComplete()) {
            currentTimeView.setText("00:00");
            return 0;
        }

        long position = getCurrentPosition();
        long duration = getDuration();
        if (duration <= 0) {
            return position;
        }

        if (duration > 0) {
            long pos = 1000L * position / duration;
            seekBar.setProgress((int) pos);
        }

        if (mediaPlayerControl != null) {
            int percent = mediaPlayerControl.getBufferPercentage();
            seekBar.setSecondaryProgress(percent * 10);
        }

        currentTimeView.setText(generateTime(position));
        totalTimeView.setText(generateTime(duration));

        return position;
    }

    @Override
    protected void onSeekTo(long position) {
        super.onSeekTo(position);
        long duration = getDuration();
        if (duration <= 0) {
            return;
        }

        String time = generateTime(position);
        currentTimeView.setText(time);
        long newposition = (1000 * position) / duration;
        seekBar.setProgress((int) newposition);
    }

    @Override
    protected void onPrepared() {
        super.onPrepared();
        seekBar.setEnabled(true);
    }

    @Override
    public ImageView getChangeOrientationView() {
        // Never returns null; when the layout lacks the button, a new unattached ImageView is
        // returned.
        return changeOrientationView == null ? new ImageView(getContext()) : changeOrientationView;
    }

    @Override
    protected void onLoading() {
        super.onLoading();
        playPauseView.setImageResource(R.mipmap.ic_video_play);
    }

    @Override
    protected void onError() {
        super.onError();
        playPauseView.setImageResource(R.mipmap.ic_video_pause);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The icon is left alone during a drag, since the drag itself pauses and restarts
        // playback.
        if (!isDraging) {
            playPauseView.setImageResource(R.mipmap.ic_video_play);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isDraging) {
            playPauseView.setImageResource(R.mipmap.ic_video_pause);
        }
    }

    /**
     * Truncates to whole seconds and shows hours only when nonzero. Example: 3725000 gives
     * 01:02:05, and 125000 gives 02:05.
     */
    protected String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    public void setClickEventCallBack(ClickEventCallBack clickEventCallBack) {
        this.clickEventCallBack = clickEventCallBack;
    }

    public interface ClickEventCallBack {
        void onMediaBtClickStart();

        void onMediaBtClickFullScreen();
    }
}
