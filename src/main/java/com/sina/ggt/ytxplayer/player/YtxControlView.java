/*
 * Builds the on-demand playback controls on top of BaseControlView: a play/pause button, a seek
 * bar with current and total time labels, and landscape-only speed and definition pickers that
 * open as popups just above their labels. The overridden hooks such as onUpdateProgress, onPlay,
 * onPause and onConfigurationChanged refresh these widgets, while user actions go back through
 * inherited calls like scrubStart, scrubStop, play, stop and seekTo. A speed choice is applied
 * directly to the player's PlaybackParameters; a definition choice is only posted on the default
 * EventBus. Both popups are kept in fields so shouldHide, resetStatus and orientation changes can
 * check and dismiss them.
 */
package com.sina.ggt.ytxplayer.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.PlaybackParameters;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.Defination;
import com.sina.ggt.ytxplayer.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YtxControlView extends BaseControlView {
    private ImageView playPauseView;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private TextView tvSpeed;
    private TextView tvDefinition;
    private SpeedSelectPop speedWindow;
    private DefinitionPop definitionPop;

    public YtxControlView(Context context) {
        this(context, null);
    }

    public YtxControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YtxControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int initLayoutResourceId() {
        return R.layout.widget_ytx_media_controller;
    }

    @Override
    protected void initCustomViews() {
        playPauseView = findViewById(R.id.media_controller_play_pause);
        seekBar = findViewById(R.id.media_controller_seek_bar);
        currentTimeView = findViewById(R.id.media_controller_current_time);
        totalTimeView = findViewById(R.id.media_controller_total_time);
        tvSpeed = findViewById(R.id.media_controller_speed);
        tvDefinition = findViewById(R.id.media_controller_definition);
        // This is only the starting range. onUpdateProgress later replaces the max with the media
        // duration, so progress and position then share the same units: a duration of 90000 with a
        // position of 30000 puts the thumb a third of the way along.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic updates already set the time label in onUpdateProgress, so only
                // drags update it here, letting the label follow the thumb while the user scrubs.
                if (!fromUser) {
                    return;
                }
                currentTimeView.setText(formatProgress(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                scrubStart();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final thumb value is handed over as the seek target. Once the max has been
                // set to the duration, it is in the same units as the position passed to
                // onUpdateProgress.
                scrubStop(seekBar.getProgress());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // The popup is built eagerly rather than on the first click, because setDefinationData and
        // showDefination do nothing while definitionPop is null.
        showDefinationPopWindow();
        playPauseView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tap while playing calls stop(). Otherwise a finished clip is rewound to 0
                // before play(), so the button restarts it instead of resuming at the end.
                if (isPlaying()) {
                    stop();
                } else {
                    if (isPlayEnd()) {
                        seekTo(0);
                    }
                    play();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvDefinition.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Log.d("tvDefinition", "click");
                showDefination();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvSpeed.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showSpeedPopWindow();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Only dismisses the popup; the definition label and the checked item keep their values until
     * setDefinationData is called again.
     */
    private void resetDefination() {
        if (definitionPop != null) {
            definitionPop.dismiss();
        }
    }

    /**
     * Puts both the label and the popup's selection back to normal speed; the text matches what
     * the speed listener produces for 1.0f.
     */
    private void resetSpeed() {
        tvSpeed.setText("1.0X");
        if (speedWindow != null) {
            speedWindow.setCurSpeed(1.0f);
        }
    }

    private void showDefination() {
        if (definitionPop != null) {
            // showAsDropDown places the popup below its anchor, so a y offset of minus (label
            // height + popup height) lifts it to sit just above the label. For example, a 40 px
            // label and a 200 px popup give -240. The x offset shifts it 5 dp to the left.
            definitionPop.showAsDropDown(tvDefinition, -YtxPlayerUtil.dp2px(getContext(), 5)
                    , -tvDefinition.getHeight() - definitionPop.getContainerViewHeigh());
        }
    }

    private void showDefinationPopWindow() {
        if (definitionPop == null) {
            definitionPop = new DefinitionPop(getContext());
            definitionPop.setListener(new DefinitionPop.OnItemClickListener() {
                @Override
                public void onItemClick(Defination defination) {
                    // Updates the label and posts the chosen Defination on the default EventBus;
                    // this view does not switch the stream itself.
                    tvDefinition.setText(defination.getDefinition());
                    EventBus.getDefault().post(defination);
                }
            });
        }
    }

    private void showSpeedPopWindow() {
        // Created lazily on the first speed click and reused afterwards, so its selection carries
        // over between openings.
        if (speedWindow == null) {
            speedWindow = new SpeedSelectPop(getContext());
            speedWindow.setListener(new SpeedSelectPop.OnItemClickListener() {
                @Override
                public void onItemClick(String text, float speedIndex) {
                    // Pitch stays at 1.0, so only speed changes. The label is the float joined
                    // with X: 1.5f gives 1.5X and 1.0f gives 1.0X.
                    PlaybackParameters mPlaybackParameters = new PlaybackParameters(speedIndex, 1.0f);
                    getPlayer().setPlaybackParameters(mPlaybackParameters);
                    tvSpeed.setText(speedIndex + "X");
                }
            });
            speedWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        // Uses the same offsets as showDefination, so the speed popup opens directly above the
        // speed label.
        speedWindow.showAsDropDown(tvSpeed, -YtxPlayerUtil.dp2px(getContext(), 5)
                , -tvSpeed.getHeight() - speedWindow.getContainerViewHeigh());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // The speed and definition pickers appear only in landscape. In portrait their labels go
        // GONE and any open popup is dismissed so it is not left anchored to a hidden view. Other
        // orientation values change nothing.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tvSpeed.setVisibility(View.VISIBLE);
            tvDefinition.setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            tvSpeed.setVisibility(View.GONE);
            tvDefinition.setVisibility(View.GONE);
            if (speedWindow != null && speedWindow.isShowing()) {
                speedWindow.dismiss();
            }
            if (definitionPop != null && definitionPop.isShowing()) {
                definitionPop.dismiss();
            }
        }
    }

    @Override
    protected void onUpdateNavigation() {
        // Dragging is turned off whenever isSeekable() reports false.
        seekBar.setEnabled(isSeekable());
    }

    @Override
    protected void onPlay() {
        playPauseView.setImageResource(R.mipmap.ic_video_play);
    }

    @Override
    protected void onPause() {
        playPauseView.setImageResource(R.mipmap.ic_video_pause);
    }

    @Override
    protected void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    protected void onUpdateProgress(long position, long bufferedPosition, long duration) {
        // While the user drags, the thumb and current time belong to the drag. Buffered progress
        // and total time below are still refreshed on every call.
        if (!isScrubbing()) {
            // The max follows the duration on every update, so progress can be set straight from
            // the position in the same units.
            seekBar.setMax((int) duration);
            // A finished clip shows 0 rather than the end position, matching the rewind the play
            // button performs.
            if (isPlayEnd()) {
                seekBar.setProgress(0);
                currentTimeView.setText(formatProgress(0));
            } else {
                seekBar.setProgress((int) position);
                currentTimeView.setText(formatProgress(position));
            }
        }
        seekBar.setSecondaryProgress((int) bufferedPosition);
        totalTimeView.setText(formatProgress(duration));
    }

    @Override
    protected void onComplete() {
        currentTimeView.setText(formatProgress(0));
    }

    @Override
    protected void onError() {

    }

    @Override
    protected boolean shouldHide() {
        // Keeps the controls visible while either popup is open, even if the base class would hide
        // them; otherwise it follows the base decision.
        if (super.shouldHide()) {
            if ((speedWindow != null && speedWindow.isShowing()) || (definitionPop != null && definitionPop.isShowing())) {
                //正在显示窗口, 不隐藏
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void resetStatus() {
        super.resetStatus();
        // Only the label and the popup's selection are reset here; this method does not touch the
        // player's PlaybackParameters.
        resetSpeed();
        resetDefination();
    }

    /**
     * Treats the first item as the default: it is marked checked on the caller's own list and
     * shown as the label. The picker accepts clicks only with two or more options; null or empty
     * data disables it and leaves the label as it was. If definitionPop is null, nothing happens;
     * otherwise the list, even a null one, is handed to the popup.
     */
    public void setDefinationData(List<Defination> data) {
        if (definitionPop != null) {
            if (data != null && data.size() >= 1) {
                data.get(0).setCheck(true);
                tvDefinition.setText(data.get(0).getDefinition());
                if (data.size() == 1) {
                    tvDefinition.setClickable(false);
                } else {
                    tvDefinition.setClickable(true);
                }
            } else {
                tvDefinition.setClickable(false);
            }
            definitionPop.setData(data);
        }
    }
}
