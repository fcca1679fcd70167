/*
 * Shows the risk-content list for one stock category, passed in as a parcel under the "data"
 * intent extra. onCreate lays out the screen, builds the list adapter, and sets the title from the
 * parcel's stock name and code. Each onResume asks the presenter to load the category list with
 * the current user token. The presenter hands the result back through showCategoryList, which
 * fills the adapter. Toolbar clicks either close the screen or open the share dialog. The
 * lifecycle overrides wrap their super calls with the monitoring agent's hooks.
 */
package com.soltetec.newstar.module.godeye.detail.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.appframework.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.godeye.detail.GodEyeRiskContentAdapter;
import com.soltetec.newstar.module.share.RiskShareHelper;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.godeye.GodEyeCategoryListResult;

@NBSInstrumented
public class GodEyeCategoryActivity extends BaseActivity<GodEyeCategoryPresenter> implements GodEyeCategoryView, View.OnClickListener {

    private View backButton;
    private View shareButton;

    private TextView titleView;

    private RecyclerView recyclerView;
    private GodEyeRiskContentAdapter adapter;

    /**
     * Parcel read from the launch intent in onCreate; stays null when there was no intent, in
     * which case onResume skips loading.
     */
    private GodEyeCatogoryParcel category;

    @Override
    protected GodEyeCategoryPresenter createPresenter() {
        // No model is supplied; the presenter calls the API factory directly.
        return new GodEyeCategoryPresenter(null, this);
    }

    /**
     * Stores the category under the "data" extra, the same key onCreate reads back with
     * getParcelableExtra.
     */
    public static Intent createIntent(Context context, GodEyeCatogoryParcel category) {
        Intent intent = new Intent(context, GodEyeCategoryActivity.class);
        intent.putExtra("data", category);
        return intent;
    }

    @Override
    public void showCategoryList(GodEyeCategoryListResult result) {
        // Null or empty results are ignored, so the list keeps the rows it already shows instead
        // of being cleared.
        if (result != null && result.result != null && !result.result.isEmpty()) {
            adapter.setNewData(result.result);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the back and share toolbar ids are handled; clicks on any other view just pass
        // through to the tracking calls below.
        int id = v.getId();
        if (id == R.id.iv_toolbar_back) {
            finish();
        } else if (id == R.id.iv_toolbar_share) {
            RiskShareHelper.showShareDialog(this, getSupportFragmentManager());
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setStatusBarDarkMode(true, this);
        setContentView(R.layout.activity_godeye_category);
        final int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
        final View floatFillView = findViewById(R.id.floatFillView);
        // Sizes the fill view to the status bar height so the content under it is not drawn
        // beneath the transparent status bar set above.
        GodEyeLayoutHelper.INSTANCE.applyFillHeight(floatFillView, statusBarHeight);

        recyclerView = findViewById(R.id.rv_risk_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GodEyeRiskContentAdapter(this);
        recyclerView.setAdapter(adapter);

        // This id comes from the com.soltetec.uranus R class, not this module's R.
        titleView = findViewById(com.soltetec.uranus.R.id.tv_title);

        if (getIntent() != null) {
            category = getIntent().getParcelableExtra("data");
            // Formats the parcel's stock name and stock code, in that order, into the risk-company
            // title string.
            titleView.setText(getResources().getString(R.string.godeye_risk_compony, category.stockName, category.stockCode));
        }

        backButton = findViewById(R.id.iv_toolbar_back);
        backButton.setOnClickListener(this);
        shareButton = findViewById(R.id.iv_toolbar_share);
        shareButton.setOnClickListener(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (category != null) {
            // Runs on every resume, so returning to this screen refetches the list with the token
            // current at that moment.
            presenter.loadCategoryList(UserHelper.getInstance().getToken(), category);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only bracket the super call with the monitoring
        // agent's begin and end hooks; they add no screen behavior.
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
