/*
 * Shows a dialog in the GoldStockDialog style whose only control is a close image; tapping it
 * dismisses the dialog and then reports the click to the Sensors Data tracker. The view lookup
 * happens in onCreate, after the content layout is set, and taps outside the dialog do not close
 * it.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description :助手dialog
 */
public class AssistantDialog extends AppCompatDialog {
    private ImageView closeButton;

    public AssistantDialog(Context context) {
        super(context, R.style.GoldStockDialog);
    }

    private void initView() {
        // The close id is read from the com.soltetec.uranus R class, while the layout comes from
        // this module's R, so the inflated layout must contain a view with that id.
        closeButton = findViewById(com.soltetec.uranus.R.id.iv_close);
        closeButton.setOnClickListener(view -> onCloseClick(view));
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_assistant);
        // initView has to run after setContentView, because findViewById returns null before the
        // layout exists and setting the listener would then throw.
        initView();
        setCanceledOnTouchOutside(false);
    }
}
