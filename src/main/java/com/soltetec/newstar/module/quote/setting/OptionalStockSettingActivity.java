/*
 * Screen for editing the optional-stock groups, shown as tabs: a SlidingTabLayout paired with a
 * ViewPager driven by OptionalSettingPagerAdapter. onCreate resets OptionalStockCache and reloads
 * it from persisted data. Only then does it read the requested tab index and build the pager, so
 * pages see the freshly loaded cache. Tapping complete saves the group cache and syncs it. Cancel
 * and the back key only save the persisted cache; all three paths finish the activity. The
 * lifecycle overrides wrap the framework calls with NBS instrumentation hooks.
 */
package com.soltetec.newstar.module.quote.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockCache;
import com.soltetec.newstar.module.quote.setting.fragment.adapter.OptionalSettingPagerAdapter;
import com.soltetec.newstar.module.quote.setting.view.OptionalStockSettingTitleBar;
import com.soltetec.newstar.provider.framework.NBBaseActivity;

@NBSInstrumented
public class OptionalStockSettingActivity extends NBBaseActivity implements OptionalStockSettingTitleBar.TitleBarActionListener {

    /**
     * Extra key shared by newIntent, which writes it, and readGroupIndex, which reads it.
     */
    private static final String INTENT_GROUP_INDEX = "intent_group_index";

    @BindView(R.id.tab_layout_optional_setting)
    SlidingTabLayout tabLayoutOptionalSetting;

    @BindView(R.id.view_pager_optional_setting)
    ViewPager viewPagerOptionalSetting;

    /**
     * This id comes from the com.soltetec.uranus resource class, while the other two views use the
     * app's own R; the generated binding uses the same ids.
     */
    @BindView(com.soltetec.uranus.R.id.title_bar)
    OptionalStockSettingTitleBar titleBar;



    private Unbinder unbinder;

    private OptionalSettingPagerAdapter pagerAdapter;

    /**
     * Tab to open first; stays 0 when the intent carries no extra.
     */
    private int groupIndex = 0;

    /**
     * Builds the launch intent carrying the tab index that onCreate later selects.
     */
    public static Intent newIntent(Context context, int groupIndex) {
        Intent intent = new Intent(context, OptionalStockSettingActivity.class);
        intent.putExtra(INTENT_GROUP_INDEX, groupIndex);
        return intent;
    }

    private void readGroupIndex() {
        groupIndex = getIntent().getIntExtra(INTENT_GROUP_INDEX, 0);
    }

    private void initView() {
        titleBar.setCompleteClickListener(this);
        pagerAdapter = new OptionalSettingPagerAdapter(this, getSupportFragmentManager());
        viewPagerOptionalSetting.setAdapter(pagerAdapter);
        // Sets the offscreen limit to the page count, so every page stays alive while switching
        // tabs. For example, with 4 pages, up to 4 pages on each side are kept and no page is
        // recreated when the user jumps between tabs.
        viewPagerOptionalSetting.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayoutOptionalSetting.setViewPager(viewPagerOptionalSetting, pagerAdapter.getTitles());
        // Must come after setAdapter; ViewPager clamps an out-of-range index to the first or last
        // page.
        viewPagerOptionalSetting.setCurrentItem(groupIndex);
    }

    @Override
    protected int getBrandColor() {
        return getThemeColor(R.color.white);
    }



    @Override
    public void onCompleteClick() {
        // The complete path saves the group cache and syncs it before closing.
        OptionalStockCache.saveGroupCacheAndSync();
        finish();
    }

    @Override
    public void onCancelClick() {
        // The cancel path only saves the persisted cache, with no sync, and then closes; the back
        // key ends up here too.
        OptionalStockCache.savePersistedCache();
        finish();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled as cancel, so both exits save the same way.
            onCancelClick();
            //这里return false 是为了让onKeyDown里的super.onKeyDown方法不执行，否则会退到上一个Activity
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            NBSTraceEngine.startTracing(this.getClass().getName());
            super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_stock_setting);
        unbinder = ButterKnife.bind(this);
        // Clearing before loading drops any cache state left from an earlier visit before the
        // persisted copy is read back.
        OptionalStockCache.clearCache();
        OptionalStockCache.loadPersistedCache();
        // Must run before initView, which uses groupIndex to pick the starting tab.
        readGroupIndex();
        initView();
            NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields; a second unbind would throw from the binding class.
        unbinder.unbind();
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
