/*
 * Handles the close-setting button on the environment screen. When the activity reports that
 * settings are allowed, it applies the close setting and shows a confirmation toast. Otherwise it
 * does nothing beyond the click tracking that brackets every click.
 */
package com.soltetec.newstar.provider.env;

import android.view.View;

import com.nortevio.support.core.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class CloseSettingClickListener implements View.OnClickListener {
    final ENVActivity activity;

    CloseSettingClickListener(ENVActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (this.activity.isSettingAllowed()) {
            EnvDebugHelper.applyCloseSetting();
            ToastUtils.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.open_close_setting));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
