/*
 * Hosts the quantitative stock-picking screen. onCreate inflates the layout and adds a
 * QuantificatFragment only on a fresh start, then styles the transparent title bar. It also
 * exposes the AppBarLayout so the fragment can tint the header as the content scrolls. Each
 * lifecycle override wraps its super call in performance-tracing hooks, with the begin hook before
 * and the end hook after, so the timed span covers the framework work.
 */
package com.soltetec.newstar.module.quote.select.quantificat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nortevio.appframework.widget.TitleBar;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.uranus.R;

/**
 * 量化选股
 */
@NBSInstrumented
public class QuantificatActivity extends NBBaseActivity {

    private TitleBar titleBar;
    private AppBarLayout appBarLayout;

    /**
     * Builds the explicit intent that opens this screen; the fragment also uses it to restart the
     * activity when a permission event arrives.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, QuantificatActivity.class);
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("量化选股");
        // The transparent background and white title text let the header colour painted by the
        // fragment show through.
        titleBar.setTitleBarBgColor(Color.TRANSPARENT);
        titleBar.getTvTitle().setTextColor(Color.WHITE);

        appBarLayout = findViewById(R.id.app_bar_layout);
    }

    /**
     * 给fragment 提供 AppBarLayout，控制滑动的时候titleBar颜色渐变效果
     */
    public AppBarLayout getAppBarLayout() {
        // Returns null until initView has run in onCreate.
        return appBarLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(com.soltetec.newstar.R.layout.activity_quantificat);
        // A restored state already holds the fragment the system re-created, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(new QuantificatFragment());
        }

        // initView must follow setContentView, since findViewById needs the inflated layout.
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
