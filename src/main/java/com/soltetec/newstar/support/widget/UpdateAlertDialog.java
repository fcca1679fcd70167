/*
 * Shows a version upgrade dialog in the GoldStockDialog style with one confirm text button that
 * only dismisses the dialog and reports the click. The button is looked up in onCreate after the
 * layout is set. Unlike AssistantDialog, this dialog can be closed by the back key or by touching
 * outside it.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 版本升级
 */
public class UpdateAlertDialog extends AppCompatDialog {
    private TextView confirmButton;

    public UpdateAlertDialog(Context context) {
        super(context, R.style.GoldStockDialog);
    }

    private void initView() {
        // The confirm id is read from the com.soltetec.newstar.support R class, so
        // dialog_update_alert must contain a view with that id, or setOnClickListener throws.
        confirmButton = findViewById(com.soltetec.newstar.support.R.id.tv_confirm);
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_alert);
        initView();
        // Touching outside or pressing back closes the dialog in the same way as the confirm
        // button, except that no click is tracked.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
}
