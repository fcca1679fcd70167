/*
 * Title bar for the watch-list settings screen, with cancel and complete text buttons. Both
 * buttons share one onClick, which forwards to the single TitleBarActionListener given to
 * setCompleteClickListener. With no listener set, a tap reaches only the instrumentation and
 * click-tracking calls.
 */
package com.soltetec.newstar.module.quote.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nortevio.appframework.widget.TitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自选设置页面的titlebar
 */
@NBSInstrumented
public class OptionalStockSettingTitleBar extends TitleBar implements View.OnClickListener {
    private TextView completeView;
    private TextView cancelView;
    TitleBarActionListener listener;

    public OptionalStockSettingTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs right after super, so the ids iv_complete and iv_cancel from
        // quote_setting_title_bar must already be in the view tree; otherwise setOnClickListener
        // is called on null and throws.
        bindViews();
    }

    @Override
    protected int getTitleBarLayout() {
        return R.layout.quote_setting_title_bar;
    }

    private void bindViews() {
        completeView = findViewById(R.id.iv_complete);
        completeView.setOnClickListener(this);

        cancelView = findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the dispatch, so the switch must not return early or
        // the exit and click-tracking calls would be skipped.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_cancel:
                if (listener != null) listener.onCancelClick();
                break;

            case R.id.iv_complete:
                if (listener != null) listener.onCompleteClick();

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Despite its name, this listener receives both cancel and complete taps; calling it again
     * replaces the earlier listener.
     */
    public void setCompleteClickListener(TitleBarActionListener listener) {
        this.listener = listener;
    }

    public interface TitleBarActionListener {
        void onCancelClick();

        void onCompleteClick();
    }

}
