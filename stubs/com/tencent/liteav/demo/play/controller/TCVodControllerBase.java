// Stand-in for the Tencent SuperPlayer kit (com.tencent.liteav.demo.play; the tree holds only tips/error and
// tips/loading of it), written from the callers in src/main/java. The player accepts a URL and reports
// its state to the callers' listeners and controller; it decodes, shows and fetches nothing.
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.gestureProgress.BaseGestureProgress;
import com.tencent.liteav.demo.play.utils.TCTimeUtils;
import com.tencent.liteav.demo.play.view.CustomSeekBar;

/** Controller for on-demand playback: time labels and a seek bar that subclasses inflate. */
public abstract class TCVodControllerBase extends BaseController implements SeekBar.OnSeekBarChangeListener {
    protected TextView mTvCurrent;
    protected TextView mTvDuration;
    protected CustomSeekBar mSeekBarProgress;
    protected BaseGestureProgress mGestureVideoProgressLayout;
    protected View mGestureVolumeBrightnessProgressLayout;
    private boolean seekbarTouching;
    private long duration;

    public TCVodControllerBase(Context context) {
        super(context);
    }

    public TCVodControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCVodControllerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public long getLivePushDuration() {
        return 0;
    }

    @Override
    public int getMaxShiftTime() {
        return 0;
    }

    @Override
    public boolean isInterceptTouchEvent() {
        return true;
    }

    public void setSeekbarTouching(boolean touching) {
        seekbarTouching = touching;
    }

    /** Length in seconds, as last passed to updateProgress. */
    public long getDuration() {
        return duration;
    }

    public void onSuperPlayerModel(SuperPlayerModel model) {
    }

    /** Shows the times (seconds) and moves the seek bar, unless the user is dragging it. */
    @Override
    public void updateProgress(long current, long duration, long playable) {
        this.duration = duration;
        if (mTvCurrent != null) {
            mTvCurrent.setText(TCTimeUtils.formattedTime(current));
        }
        if (mTvDuration != null) {
            mTvDuration.setText(TCTimeUtils.formattedTime(duration));
        }
        if (mSeekBarProgress != null && !seekbarTouching && duration > 0) {
            mSeekBarProgress.setProgress((int) (current * mSeekBarProgress.getMax() / duration));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        setSeekbarTouching(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setSeekbarTouching(false);
    }
}
