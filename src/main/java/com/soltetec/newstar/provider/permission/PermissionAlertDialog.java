/*
 * Two-button dialog listing five permission rows: storage, device, microphone, camera and
 * calendar. Button texts and left-button visibility are stored in fields first and applied once in
 * init, which runs from onCreate when the dialog is first shown. The row views exist only after
 * that point, so the hide methods have an effect only after show. Clicks go to the registered
 * ButtonClickListener. Cancel also dismisses the dialog; next leaves it open for the caller to
 * handle.
 */
package com.soltetec.newstar.provider.permission;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class PermissionAlertDialog extends AlertDialog implements View.OnClickListener {

    private Button rightBtn;
    private Button leftBtn;
    private Context context;
    private ButtonClickListener btnClickedListener;
    /**
     * When false, init leaves the left button at whatever visibility the layout gives it.
     */
    private boolean showLeft = false;
    private String leftText;
    private String rightText;
    private RelativeLayout rlStore, rlDevice, rlMicro, rlCamera, rlCalendar;

    /**
     * Default texts are the cancel and next strings. A touch outside the dialog never closes it.
     */
    public PermissionAlertDialog(Context context) {
        super(context);
        this.context = context;
        leftText = context.getString(R.string.cancel);
        rightText = this.context.getString(R.string.permission_alert_next);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Runs once from onCreate, so any text or visibility change made after the first show does not
     * reach the buttons.
     */
    private void init() {
        //加载布局
        View rootView = LayoutInflater.from(context).inflate(R.layout.permission_dialog, null);
        //布局文件
        setContentView(rootView);
        rightBtn = rootView.findViewById(R.id.permission_go_next);
        rightBtn.setOnClickListener(this);
        leftBtn = rootView.findViewById(R.id.permission_cancel);
        leftBtn.setOnClickListener(this);

        rlStore = rootView.findViewById(R.id.rl_store);
        rlDevice = rootView.findViewById(R.id.rl_device);
        rlMicro = rootView.findViewById(R.id.rl_micro);
        rlCamera = rootView.findViewById(R.id.rl_camera);
        rlCalendar = rootView.findViewById(R.id.rl_calendar);

        // Only ever makes the button visible. Nothing here hides it.
        if (showLeft) {
            leftBtn.setVisibility(View.VISIBLE);
        }

        rightBtn.setText(rightText);
        leftBtn.setText(leftText);
    }

    /**
     * Does nothing before onCreate has run, because rlStore is still null then. The four hide
     * methods below follow the same rule.
     */
    public void hideStoreUi(boolean isHide) {
        if (rlStore != null) {
            rlStore.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    public void hideDeviceUi(boolean isHide) {
        if (rlDevice != null) {
            rlDevice.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    public void hideMicroUi(boolean isHide) {
        if (rlMicro != null) {
            rlMicro.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    public void hideCameraUi(boolean isHide) {
        if (rlCamera != null) {
            rlCamera.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    public void hideCalendarUi(boolean isHide) {
        if (rlCalendar != null) {
            rlCalendar.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The instrumentation enter and exit calls wrap the whole switch. The click is then reported
     * to Sensors Data.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.permission_cancel:
                if (btnClickedListener != null) {
                    btnClickedListener.onCancelClicked();    //回调取消按钮的点击事件
                }
                // Dismisses after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
                break;
            case R.id.permission_go_next:
                if (btnClickedListener != null) {
                    btnClickedListener.onNextClicked();    //回调ok的点击事件
                }
                // No dismiss here, so the listener decides whether the dialog closes.
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A null or empty text is ignored and the previous text is kept.
     */
    public void setRightBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            rightText = text;
        }
    }

    public void setLeftBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            leftText = text;
        }
    }

    public void setBtnClickedListener(ButtonClickListener listener) {
        this.btnClickedListener = listener;
    }

    /**
     * One-way switch. There is no call that turns the left button off again.
     */
    public void setLeftBtnVisible() {
        showLeft = true;
    }

    public interface ButtonClickListener {
        void onCancelClicked();

        void onNextClicked();
    }
}
