/*
 * Shows the charts of one or more contracts as swipeable pages and switches the window in and out
 * of full screen. onCreate registers with EventBus, starts the chart lifecycle, reads the contract
 * list and start position from the intent, builds the pager and sets full screen from the
 * orientation; onDestroy undoes these. Page changes post a ChartMasterTabEvent and update the
 * static currentContractId, and FullScreenEvent posts toggle the full-screen flag.
 */
package com.soltetec.newstar.module.contact.detail.chart;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.nortevio.chart.ChartState;
import com.nortevio.chart.lifecycle.ChartLifecycle;
import com.nortevio.chart.model.TimerAxis2;
import com.nortevio.support.core.utils.collect.ArrayLists;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.contact.ChartMasterTabEvent;
import com.soltetec.newstar.module.contact.detail.event.FullScreenEvent;
import com.soltetec.newstar.provider.framework.NBBaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class ChartDetailActivity extends NBBaseActivity {

    private ChartDetailPagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Replaced by the intent's list when one is given; otherwise receives the single contract id.
     */
    private ArrayList<String> contractList = new ArrayList<>();
    /**
     * This is static, so all instances share it. It is set to the initially shown contract and
     * updated when the user changes page. It is cleared in onDestroy.
     */
    public static String currentContractId = "";
    /**
     * Index of the page shown first, from the intent, 0 by default.
     */
    private int currentPosition;

    /**
     * Puts only the single contract id, so parseIntent builds a one-page list and starts at page
     * 0.
     */
    public static Intent createIntent(Context context, String contractId) {
        Intent intent = new Intent(context, ChartDetailActivity.class);
        intent.putExtra("contractId", contractId);
        return intent;
    }

    @Override
    protected int getBrandColor() {
        return getThemeColor(R.color.white);
    }

    private void parseIntent() {
        // A list extra takes precedence over a single id; the start position indexes into
        // whichever list results.
        if (getIntent().hasExtra("intent_contract_list")) {
            contractList = getIntent().getStringArrayListExtra("intent_contract_list");
        } else {
            String contractId = getIntent().getStringExtra("contractId");
            contractList.add(contractId);
        }
        currentPosition = getIntent().getIntExtra("intent_current_position", 0);
    }

    private void enterFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Sets only the full-screen bit and keeps the other window flags; exitFullScreen clears
        // the same bit with the complement mask.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    private void initViewPager() {
        pagerAdapter = new ChartDetailPagerAdapter(getSupportFragmentManager(), contractList);
        viewPager = findViewById(R.id.quote_view_pager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on a swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(currentPosition);
        // Reads the pager's actual item, which can differ from currentPosition if the pager clamps
        // it; an empty list leaves currentContractId unchanged.
        if (!contractList.isEmpty()) {
            currentContractId = contractList.get(viewPager.getCurrentItem());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                notifyPageChanged();
                currentContractId = contractList.get(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void exitFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);

    }

    /**
     * Tells the pages that the page changed, so they hide their chart master tab. Subscribers run
     * synchronously, before currentContractId moves on.
     */
    private void notifyPageChanged() {
        EventBus.getDefault().post(new ChartMasterTabEvent());
    }

    private void setSupportedMarkets() {
        // These three market codes are handed to ChartLifecycle as tags before any page is built.
        ArrayList<String> markets = ArrayLists.newArrayList("CME", "LME", "FOREX");
        ChartLifecycle.setTags(markets);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instrument_detail);
        // Registration comes before the pager is built, so the activity already receives
        // FullScreenEvent when pages are created.
        EventBus.getDefault().register(this);
        ChartLifecycle.startAll();
        setSupportedMarkets();
        parseIntent();
        initViewPager();
        // Calls the handler directly rather than posting: any orientation other than portrait
        // enters full screen, portrait leaves it.
        onToggleFullScreen(new FullScreenEvent(!isPortrait()));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate; the static chart axes and state
        // are cleared so a later instance starts fresh.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TimerAxis2.clearAll();
        ChartState.reset();
        ChartLifecycle.stopAll();
        currentContractId = "";
    }

    @Subscribe
    public void onToggleFullScreen(FullScreenEvent event) {
        // A null event is ignored; otherwise the event's flag alone decides the window state.
        if (event == null) {
            return;
        }
        if (event.fullScreen) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    /**
     * Square or undefined orientations also give false, which onCreate treats as full screen.
     */
    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates; the full-screen flag changes through FullScreenEvent, not on a
        // configuration change.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the superclass call with calls to the
        // imported instrumentation agent.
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
