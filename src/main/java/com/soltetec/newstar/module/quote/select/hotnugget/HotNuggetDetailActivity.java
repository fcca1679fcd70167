/*
 * Hosts two fragments, HotTopFragment in the top container and HotNuggetFragment in the main
 * container, under a title bar with white text on a transparent background and a transparent
 * status bar. Its lifecycle and key overrides only bracket the super calls with NBS
 * instrumentation calls.
 */
package com.soltetec.newstar.module.quote.select.hotnugget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.nortevio.appframework.widget.TitleBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.support.utils.FragmentUtils;
import com.soltetec.uranus.R;

@NBSInstrumented
public class HotNuggetDetailActivity extends NBBaseActivity {

    /**
     * Builds an explicit intent with no extras; the activity reads no arguments.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, HotNuggetDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout comes from com.soltetec.newstar.R, while the title bar id comes from the imported
        // com.soltetec.uranus.R.
        setContentView(com.soltetec.newstar.R.layout.activity_hot_nugget);
        // setupContent must follow setContentView, since it looks up the title bar and the two
        // fragment containers in that layout.
        setupContent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void setupContent() {
        // titleBar is not declared here, so it belongs to the base activity and is assigned from
        // this layout.
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        TextView textView = titleBar.getTvTitle();
        textView.setTextColor(Color.WHITE);
        textView.setText("热股淘金");
        titleBar.setTitleBarBgColor(Color.TRANSPARENT);

        setStatusBarColor(Color.TRANSPARENT);

        // Fragments are added through the support fragment manager on each onCreate call, the top
        // one first.
        FragmentUtils.addFragment(getSupportFragmentManager(), com.soltetec.newstar.R.id.fl_top_container, HotTopFragment.newInstance());
        FragmentUtils.addFragment(getSupportFragmentManager(), com.soltetec.newstar.R.id.fl_container, HotNuggetFragment.newInstance());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to NBS and then handled by the base class unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
