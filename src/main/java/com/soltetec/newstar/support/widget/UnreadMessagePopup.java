/*
 * Shows a small popup with a fixed unread-message tip, and when it is tapped, notifies a listener
 * and closes itself. The constructor inflates the layout, sizes the popup to its content and makes
 * it touchable but not focusable. showUnreadTip only sets the text and does not put the popup on
 * screen. A tap anywhere on the container runs the listener, then dismisses the popup, then
 * reports the click to the trackers.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 未读消息弹框
 */
@NBSInstrumented
public class UnreadMessagePopup extends PopupWindow implements View.OnClickListener {

    private final Context context;

    private TextView countView;
    private FrameLayout container;
    private OnUnreadPopupClickListener clickListener;

    public UnreadMessagePopup(Context context) {
        super(context);
        this.context = context;
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout is inflated with no parent, so its root layout params are dropped, and the
        // popup size comes from the two WRAP_CONTENT calls above.
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.pop_window_unread_messages, null));
        this.setOutsideTouchable(false);
        // As a non-focusable popup it does not take key focus away from the window below it.
        this.setFocusable(false);
        this.setTouchable(true);
        // A fully transparent background, so only the layout's own drawing is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        initView();
    }

    private void initView() {
        container = getContentView().findViewById(R.id.fl_pop_container);
        countView = getContentView().findViewById(R.id.tv_unread_message_count);
        container.setOnClickListener(this);
    }

    public void setClickListener(OnUnreadPopupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null or empty lastMessage does nothing. Any other value shows the same fixed string
     * resource, not the message text.
     */
    public void showUnreadTip(String lastMessage) {
        if (Strings.isNullOrEmpty(lastMessage)) {
            return;
        }
        if (countView != null) {
            countView.setText(context.getResources().getString(R.string.unread_message_tip_new));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null listener still lets the tap dismiss the popup.
        if (clickListener != null) {
            clickListener.onUnreadMessageClick();
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnUnreadPopupClickListener {
        void onUnreadMessageClick();
    }
}
