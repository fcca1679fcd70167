/*
 * Provides the live-stream controls on top of BaseControlView: one label shows the current line
 * and opens a channel-selection popup when at least two lines exist. Callers supply the state
 * through setTotalLive and setCurrentLive. Choosing a line in the popup updates the label, records
 * the new line and posts a ChannelSelectedEvent on the default EventBus. Orientation decides the
 * layout: portrait keeps the bottom bar and uses the base show and hide animations, while
 * landscape hides the bottom bar and animates only the top layout. The playback and progress hooks
 * are left empty.
 */
package com.sina.ggt.ytxplayer.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.ytxplayer.R;
import com.sina.ggt.ytxplayer.event.ChannelSelectedEvent;

import org.greenrobot.eventbus.EventBus;

public class YtxLiveControlView extends BaseControlView {

    private SelectLiveChannelPopWindow selectLiveChannelPopWindow;
    private TextView tvCurrentChannel;
    /**
     * 1-based index of the selected line; 0 or any value above totalLive counts as no valid
     * selection and blocks the popup.
     */
    private int currentLive;
    /**
     * Number of available lines; the popup opens only when this is at least 2.
     */
    private int totalLive;
    private String[] channelString = new String[]{"线路1", "线路2", "线路3"};

    public YtxLiveControlView(Context context) {
        this(context, null);
    }

    public YtxLiveControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YtxLiveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int initLayoutResourceId() {
        return R.layout.widget_ytx_live_media_controller;
    }

    @Override
    protected void initCustomViews() {
        tvCurrentChannel = findViewById(R.id.tv_current_live_channel);
        tvCurrentChannel.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Passes the stored line so the popup opens with it marked.
                showSpeedPopWindow(tvCurrentChannel, currentLive);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape drops the bottom bar and portrait restores it; startShowAnimation applies
            // the same rule each time the controls reappear.
            bottomLayout.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onUpdateNavigation() {

    }

    @Override
    protected void onPlay() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    protected void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    protected void onUpdateProgress(long position, long bufferedPosition, long duration) {

    }

    @Override
    protected void onComplete() {

    }

    @Override
    protected void onError() {

    }

    public TextView getTvCurrentChannel() {
        return tvCurrentChannel;
    }


    public void setCurrentLive(int live) {
        //设置选中的展示文本
        if (live > 0 && live <= channelString.length) {
            tvCurrentChannel.setText(channelString[live - 1]);
        }
        currentLive = live;
    }

    public void setTotalLive(int total) {
        this.totalLive = total;
    }

    @Override
    protected boolean shouldHide() {
        if (super.shouldHide()) {
            // Keeps the controls on screen while the channel popup is open, even if the base class
            // would hide them.
            if ((selectLiveChannelPopWindow != null && selectLiveChannelPopWindow.isShowing())) {
                //正在显示窗口, 不隐藏
                return false;
            }
            return true;
        }
        return false;
    }

    public void showSpeedPopWindow(final TextView view, int currentLive) {
        this.currentLive = currentLive;
        if (currentLive <= 0 || currentLive > totalLive || totalLive < 2) {
            return;
        }
        // The popup and its listener are created only once. The listener keeps the TextView passed
        // on that first call, so later selections update that same view.
        if (selectLiveChannelPopWindow == null) {
            selectLiveChannelPopWindow = new SelectLiveChannelPopWindow(getContext());
            selectLiveChannelPopWindow.setListener(new SelectLiveChannelPopWindow.ItemChannelClickListener() {
                @Override
                public void onItemChannelClick(String text, int live) {
                    view.setText(text);
                    EventBus.getDefault().post(new ChannelSelectedEvent(live));
                    YtxLiveControlView.this.currentLive = live;
                }
            });
            selectLiveChannelPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        // Refreshed on every opening, so the marked line and the number of entries follow the
        // latest state.
        selectLiveChannelPopWindow.setCurrentChannel(currentLive, totalLive);
        selectLiveChannelPopWindow.showAsDropDown(view, totalLive);
    }

    @Override
    protected void startHideAnimation() {
        // A zero height means the controller has not been laid out yet, so there is nothing to
        // animate.
        if (getHeight() == 0) {
            return;
        }
        // Portrait uses the base hide animation; landscape slides only the top layout out, since
        // the bottom bar is kept GONE there.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.startHideAnimation();
        } else {
            ControllerAnimationUtils.startTopAnimation(topLayout, false);
        }
    }

    @Override
    protected void startShowAnimation() {
        if (getHeight() == 0) {
            return;
        }
        // The bottom bar's visibility is reset to match the orientation before animating. In
        // landscape, any open channel popup is also dismissed when the controls are shown.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            bottomLayout.setVisibility(View.VISIBLE);
            super.startShowAnimation();
        } else {
            bottomLayout.setVisibility(View.GONE);
            ControllerAnimationUtils.startTopAnimation(topLayout, true);
            if (selectLiveChannelPopWindow != null && selectLiveChannelPopWindow.isShowing()) {
                selectLiveChannelPopWindow.dismiss();
            }
        }
    }
}
