/*
 * Main risk screen with a banner carousel, a horizontal hot-stock list, and a two-tab pager below
 * them. In onCreate the three sections are built and the status-bar offsets are applied. A layout
 * listener also resizes the pager area to fill the scroll view minus the floating toolbar.
 * loadData, run on every resume and on login or permission events from EventBus, asks the
 * presenter for home data and banners. These come back through showHome and showBanners. Scrolling
 * fades in the floating toolbar. The second tab can be gated by a permission check that uses the
 * permission from the last home result.
 */
package com.soltetec.newstar.module.godeye.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nortevio.loop.viewpager.LoopViewPager;
import com.nortevio.ytxemotionkeyboard.systemui.DisplayUtils2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.event.EmptyModelFour;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.base.utils.DateUtils2;
import com.soltetec.newstar.module.godeye.detail.GodEyeDetailActivity;
import com.soltetec.newstar.module.godeye.detail.category.GodEyeLayoutHelper;
import com.soltetec.newstar.module.godeye.news.GodEyeUpdateEvent;
import com.soltetec.newstar.module.home.BannerAdapter;
import com.soltetec.newstar.module.search.SearchActivity;
import com.soltetec.newstar.module.search.SearchUsage;
import com.soltetec.newstar.module.share.RiskShareHelper;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.support.banner.BannerTracker;
import com.soltetec.newstar.support.utils.AiDiagnosisNavigator;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.BannerData;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;
import com.sina.ggt.httpprovider.data.godeye.Permission;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class GodEyeActivity extends NBBaseActivity<GodEyeHomePresenter> implements GodEyeView, GodEyeHotKeyAdapter.OnHotKeyClickListener,
        GodEyeSlidingTabLayout.OnTabClickListener, NestedScrollView.OnScrollChangeListener {
    private ViewPager viewPager;
    private GodEyeSlidingTabLayout tabLayout;
    private BannerAdapter bannerAdapter;
    private View bannerContainer;
    private LoopViewPager bannerPager;
    private RectanglePageIndicator pageIndicator;
    private TextView updateTimeView;
    private RecyclerView hotSearchList;
    private GodEyeHotKeyAdapter hotKeyAdapter;

    /**
     * Tab opened first, read from the "type" extra in onCreate before initViewPager uses it; 0 is
     * the latest-headlines tab.
     */
    private int initialTab = 0;
    private FixedNestedScrollView scrollRoot;
    private View viewPagerContainer;
    private View fillView;
    private View backIcon;
    private View floatToolbar;
    private View containerLayout;
    /**
     * Permission block from the last home result; null until showHome receives one, and while null
     * shouldShowPermission returns false.
     */
    private Permission permission;

    /**
     * Last scroll progress from onScrollChange, clamped above at 1 by the min on scroll distance.
     */
    private float scrollRatio = 0.0f;

    /**
     * Same instance createPresenter returns, kept so loadData can call the home-specific methods.
     */
    private GodEyeHomePresenter homePresenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, GodEyeActivity.class);
    }

    private void initBanner() {
        bannerContainer = findViewById(R.id.banner_container);
        bannerPager = findViewById(com.soltetec.uranus.R.id.view_page);
        bannerAdapter = new BannerAdapter(bannerPager);
        bannerAdapter.setDefaultImage(R.mipmap.bg_default_banner_godeye);
        bannerAdapter.setTrackName("god_eye");
        bannerPager.setAdapter(bannerAdapter);
        BannerTracker bannerTracker = new BannerTracker(this);
        // Banner clicks are reported under these event and source names through the tracker
        // attached to the adapter.
        bannerTracker.beginTrack("click_banner", "banner_riskstock");
        bannerAdapter.setBannerTracker(bannerTracker);

        pageIndicator = findViewById(R.id.page_indicator);
        // The selected dot is wider than the unselected ones; both use the banner height
        // dimension.
        pageIndicator.setSelectedSize(getResources().getDimensionPixelSize(R.dimen.godeye_banner_select_w),
                getResources().getDimensionPixelSize(R.dimen.godeye_banner_h));
        pageIndicator.setUnselectedSize(getResources().getDimensionPixelSize(R.dimen.godeye_banner_unselect_w),
                getResources().getDimensionPixelSize(R.dimen.godeye_banner_h));
        pageIndicator.setViewPager(bannerPager);
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.view_pager_god_eye);
        GodEyePagerAdapter adapter = new GodEyePagerAdapter(null, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Only selecting page 1 is mirrored back to the tab layout; moving to page 0 needs
                // no extra call here.
                if (position == 1) {
                    tabLayout.selectTab(1);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        tabLayout = findViewById(R.id.tab_layout_god_eye);

        // Each of the two tabs takes half the screen width.
        tabLayout.setTabWidth(DisplayUtils2.getScreenWidth(this) / 2);

        tabLayout.setViewPager(viewPager, new String[]{"最新风险头条", "自选风险监控"});
        tabLayout.setTabLayoutClickListener(this);

        // Applies the tab requested by the launch intent, which onCreate has already read by now.
        viewPager.setCurrentItem(initialTab);
    }

    private void initHotSearch() {
        hotSearchList = findViewById(R.id.rv_hot_search);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotSearchList.setLayoutManager(ll);

        hotKeyAdapter = new GodEyeHotKeyAdapter();
        hotKeyAdapter.setOnHotKeyClickListener(this);
        hotSearchList.setAdapter(hotKeyAdapter);
        updateTimeView = findViewById(R.id.tv_hot_search_update_time);
        // Shows "--" as the update time until onGodEyeNews receives a positive timestamp.
        updateTimeView.setText(getString(R.string.godeye_hot_stock_update_time, "--"));
    }

    @SensorsDataInstrumented
    private void onBackPressedClick(View v) {

        // Finishes without calling trackCloseClick, unlike onClickBack.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadData() {
        // Home data is requested with the platform name, the current token, and the app's
        // configured timeout; banners are requested separately.
        homePresenter.loadGodEyeHomeData("android", UserHelper.getInstance().getToken(), AppInfoUtils.getTimeout());
        homePresenter.loadBanners(this);
    }

    /**
     * Makes the pager area exactly one screen of the scroll view below the floating toolbar. For
     * example, a 1920 px scroll view and a 150 px toolbar give 1770 px. It is skipped while the
     * scroll view is still unmeasured at height 0.
     */
    private void adjustViewPagerOffset() {
        final int totalHeight = scrollRoot.getHeight();
        if (totalHeight != 0) {
            final int emptyHeight = totalHeight - floatToolbar.getHeight();
            GodEyeLayoutHelper.INSTANCE.applyFillHeight(viewPagerContainer, emptyHeight);
        }
    }

    @Override
    public void onHotKeyClick(GodEyeHomeResult.StockHot stockHot) {
        // Opens the detail screen for the tapped stock, then logs entry from the hot-search source
        // with the stock name.
        startActivity(GodEyeDetailActivity.createIntent(this, stockHot));
        RiskShareHelper.trackEnterRiskResult("riskpage_hotsearch", stockHot.name);
    }

    @Override
    protected GodEyeHomePresenter createPresenter() {
        homePresenter = new GodEyeHomePresenter(new GodEyeMainModel(), this);
        return homePresenter;
    }

    @Override
    public void showHome(GodEyeHomeResult result) {
        if (result != null && result.result != null) {
            permission = result.result.permission;
            // A positive optional count puts a dot on the second tab.
            if (result.result.optionalCount > 0) {
                tabLayout.showDot(1);
            }
            // Hot stocks are replaced only when the list is non-empty, so an empty result leaves
            // the previous chips in place.
            if (result.result.stockHot != null && !result.result.stockHot.isEmpty()) {
                hotKeyAdapter.setNewData(result.result.stockHot);
            }
        }
    }

    @Override
    public boolean shouldShowPermission(int position) {
        // No prompt is shown when AI diagnosis is available. Tab 0 never prompts. Other tabs
        // prompt only when a permission was loaded and PermissionDialog rejects it.
        if (AiDiagnosisNavigator.isAiDiagnosisAvailable()) {
            return false;
        }
        //最新头条全员权限
        if (position != 0) {
            return null != permission && !PermissionDialog.hasPermission(permission.permission);
        }
        return false;
    }

    @Override
    public void showPermissionDialog(int position) {
        //最新头条全员权限
        if (position != 0) {
            // The dialog's dismissal posts an event that onGodEyePermissionDialogDismissed uses to
            // return to tab 0.
            PermissionDialog dialog = new PermissionDialog();
            dialog.show(this);
        }
    }

    public void onClickBack(View view) {
        // Records the close click before finishing.
        RiskShareHelper.trackCloseClick();
        finish();
    }

    public void onClickSearch(View view) {
        // Opens search in its risk-screen usage with the option flag set, then records the input
        // click.
        startActivity(SearchActivity.createIntentWithOptions(this, SearchUsage.GOD_EYE, true));
        RiskShareHelper.trackInputClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_god_eye_main);
        StatusBarHelper.setTransparentStatusBar(this);
        // The tab must be read before initViewPager, which calls setCurrentItem with it.
        if (getIntent() != null) {
            initialTab = getIntent().getIntExtra("type", 0);
        }

        initHotSearch();
        initBanner();
        initViewPager();

        final int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);

        // 顶部信息
        fillView = findViewById(R.id.fillView);
        backIcon = findViewById(com.soltetec.uranus.R.id.iv_back);
        viewPagerContainer = findViewById(R.id.viewpager_container);
        floatToolbar = findViewById(R.id.in_float_toolbar);
        scrollRoot = findViewById(R.id.sc_root);
        containerLayout = findViewById(R.id.cl_container);

        // 顶部处理
        GodEyeLayoutHelper.FillHelper fillHelper = GodEyeLayoutHelper.INSTANCE;
        // The top fill view takes the status bar height, and the back icon is pushed down by the
        // same amount, so both clear the transparent status bar.
        fillHelper.applyFillHeight(fillView, statusBarHeight);
        fillHelper.applyTopOffset(backIcon, statusBarHeight);
        backIcon.setOnClickListener(this::onBackPressedClick);

        // Runs on every layout pass, so the pager height follows later size changes of the toolbar
        // or scroll view.
        floatToolbar.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustViewPagerOffset());

        scrollRoot.setOnScrollChangeListener(this);

        // Registration here pairs with the unregister in onDestroy and covers the four subscriber
        // methods below.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from being delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGodEyeNews(GodEyeUpdateEvent event) {
        // The time is formatted with the yyMMddHHmm pattern. The label changes only for a positive
        // timestamp and once the view exists; otherwise it keeps its current text.
        final String timeText = getString(R.string.godeye_risk_version, DateUtils2.formatWithPattern(event.updateTime, "yyMMddHHmm"));
        if (null != updateTimeView && event.updateTime > 0) {
            updateTimeView.setText(getString(R.string.godeye_hot_stock_update_time, timeText));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGodEyePermissionDialogDismissed(PermissionDialog.PermissionDialogDismissedEvent event) {
        // After the permission dialog closes, the tabs go back to the first tab.
        tabLayout.setCurrentTab(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChanged(Flag event) {
        // A login change reloads home data and banners with the new token.
        loadData();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloading on every resume keeps the dot, hot stocks and banners current after returning
        // from other screens.
        loadData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // For example, a 600 px container and a 100 px toolbar give 500 px. At scrollY 50 the
        // ratio is 0.1, so alpha is 0.1 and the toolbar stays gone because 0.1 is not above 0.1.
        // At scrollY 800 the distance clamps to 500, giving a ratio of 1.
        final int totalHeight = containerLayout.getHeight() - floatToolbar.getHeight();
        final int realScroll = Math.min(scrollY, totalHeight);
        scrollRatio = realScroll * 1.0f / totalHeight;
        floatToolbar.setAlpha(Math.min(1.0f, scrollRatio));
        floatToolbar.setVisibility(scrollRatio > 0.1 ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onUserPermission(EmptyModelFour event) {
        loadData();
    }

    @Override
    public void showBanners(List<BannerData> banners) {
        // Visibility is changed only when it differs. The page indicator is shown for more than
        // one banner and hidden otherwise.
        if (banners == null || banners.isEmpty()) {
            if (bannerContainer.getVisibility() != View.GONE) {
                bannerContainer.setVisibility(View.GONE);
            }
        } else {
            if (bannerContainer.getVisibility() != View.VISIBLE) {
                bannerContainer.setVisibility(View.VISIBLE);
            }
            // The adapter receives banners only when the list is non-empty; an empty result just
            // hides the container and leaves the adapter's old banners.
            bannerAdapter.setBanners(banners);
            if (banners.size() > 1) {
                pageIndicator.setVisibility(View.VISIBLE);
            } else {
                pageIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
