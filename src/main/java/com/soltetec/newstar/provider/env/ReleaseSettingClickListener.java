/*
 * Handles the release-setting button on the environment screen. When isSettingAllowed returns
 * true, it hands the activity to the helper's release setting and shows a toast. When it returns
 * false nothing changes, and either way the click-tracking calls wrap the handler.
 */
package com.soltetec.newstar.provider.env;

import android.view.View;

import com.nortevio.support.core.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class ReleaseSettingClickListener implements View.OnClickListener {
    final ENVActivity activity;

    ReleaseSettingClickListener(ENVActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (this.activity.isSettingAllowed()) {
            EnvDebugHelper.applyReleaseSetting(this.activity);
            ToastUtils.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.open_release_setting));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
