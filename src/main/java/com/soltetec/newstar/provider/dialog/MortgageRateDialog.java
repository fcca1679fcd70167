/*
 * Modal panel showing one rate string, with cancel and close buttons that both just dismiss.
 * setRate() only stores the text, and show() writes it to the view after super.show() has run
 * onCreate and bound it. A rate set while the dialog is showing therefore appears only at the next
 * show().
 */
package com.soltetec.newstar.provider.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MortgageRateDialog extends Dialog {

    private TextView rateView;

    /**
     * Null or empty text leaves the layout's own text in place.
     */
    private String rateText;

    public MortgageRateDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    public MortgageRateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void updateRate() {
        if (!TextUtils.isEmpty(rateText) && rateView != null) {
            rateView.setText(rateText);
        }
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    protected void initViews() {
        rateView = findViewById(R.id.tv_mortgage_rate);
        // The left button of the shared row acts as cancel.
        findViewById(com.lihang.R.id.left).setOnClickListener(this::onCancelClick);
        findViewById(com.soltetec.uranus.R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    public void setRate(String rate) {
        this.rateText = rate;
    }

    protected int getLayoutResId() {
        return R.layout.dialog_mortgage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Only the two buttons close the dialog; taps outside it do not.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() because the view exists only once onCreate has run.
        updateRate();
    }
}
