/*
 * Question-help dialog with a fixed layout; a tap anywhere in its bottom container dismisses it.
 */
package com.soltetec.newstar.provider.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 问题帮助
 */
public class QuestionHelpDialog extends Dialog {

    private LinearLayout bottomContainer;

    public QuestionHelpDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    public QuestionHelpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initViews() {
        // The whole bottom container is the click target, so a tap on any part of it closes the
        // dialog, not just a tap on one button.
        bottomContainer = findViewById(com.soltetec.uranus.R.id.ll_bottom_container);
        bottomContainer.setOnClickListener(this::onConfirmClick);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_question_help);
        // Views are bound here, and Dialog runs onCreate on the first show(), so the listener
        // exists only from then on.
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }
}
