/*
 * Screen that shows one hot-stock detail by hosting GodEyeDetailFragment. Callers build the launch
 * intent with createIntent, optionally turning a Stock into a StockHot first with createStockHot.
 * onCreate reads the StockHot back from the "data" extra and hands it to the fragment. The
 * lifecycle and key callbacks each wrap the superclass call with NBS tracing calls.
 */
package com.soltetec.newstar.module.godeye.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nortevio.appframework.FragmentUtils;
import com.lorneza.data.Stock;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;

import org.jetbrains.annotations.NotNull;

/***
 * 上帝之眼详情页面
 *
 */
@NBSInstrumented
public class GodEyeDetailActivity extends NBBaseActivity {
    private GodEyeHomeResult.StockHot data;

    public static Intent createIntent(Context mContext, GodEyeHomeResult.StockHot stockHot) {
        Intent intent = new Intent(mContext, GodEyeDetailActivity.class);
        // The key "data" must match the one onCreate reads back with getParcelableExtra.
        intent.putExtra("data", stockHot);
        return intent;
    }

    @NotNull
    public static GodEyeHomeResult.StockHot createStockHot(Stock stock) {
        // Copies the identifying fields across, putting the stock's symbol into code, and also
        // keeps the whole Stock on the result.
        GodEyeHomeResult.StockHot hot=new GodEyeHomeResult.StockHot();
        hot.ei=stock.ei;
        hot.name=stock.name;
        hot.market=stock.market;
        hot.code=stock.symbol;
        hot.stock=stock;
        return hot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godeye_detail);
        StatusBarHelper.setTransparentStatusBar(this);
        // When the extra is missing, data stays null and the fragment is still created with null.
        if (getIntent() != null && getIntent().getParcelableExtra("data") != null) {
            data = getIntent().getParcelableExtra("data");
        }
        // The create trace ends only after the fragment is shown, so fragment setup falls inside
        // it.
        FragmentUtils.showFragment(getSupportFragmentManager(), GodEyeDetailFragment.newInstance(data), true);NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported before the default handling, and the default result is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
/**
 * Restart and resume call a begin hook before super and an end hook after it; start calls the
 * state monitor before super and an end hook after; stop calls the state monitor before super.
 */
@Override public void onRestart(){NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());super.onRestart();NBSAppInstrumentation.activityRestartEndIns();}@Override
	 public void onResume() {NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());super.onResume();NBSAppInstrumentation.activityResumeEndIns();}@Override public void onStart(){NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());super.onStart();NBSAppInstrumentation.activityStartEndIns();}@Override
	 public void onStop() {NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());super.onStop();}

}
