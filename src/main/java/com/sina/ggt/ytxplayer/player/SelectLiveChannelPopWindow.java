/*
 * Shows a drop-down with up to three numbered line choices, tints the selected one and hides lines
 * beyond the available count. The owner calls setCurrentChannel with the selection and count, then
 * showAsDropDown(View, int), which refreshes colours, visibility and container height before
 * placing the window above the anchor. A tap on a different line updates the selection, passes the
 * line's label and number to the ItemChannelClickListener and dismisses. A tap on the line already
 * selected does nothing and leaves the window open.
 */
package com.sina.ggt.ytxplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.ytxplayer.R;

@NBSInstrumented
public class SelectLiveChannelPopWindow  extends PopupWindow implements View.OnClickListener {

    private LinearLayout llTabContainerView;
    private TextView tvChannel1;
    private TextView tvChannel2;
    private TextView tvChannel3;
    private View view12,view23;
    /**
     * Selected line number, 1-based; it starts at 1.
     */
    private int currentChannel = 1;
    private int totalSize = 0;

    public SelectLiveChannelPopWindow(Context context) {
        this(context, 0);
    }

    public SelectLiveChannelPopWindow(final Context context, int width) {
        super(context);
        int defaultWidth = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 66, context.getResources().getDisplayMetrics());
        // Width never drops below 66dp; the one-argument constructor passes 0 and so gets exactly
        // 66dp.
        setWidth(width < defaultWidth ? defaultWidth : width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_select_live_channel, null));
        // 设置弹出窗体可点击
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        initView();
    }



    private void initView() {
        llTabContainerView = getContentView().findViewById(R.id.ll_tab_container_view);
        tvChannel1 = getContentView().findViewById(R.id.tv_live_channel1);
        tvChannel2 = getContentView().findViewById(R.id.tv_live_channel2);
        tvChannel3 = getContentView().findViewById(R.id.tv_live_channel3);
        view12 = getContentView().findViewById(R.id.view_live_12);
        view23 = getContentView().findViewById(R.id.view_live_23);
        tvChannel1.setOnClickListener(this);
        tvChannel2.setOnClickListener(this);
        tvChannel3.setOnClickListener(this);
        switchTextColor();
    }

    private void setContentHeight() {
        if(llTabContainerView != null ) {
            ViewGroup.LayoutParams params = llTabContainerView.getLayoutParams();
            // Three or more lines get 124dp, and any smaller count, including 0 or 1, gets 88dp.
            params.height = YtxPlayerUtil.dp2px(llTabContainerView.getContext(), totalSize > 2 ? 124 : 88);
            llTabContainerView.setLayoutParams(params);
        }
    }

    /**
     * 切换线路选中状态
     */
    private void switchTextColor(){
        if(tvChannel1 == null ) {
            return; // 还没 init
        }
        int unSelectColor = Color.parseColor("#B3FFFFFF");
        int selectColor = Color.parseColor("#FFF43737");
        tvChannel1.setTextColor(currentChannel == 1 ? selectColor : unSelectColor);
        tvChannel2.setTextColor(currentChannel == 2 ? selectColor : unSelectColor);
        tvChannel3.setTextColor(currentChannel == 3 ? selectColor : unSelectColor);
        tvChannel2.setVisibility(totalSize > 1 ? View.VISIBLE : View.GONE);
        view12.setVisibility(totalSize > 1 ? View.VISIBLE : View.GONE);
        tvChannel3.setVisibility(totalSize > 2 ? View.VISIBLE : View.GONE);
        view23.setVisibility(totalSize > 2 ? View.VISIBLE : View.GONE);
    }


    public void setListener(ItemChannelClickListener listener) {
        this.listener = listener;
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int newChannel = 1;
        if(v.getId() == R.id.tv_live_channel1){
            newChannel = 1;
        }else if(v.getId() == R.id.tv_live_channel2){
            newChannel = 2;
        }else if(v.getId() == R.id.tv_live_channel3){
            newChannel = 3;
        }
        // Re-tapping the current line skips the callback and the dismiss. The instrumentation exit
        // calls still run on this early return, so each enter call is matched.
        if(currentChannel == newChannel){
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        currentChannel = newChannel;
        switchTextColor();
        if(listener != null){
            listener.onItemChannelClick(((TextView)v).getText().toString(),currentChannel);
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only stores the values; the views are refreshed the next time showAsDropDown(View, int)
     * runs.
     */
    public void setCurrentChannel(int currentChannel, int totalSize) {
        this.currentChannel = currentChannel;
        this.totalSize = totalSize;
    }

    private ItemChannelClickListener listener;

    public interface ItemChannelClickListener {
        void onItemChannelClick(String name, int channelLevel);
    }

    public void showAsDropDown(View parent,int items) {
        switchTextColor(); // 这里再一次根据当前的线路更新
        setContentHeight();
        // x is 3dp right of the anchor, and y rises by the anchor height plus the popup height so
        // the window sits above the anchor. For example, with items 3 on a 3x-density screen and a
        // 40px anchor, y = -40 - 372 = -412. The offset height comes from items, while
        // setContentHeight uses totalSize.
        showAsDropDown(parent, YtxPlayerUtil.dp2px(parent.getContext(), 3.0f), - parent.getHeight() - YtxPlayerUtil.dp2px(parent.getContext(), items > 2 ?124 :88));
    }
}
