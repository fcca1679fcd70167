/*
 * Live-stream controller that inflates a bar with a play/pause button and an orientation toggle on
 * top of the base playback state. A play/pause click calls the base pause or start, depending on
 * isStart, then restarts the single progress loop. Lifecycle hooks swap the button's background
 * image and hide the button once playback completes. show and hide slide the bar in and out with a
 * TranslateAnimation, use the view's visibility as the showing state, schedule FADE_OUT for
 * auto-hide and notify the MediaControllerListener. A ClickEventCallBack is told when a click
 * starts playback and when the toggle moves into landscape.
 */
package com.sina.ggt.ytxplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LiveMediaController extends BaseMediaController {
    /**
     * Shadows the base TAG, so only this class's own log calls use this value.
     */
    private static final String TAG = "LiveMediaController";

    private ImageButton playPauseView;
    /**
     * Clickable container for the orientation toggle; the icon inside it is changeOritation.
     */
    private FrameLayout changeOrientationView;

    /**
     * Icon whose image the base onConfigurationChanged swaps; it can be null if the layout lacks
     * the id.
     */
    private ImageView changeOritation;

    //播放、全屏点击回调
    private ClickEventCallBack clickEventCallBack;

    public LiveMediaController(Context context) {
        this(context, null);
    }

    public LiveMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this view, so the findViewById calls below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.widget_live_media_controller, this, true);

        playPauseView = findViewById(R.id.media_controller_play_pause);
        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instrumentation enter and exit calls bracket the whole handler and must stay
                // paired.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // isStart reflects the last start, pause or lifecycle hook, so a started player is
                // paused and anything else is started.
                if (isStart()) {
                    pause();
                } else {
                    start();
                    //播放点击回调
                    if (clickEventCallBack != null) {
                        // Fires only on the start branch, never when pausing.
                        clickEventCallBack.onMediaBtClickStart();
                    }
                }
                // Removing before sending keeps one progress loop running instead of stacking a
                // second chain of ticks.
                handler.removeMessages(SHOW_PROGRESS);
                handler.sendEmptyMessage(SHOW_PROGRESS);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        changeOrientationView = findViewById(R.id.media_controller_change_orientation);
        changeOrientationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The full-screen callback fires inside the overridden onChangeOrientation, after
                // the flip.
                onChangeOrientation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        changeOritation = findViewById(R.id.iv_live_change_orientation);
    }

    @Override
    protected void onComplete() {
        super.onComplete();
        // Hides the button entirely rather than swapping its image.
        playPauseView.setVisibility(GONE);
    }

    @Override
    protected void onLoading() {
        super.onLoading();
        // Loading uses the same image as onStart; error, release and pause use the other one.
        playPauseView.setBackgroundResource(R.mipmap.ic_live_video_play);
    }

    @Override
    protected void onError() {
        super.onError();
        playPauseView.setBackgroundResource(R.mipmap.ic_live_video_pause);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        playPauseView.setBackgroundResource(R.mipmap.ic_live_video_pause);
    }

    @Override
    protected void onStart() {
        super.onStart();
        playPauseView.setBackgroundResource(R.mipmap.ic_live_video_play);
    }

    @Override
    protected void onPause() {
        super.onPause();
        playPauseView.setBackgroundResource(R.mipmap.ic_live_video_pause);
    }

    @Override
    public ImageView getChangeOrientationView() {
        // Falls back to a fresh, unattached ImageView so the base onConfigurationChanged never
        // gets null, though the icon change is then invisible.
        return changeOritation == null ? new ImageView(getContext()) : changeOritation;
    }

    @Override
    public void show(int timeout) {
        Log.d(TAG, "-----show: " + timeout);
        // A completed player never shows the bar; hide() runs instead and still fires onHide.
        if (isComplete) {
            hide();
            return;
        }
        // Captured before the visibility change so the slide-in runs only when the bar was hidden.
        boolean wasShowing = isShowing();
        this.setVisibility(VISIBLE);

        handler.removeMessages(SHOW_PROGRESS);
        handler.sendEmptyMessage(SHOW_PROGRESS);

        if (!wasShowing) {
            // Starts height + y + 20 px below its rest position and slides up in 225 ms; for
            // height 120 and y 600 it starts 740 px down.
            TranslateAnimation animation = new TranslateAnimation(0, 0, (this.getHeight() + this.getY() + 20), 0);
            animation.setDuration(225);
            animation.setInterpolator(new LinearOutSlowInInterpolator());
            this.setAnimation(animation);
            animation.start();
        }

        // A timeout of 0 or autoHide false keeps the bar up; removing the pending FADE_OUT makes
        // repeated calls extend the delay instead of hiding early.
        if (timeout != 0 && autoHide) {
            handler.removeMessages(FADE_OUT);
            Message msg = handler.obtainMessage(FADE_OUT);
            handler.sendMessageDelayed(msg, timeout);
        }

        if (mediaControllerListener != null) {
            // Fires on every call, even when the bar was already visible.
            mediaControllerListener.onShow();
        }
    }

    @Override
    public void hide() {
        Log.d(TAG, "-----hide");
        // Stops the progress loop whenever the bar hides.
        handler.removeMessages(SHOW_PROGRESS);
        if (isShowing()) {
            // Slides down by the same height + y + 20 distance, faster (195 ms) than the slide-in.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, (this.getHeight() + this.getY() + 20));
            this.setAnimation(animation);
            animation.setDuration(195);
            animation.setInterpolator(new FastOutLinearInInterpolator());
            animation.start();
        }
        this.setVisibility(GONE);
        if (mediaControllerListener != null) {
            // Fires even when the bar was already hidden.
            mediaControllerListener.onHide();
        }
    }

    @Override
    public boolean isShowing() {
        // Visibility alone is the showing state; GONE and INVISIBLE both count as hidden.
        return this.getVisibility() == VISIBLE;
    }

    @Override
    protected void onChangeOrientation() {
        // The super call flips first, so this check sees the new request and the callback fires
        // only on entering landscape.
        super.onChangeOrientation();
        if (getContext() instanceof Activity && ((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //全屏回调
            if (clickEventCallBack != null) {
                clickEventCallBack.onMediaBtClickFullScreen();
            }
        }
    }

    /**
     * 点击事件回调接口
     */
    public interface ClickEventCallBack {
        void onMediaBtClickStart();

        void onMediaBtClickFullScreen();
    }

    public void setClickEventCallBack(ClickEventCallBack clickEventCallBack) {
        this.clickEventCallBack = clickEventCallBack;
    }
}
