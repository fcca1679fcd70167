/*
 * Handles the debug-setting button on the environment screen. Every click first refreshes the
 * online configuration, even when settings are not allowed. Only when the activity allows settings
 * does it apply the debug setting with the activity and show a toast. The enter and exit tracking
 * calls wrap the whole handler.
 */
package com.soltetec.newstar.provider.env;

import android.view.View;

import com.nortevio.library.onlineconfig.OnlineConfigManager;
import com.nortevio.support.core.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class DebugSettingClickListener implements View.OnClickListener {
    final ENVActivity activity;

    DebugSettingClickListener(ENVActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        OnlineConfigManager.getInstance().refresh(this.activity.getApplicationContext());
        if (this.activity.isSettingAllowed()) {
            EnvDebugHelper.applyDebugSetting(this.activity);
            ToastUtils.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.open_debug_setting));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
