/*
 * Turns on WebView debugging from the environment screen when the activity allows settings, then
 * confirms with a toast; a refused click is only tracked. The check runs on every click rather
 * than once, so the outcome follows the activity's state at the moment of each tap.
 */
package com.soltetec.newstar.provider.env;

import android.view.View;

import com.nortevio.support.core.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.soltetec.newstar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class WebViewDebugClickListener implements View.OnClickListener {
    final ENVActivity activity;

    WebViewDebugClickListener(ENVActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (this.activity.isSettingAllowed()) {
            EnvDebugHelper.enableWebViewDebug();
            ToastUtils.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.open_webview_debug));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
