/*
 * Drop-down for choosing a playback speed of 1x, 1.25x, 1.5x or 2x, with the selected row
 * highlighted. setCurSpeed stores a speed and recolours the rows at once. A tap sets the speed
 * from the tapped row, recolours, passes the row's text and speed to the OnItemClickListener and
 * dismisses, even when the same speed is tapped again. getContainerViewHeigh gives the content's
 * natural height for callers that need it to place the window.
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
public class SpeedSelectPop extends PopupWindow implements View.OnClickListener {

    private LinearLayout containerView;
    private TextView tvSpeed1;
    private TextView tvSpeed2;
    private TextView tvSpeed3;
    private TextView tvSpeed4;

    /**
     * switchTextColor compares this with exact float equality. 1, 1.25, 1.5 and 2 are exact in
     * binary, but any other value, such as 1.1, leaves no row highlighted.
     */
    private float curSpeed = 1 ;
    private OnItemClickListener listener;

    public SpeedSelectPop(Context context) {
        this(context, 0);
    }

    public SpeedSelectPop(final Context context, int width) {
        super(context);
        int defaultWidth = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 55f, context.getResources().getDisplayMetrics());
        // Width never drops below 55dp; the one-argument constructor passes 0 and so gets exactly
        // 55dp.
        setWidth(width < defaultWidth ? defaultWidth : width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_speed_container, null));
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
        containerView = getContentView().findViewById(R.id.ll_tab_container_view);
        tvSpeed1 = getContentView().findViewById(R.id.tv_speed1);
        tvSpeed2 = getContentView().findViewById(R.id.tv_speed2);
        tvSpeed3 = getContentView().findViewById(R.id.tv_speed3);
        tvSpeed4 = getContentView().findViewById(R.id.tv_speed4);
        tvSpeed1.setOnClickListener(this);
        tvSpeed2.setOnClickListener(this);
        tvSpeed3.setOnClickListener(this);
        tvSpeed4.setOnClickListener(this);
        switchTextColor();
    }

    /**
     * 切换倍速选中状态
     */
    private void switchTextColor(){
        if(tvSpeed1 == null ) {return; // 还没 init
        }
        int unSelectColor = Color.parseColor("#162641");
        int selectColor = Color.parseColor("#FF007AFF");
        tvSpeed1.setTextColor(curSpeed == 1 ? selectColor : unSelectColor);
        tvSpeed2.setTextColor(curSpeed == 1.25f ? selectColor : unSelectColor);
        tvSpeed3.setTextColor(curSpeed == 1.5f ? selectColor : unSelectColor);
        tvSpeed4.setTextColor(curSpeed == 2 ? selectColor : unSelectColor);
    }

    public int getContainerViewHeigh(){
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the height the rows want with
        // no parent limit, and it can be read before the window is shown.
        containerView.measure(0, 0);
        return containerView.getMeasuredHeight();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // An unrecognised id keeps the previous speed, but the listener still fires and the window
        // still dismisses.
        if (v.getId() == R.id.tv_speed1) {
            curSpeed = 1;
        } else if (v.getId() == R.id.tv_speed2) {
            curSpeed = 1.25f;
        } else if (v.getId() == R.id.tv_speed3) {
            curSpeed = 1.5f;
        } else if (v.getId() == R.id.tv_speed4) {
            curSpeed = 2;
        }
        switchTextColor();
        if (listener != null) {
            // The name passed on is the row's displayed text, so it follows the layout's labels
            // rather than the speed value.
            listener.onItemClick(((TextView) v).getText().toString(), curSpeed);
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCurSpeed(float curSpeed) {
        this.curSpeed = curSpeed;
        switchTextColor();
    }

    public interface OnItemClickListener{
        void onItemClick(String name, float speed);
    }


    @Override
    public void showAsDropDown(View anchor) {
       // Only delegates, so the popup opens at the default drop-down position below the anchor's
       // bottom-left corner.
       super.showAsDropDown(anchor);
    }

}
