package com.soltetec.newstar.provider.env;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.soltetec.newstar.R;

/**
 * Debug environment screen, opened by five quick taps on ENVSwitch: test or production servers,
 * log output, WebView debugging, or all debug switches off. The switches work in a debuggable
 * build only.
 */
public class ENVActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_env);
        findViewById(R.id.tv_env_debug).setOnClickListener(new DebugSettingClickListener(this));
        findViewById(R.id.tv_env_release).setOnClickListener(new ReleaseSettingClickListener(this));
        findViewById(R.id.tv_env_log).setOnClickListener(new LogSettingClickListener(this));
        findViewById(R.id.tv_env_webview).setOnClickListener(new WebViewDebugClickListener(this));
        findViewById(R.id.tv_env_close).setOnClickListener(new CloseSettingClickListener(this));
    }

    boolean isSettingAllowed() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
