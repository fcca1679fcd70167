/*
 * Hosts the app's bottom-tab shell. A FragmentSwitcher holds five fragments at indices 0–4 (home,
 * optional, VIP, quote, headline), and tab clicks, launch intents and EventBus navigation events
 * all funnel into switchToTab, which treats index 5 as a request to open the message center rather
 * than a fragment. Beside the tabs it keeps a socket subscription to one index quote for the home
 * bar: onResume and tab switches subscribe, onPause cancels, and onStockEvent feeds
 * updateIndexQuote. Startup runs a chain of prompts: a popup banner, an update check followed by a
 * push-settings prompt, a kick dialog, and a delayed login check. Invitation codes from XInstall
 * install or wake-up data are decrypted, cached in memory and in KvStore, and bound through
 * InvitationCodeViewModel either at once when logged in or on the next login event.
 */
package com.soltetec.newstar.module.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.nortevio.downloadapk.DownloadIntentService;
import com.nortevio.logutil.Logger;
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil;
import com.lorneza.StockCalc;
import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SubscriberRegistry;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.aidiagnosis.util.ActivityStateUtil;
import com.soltetec.dynamicdomain.DynamicDomainManager;
import com.soltetec.newstar.R;
import com.soltetec.newstar.event.GoBackActivityEvent;
import com.soltetec.newstar.app.event.LandscapeBackEvent;
import com.soltetec.newstar.event.MapPayload;
import com.soltetec.newstar.app.event.NewsRefreshEvent;
import com.soltetec.newstar.event.RelaunchEvent;
import com.soltetec.newstar.app.event.WechatEvent;
import com.soltetec.newstar.app.event.WxPageChangeEvent;
import com.soltetec.newstar.app.model.flag.EmptyFlagModel;
import com.soltetec.newstar.app.model.flag.FlagValue;
import com.soltetec.newstar.base.KickDialogActivity;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.freeLoginSdk.login.DoActionOnLoginActivity;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.liveroom.support.widget.FloatVideoWindow;
import com.soltetec.newstar.module.AppInitializer;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.debug.DebugTools;
import com.soltetec.newstar.module.headline.HeadlineFragment;
import com.soltetec.newstar.module.headline.IndexHolder;
import com.soltetec.newstar.module.home.HomeTabCache;
import com.soltetec.newstar.module.home.NiceHomeFragment;
import com.soltetec.newstar.module.home.WechatOnceMessageDialogFragment;
import com.soltetec.newstar.module.me.invitationcode.InvitationCodeViewModel;
import com.soltetec.newstar.module.message.MessageCenterActivity;
import com.soltetec.newstar.module.message.reddot.RedDotManager;
import com.soltetec.newstar.module.quote.QuoteMainFragment;
import com.soltetec.newstar.module.quote.detail.individual.pms.track.DetailTracker;
import com.soltetec.newstar.module.quote.optional.OptionalFragment;
import com.soltetec.newstar.module.quote.optional.marketindex.IndexStock;
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote;
import com.soltetec.newstar.module.splash.SplashUtils;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.vip.course.model.CourseLink;
import com.soltetec.newstar.module.vipnew.VipNewFragment;
import com.soltetec.newstar.provider.dialog.AppUpdateDialog;
import com.soltetec.newstar.provider.dialog.ImageAdDialog;
import com.soltetec.newstar.provider.dialog.PushSettingDialog;
import com.soltetec.newstar.provider.framework.FragmentSwitcher;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.provider.framework.SessionHelper;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.soltetec.newstar.support.utils.BannerUtils;
import com.soltetec.newstar.support.utils.FormatUtils;
import com.soltetec.newstar.support.utils.NotificationUtils;
import com.soltetec.newstar.support.utils.OnlineConfigUtils;
import com.soltetec.newstar.support.utils.StatusBarHelper;
import com.soltetec.newstar.support.utils.StockConverter;
import com.soltetec.newstar.support.utils.StockUiUtils;
import com.soltetec.newstar.support.utils.appupdate.AppUpdateUtils;
import com.soltetec.newstar.support.widget.GuideView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.httpprovider.data.BannerData;
import com.sina.ggt.httpprovider.data.appupdate.AppNewVersion;
import com.sina.ggt.httpprovider.data.event.TokenExpireEvent;
import com.sina.ggt.httpprovider.data.me.invitationcode.CacheInvitationData;
import com.sina.ggt.httpprovider.data.me.invitationcode.InstallInvitationData;
import com.sina.ggt.httpprovider.data.me.invitationcode.InvitationCodeData;
import com.sina.ggt.httpprovider.utils.AESEncryptUtils;
import com.sina.ggt.sensorsdata.SensorsDataHelper;
import com.sina.ggt.ytxplayer.player.FullScreenPlayerManager;
import com.xinstall.XInstall;
import com.xinstall.listener.XInstallAdapter;
import com.xinstall.listener.XWakeUpAdapter;
import com.xinstall.model.XAppData;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用程序的主Activity
 */
@Route(path = "/appModule/activity/MainActivity")
@NBSInstrumented
public class MainActivity extends NBBaseActivity<MainPresenter> implements MainView, GuideView.OnFinishListener, View.OnClickListener {
    /**
     * Intent extra keys shared by the static start helpers and parseIntent; selectedChildTabKey is
     * also the lookup key in the intParams map of MapPayload navigation events.
     */
    public static String selectedTabKey = "selected_tab";
    public static String selectedChildTabKey = "selected_child_tab";
    public static String selectedChildTabItemPositionKey = "selected_child_tab_item_position";

    private LinearLayout tabContainer;
    private FragmentSwitcher fragmentSwitcher;

    /**
     * Index into fragmentSwitcher, matching the add order in initFragments: 0 home, 1 optional, 2
     * VIP, 3 quote, 4 headline; 5 is handled specially by switchToTab and is never stored here.
     */
    private int selectedTab = 0;
    /**
     * 子Tab的选中项
     */
    private String selectedChildTab = "";
    /**
     * Item position handed to HeadlineFragment.selectTab together with selectedChildTab when tab 4
     * is selected.
     */
    private int selectedChildTabItemPosition = 0;
    public View homeDefaultIcon;

    private LottieAnimationView newsRefreshAnimation;
    public LottieAnimationView homeRefreshAnimation;
    /**
     * Stays -1 until the first IndexHolder event, after which onVideoScrollEvent overwrites it
     * with the event's value.
     */
    public int videoScrollPosition = -1;

    /**
     * Shows the one-time WeChat message dialog only when NBApplication reports push as enabled;
     * onWxDialog applies the same check.
     */
    public void showWechatDialogIfNeeded() {
        if (NBApplication.getInstance().isPushEnabled()) {
            WechatOnceMessageDialogFragment.newInstance().show(getSupportFragmentManager(), "WechatOnceMessageDialogFragment");
        }
    }

    private View newsIcon, loginTipView;

    /**
     * Set by updateIndexQuote from whether the last index event carried a dynaQuotation; it stays
     * false until then and decides, with selectedTab, which of the quote strip and quote icon is
     * shown.
     */
    private boolean quoteAvailable;
    private TextView indexNameView, indexPercentView;

    private LinearLayout dynamicQuoteLayout;
    private ImageView quoteIcon;

    /**
     * Null until subscribeQuote first runs; cancelQuoteSubscription cancels it but keeps the
     * reference, so subscribeQuote decides whether to resubscribe by asking isClosed.
     */
    private SubscriberRegistry quoteSubscription = null;

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedChildTab(String childTab) {
        selectedChildTab = childTab;
    }

    /**
     * Holds floatView's x captured on ACTION_DOWN so ACTION_UP can put it back; the non-zero check
     * on release skips restoring before any press has been recorded.
     */
    private float x2 = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on the home tab, and only when isTopActivity says the online config places the
        // float ad here, does a drag anywhere move floatView aside. While the view itself is not
        // being touched it is shifted right by two thirds of its width, e.g. width 90 px gives
        // 90*2/3.0 = 60 px, and it snaps back on release. The event always reaches super, so
        // normal touch dispatch is unchanged.
        if (selectedTab == 0 && isTopActivity()) {
            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    if (floatView != null && !floatView.isTouching()) {
                        //按下
                        x2 = floatView.getX();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (floatView != null && !floatView.isTouching()) {
                        int ad = floatView.getMeasuredWidth();
                        float mDistance = ad * 2 / 3.0F;
                        floatView.setX(x2 + mDistance);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    //抬起
                    if (floatView != null && x2 != 0) {
                        floatView.setX(x2);
                    }
                    break;
            }
        }


        return super.dispatchTouchEvent(ev);
    }

    /**
     * Launches with only the tab extra; parseIntent reads it and falls back to tab 0 when it is
     * absent.
     */
    public static void start(Context context, int tab) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra(selectedTabKey, tab);
        context.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so that a non-Activity context can start it; the "kick" and
     * "kick_content" extras are read by showKickDialog in onCreate and again in onNewIntent.
     */
    public static void startWithKick(Context context, int tab, boolean isKick, String content) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(selectedTabKey, tab);
        intent.putExtra("kick", isKick);
        intent.putExtra("kick_content", content);
        context.startActivity(intent);
    }

    /**
     * The child tab string is used by HeadlineFragment when tab is 4, and is parsed as a numeric
     * page index by applyPendingVipItem when tab is 2.
     */
    public static void startWithChildTab(Context context, int tab, String childTab, int itemPosition) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra(selectedTabKey, tab);
        intent.putExtra(selectedChildTabKey, childTab);
        intent.putExtra(selectedChildTabItemPositionKey, itemPosition);
        context.startActivity(intent);
    }

    /**
     * 跳转至VIP课程Tab
     */
    public static void startVipTab(Context context, String type) {
        // Tab 2 is fixed here; SINGLE_TOP with CLEAR_TOP reuses an instance already in the task
        // and delivers the intent to onNewIntent. The type only takes effect if
        // applyPendingVipItem finds it numeric.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(selectedTabKey, 2);
        intent.putExtra(selectedChildTabKey, type);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    protected boolean isImmersiveEnabled() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected boolean needsLogin() {
        return true;
    }

    @Override
    public void handleBackPress() {
        // In landscape, back posts LandscapeBackEvent for its subscribers to handle and skips the
        // default back handling entirely.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            EventBus.getDefault().post(new LandscapeBackEvent());
        } else {
            super.handleBackPress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Order matters: initView must come before initFragments, because switchToTab touches
        // tabContainer and the quote views. parseIntent must also come before initFragments, which
        // selects whatever selectedTab the intent set.
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, R.color.common_brand_red);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        EventBus.getDefault().register(this);
        // Records this activity's task id in an application-wide static.
        NBApplication.initialValue = getTaskId();
        setContentView(R.layout.activity_main);
        // The floating video window singleton may not exist; when it does, it is rebound to this
        // activity as its context.
        if (FloatVideoWindow.getInstance() != null) {
            FloatVideoWindow.getInstance().setContext(this);
        }
        initView();
        AppInitializer.getInstance().initLazily(getApplicationContext());

        parseIntent(getIntent());
        initFragments();
        loadBanners();


        initPushSettings();
        showKickDialog();
        DynamicDomainManager.Companion.getInstance().start("com.soltetec.uranus", false);

        // The startup login check waits 200 ms on the decor view's queue; checkStartupPrompts
        // re-checks that the activity is still alive when it runs.
        getWindow().getDecorView().postDelayed(this::checkStartupPrompts, 200L);
        // Runs after setContentView, since the view model observer created here needs this
        // activity as lifecycle owner.
        initInvitationFlow();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadBanners() {
        // The presenter answers through showBanner, which decides whether the popup is actually
        // displayed.
        presenter.requestPopupBanner(this);
    }

    private void checkStartupPrompts() {
        // Bails out if the activity has already gone during the 200 ms delay.
        boolean gone = ActivityStateUtil.isActivityGone(this);
        if (gone) {
            return;
        }

        boolean splash = SplashUtils.shouldShowSplash(this);
        boolean login = UserHelper.getInstance().isLogin();

        // Opens login only when the splash condition holds and the user is logged out.
        // markSplashShown runs in every case that reaches it, whether or not login was opened.
        if (splash && !login) {
            FreeLoginHelper.getInstance().startLoginInternal(this, "main", true, true);

        }
        SplashUtils.markSplashShown(this);
    }

    private void initView() {
        // loginTipView is null-checked because the layout may lack it; the other views are used
        // without checks later. The five tab views all route their clicks to onClick.
        tabContainer = findViewById(R.id.ll_tab_container);

        newsRefreshAnimation = findViewById(R.id.iv_news_refresh);
        homeRefreshAnimation = findViewById(R.id.iv_home_refresh);
        homeDefaultIcon = findViewById(R.id.iv_home_default_icon);
        loginTipView = findViewById(R.id.vLoginTip);
        if (loginTipView != null) {
            loginTipView.setOnClickListener(this);
        }

        newsIcon = findViewById(R.id.ivNews);

        indexNameView = findViewById(R.id.tv_sh_index_name);
        indexPercentView = findViewById(R.id.tv_sh_index_percent);
        this.dynamicQuoteLayout = findViewById(R.id.ll_quote_dynamic);
        this.quoteIcon = findViewById(R.id.home_iv_quote);


        findViewById(R.id.tv_home).setOnClickListener(this);
        findViewById(R.id.tv_news).setOnClickListener(this);
        findViewById(R.id.llvip).setOnClickListener(this);
        findViewById(R.id.tv_optional).setOnClickListener(this);
        findViewById(R.id.tv_quote).setOnClickListener(this);


    }

    /**
     * Extras overwrite the current selection each time, so an intent without the tab extra resets
     * selectedTab to 0. An absent child tab extra leaves selectedChildTab null, which both
     * consumers tolerate.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            selectedTab = intent.getIntExtra(selectedTabKey, 0);
            selectedChildTab = intent.getStringExtra(selectedChildTabKey);
            selectedChildTabItemPosition = intent.getIntExtra(selectedChildTabItemPositionKey, 0);
            String action = intent.getAction();

            // A recognised action overrides the tab extra: "optional_quotation" selects index 3
            // and "financial_news" selects index 4; any other action keeps the extra's value.
            if (action != null) {
                switch (action) {
                    case "optional_quotation":
                        selectedTab = 3;
                        break;
                    case "financial_news":
                        selectedTab = 4;
                        break;
                }
            }

        } else {
            // With no intent at all, only the child tab is cleared and selectedTab keeps its
            // previous value.
            selectedChildTab = "";
        }
    }


    private void initFragments() {
        // Insertion order defines the tab indices that the hard-coded 2, 3 and 4 checks throughout
        // this class rely on, so reordering these adds changes which fragment those checks reach.
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.fl_container);
        fragmentSwitcher.add(new NiceHomeFragment(), NiceHomeFragment.class.getSimpleName());
        fragmentSwitcher.add(new OptionalFragment(), OptionalFragment.class.getSimpleName());
        fragmentSwitcher.add(new VipNewFragment(), VipNewFragment.class.getSimpleName());
        fragmentSwitcher.add(new QuoteMainFragment(), QuoteMainFragment.class.getSimpleName());
        fragmentSwitcher.add(new HeadlineFragment(), HeadlineFragment.class.getSimpleName());

        // Shows the tab chosen by parseIntent, which defaults to home.
        this.switchTabInternal(selectedTab);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the performance agent, then handles it normally.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    private void switchTabInternal(int tab) {
        switchToTab(tab);
    }

    public void switchToTab(int tab) {
        // Only the VIP tab switches the status bar to dark mode; every other index, including 5,
        // resets it.
        boolean dark = (tab == 2);
        StatusBarHelper.setStatusBarDarkMode(dark, this);
        // Index 5 is not a fragment: it opens the message center when logged in, or login
        // otherwise, and leaves selectedTab and the visible fragment untouched.
        if (tab == 5) {
            if (UserHelper.getInstance().isLogin()) {
                startActivity(MessageCenterActivity.createIntent(this));
            } else {
                FreeLoginHelper.getInstance().startLoginFrom(this, "main");
            }
        } else {
            // The check reads the previous tab. Leaving tab 3 cancels the index subscription, and
            // the later check re-subscribes for any new tab other than 3. For example, 3→0 cancels
            // and then subscribes again, while 0→3 does neither.
            if (selectedTab == 3) {
                this.cancelQuoteSubscription();
            }

            selectedTab = tab;
            fragmentSwitcher.select(tab);

            // Tab views are marked selected by child position, so tabContainer's children must
            // stay in the same order as the fragments.
            for (int i = 0; i < tabContainer.getChildCount(); ++i) {
                tabContainer.getChildAt(i).setSelected(i == tab);
            }

            setNewsRefreshing(false);

            if (tab == 4) {
                Fragment fragment = fragmentSwitcher.getFragment(tab);
                if (fragment instanceof HeadlineFragment) {
                    // selectedChildTab is not cleared here, so later visits to tab 4 re-apply the
                    // same headline child tab and item position.
                    if (!TextUtils.isEmpty(selectedChildTab)) {
                        HeadlineFragment newsFragment = (HeadlineFragment) fragment;
                        newsFragment.selectTab(selectedChildTab, selectedChildTabItemPosition);
                    }
                }
            }

            applyPendingVipItem(tab);

            // isTopActivity depends on selectedTab, so the float view's visibility is recomputed
            // after every switch.
            if (floatView != null) {
                floatView.setVisibility(isTopActivity() ? View.VISIBLE : View.GONE);
            }

            updateLoginTip();
            this.updateQuoteVisibility();

            if (selectedTab != 3) {
                subscribeQuote();
            }
        }
    }

    /**
     * Does nothing when the layout has no login tip view.
     */
    private void setLoginTipVisible(boolean visible) {
        if (loginTipView == null) {
            return;
        }

        loginTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateLoginTip() {
        boolean isShow = true;
        // The tip can show only on tab 0 or 4, and only while logged out; e.g. logged out on tab 2
        // hides it, and logged in hides it on every tab.
        if (!(selectedTab == 0 || selectedTab == 4)) {
            isShow = false;
        }

        if (UserHelper.getInstance().isLogin()) {
            setLoginTipVisible(false);
        } else {
            setLoginTipVisible(isShow);
        }
    }

    /**
     * vip标签选中特定课程项
     */
    private void applyPendingVipItem(int tab) {
        // Acts only on tab 2 with a numeric child tab, e.g. "1" calls setTabIndex(1). The value is
        // then cleared so the page is applied once; null, empty or non-numeric values are left as
        // they are and ignored.
        if (tab == 2) {
            Fragment fragment = fragmentSwitcher.getFragment(tab);
            if (fragment instanceof VipNewFragment) {
                if (selectedChildTab != null && !TextUtils.isEmpty(selectedChildTab) && FormatUtils.isNumeric(selectedChildTab)) {

                    VipNewFragment vipTabHostFragment = (VipNewFragment) fragment;
                    if (vipTabHostFragment == null) {
                        return;
                    }
                    vipTabHostFragment.setTabIndex(Integer.parseInt(selectedChildTab));
                    selectedChildTab = "";
                }
            }
        }
    }

    /**
     * Swaps the news tab icon for its refresh animation and back; if either view is missing,
     * nothing changes.
     */
    private void setNewsRefreshing(boolean refreshing) {
        if (newsRefreshAnimation != null && newsIcon != null) {
            if (refreshing) {
                newsRefreshAnimation.setVisibility(View.VISIBLE);
                newsIcon.setVisibility(View.GONE);
            } else {

                newsRefreshAnimation.setVisibility(View.GONE);
                newsIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Red dots are refreshed and the index subscription re-established on every resume,
        // pairing with the cancel in onPause.
        RedDotManager.INSTANCE.refreshRedDots();
        subscribeQuote();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Subscribe
    public void onWxPageChangeEvent(WxPageChangeEvent event) {
        // This subscriber has no thread mode, so it runs on the posting thread; the work is
        // wrapped in MainDelayedTask and moved onto the UI thread.
        runOnUiThread(new MainDelayedTask(this, event));
    }

    private void handleWxPageChange(WxPageChangeEvent event) {
        throw null;
    }

    public void onWxPageChange(WxPageChangeEvent event) {
        handleWxPageChange(event);
        throw null;
    }

    private void fetchWakeUpParam(Intent intent) {
        // Results arrive through wakeUpAdapter's onWakeUp, which passes them on as wake-up data
        // (isFromInstall false). Called at startup, from onNewIntent and on RelaunchEvent.
        XInstall.getWakeUpParam(this, intent, wakeUpAdapter);
    }

    private XWakeUpAdapter wakeUpAdapter = new XWakeUpAdapter() {
        @Override
        public void onWakeUp(XAppData appData) {
            handleXInstallData(appData, false);
        }
    };

    private void refreshNews() {
        // Posts the refresh request, shows the animation in place of the icon, and hides it again
        // after a 2-second Rx timer delivered on the main thread; the timer's subscription is not
        // kept.
        EventBus.getDefault().post(new NewsRefreshEvent());
        setNewsRefreshing(true);
        newsRefreshAnimation.playAnimation();
        rx.Observable.timer(2L, TimeUnit.SECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                setNewsRefreshing(false);
            }
        });

    }

    private void playHomeRefresh() {
        if (homeRefreshAnimation != null) {
            // The repeat count of 50 keeps the animation looping until an EmptyFlagModel event
            // reaches stopNavigationRefreshEvent; FlagValue(true) is posted so subscribers start
            // their refresh.
            homeRefreshAnimation.playAnimation();
            homeRefreshAnimation.setRepeatCount(50);
        }
        EventBus.getDefault().post(new FlagValue(true));
    }

    private void stopHomeRefresh() {
        if (homeRefreshAnimation != null) {
            homeRefreshAnimation.cancelAnimation();
        }
    }

    private void trackBannerClick(BannerData banner) {
        // Sends the popup click to analytics with the banner's title and link.
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_popup")
                .withParam("position", "main")
                .withParam("title", banner.title)
                .withParam("url", banner.link)
                .track();
    }

    @Override
    public void showBanner(BannerData banner) {

        // A banner is shown only if home is still the current fragment when the presenter answers
        // and the banner's whetherShow flag is set; otherwise it is dropped.
        if (fragmentSwitcher.getCurrentIndex() == 0) {
            if (banner.whetherShow) {
                showBannerDialog(banner);
            }
        }
    }

    private void showBannerDialog(BannerData banner) {
        ImageAdDialog dialog = new ImageAdDialog(this);
        dialog.setCallback(new ImageAdDialog.AdCallback() {
            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdLoadFailed() {

            }

            @Override
            public void onAdClicked() {
                // Banners needing login open at once when logged in; otherwise requireLogin runs
                // the callback, which opens and tracks only on success. The callback returns null
                // because the Kotlin function type expects Unit.
                if (banner.isNeedLogin()) {
                    if (UserHelper.getInstance().isLogin()) {
                        BannerUtils.openBannerWithTitle(banner, MainActivity.this, "tanping", "popup");

                        trackBannerClick(banner);
                    } else {
                        DoActionOnLoginActivity.Companion.requireLogin(MainActivity.this, isSuccess -> {
                            if (isSuccess) {
                                BannerUtils.openBannerWithTitle(banner, MainActivity.this, "tanping", "popup");

                                trackBannerClick(banner);
                            }
                            return null;
                        });
                    }
                } else {
                    BannerUtils.openBannerWithTitle(banner, MainActivity.this, "tanping", "popup");

                    trackBannerClick(banner);
                }

            }
        });
        dialog.setImageUrl(banner.image);
        dialog.enqueue();
    }

    @Override
    public boolean isTopActivity() {
        // Reads the float-ad location from online config. If it does not contain this class's
        // simple name, the answer is false. If removing every "MainActivity:" leaves nothing, all
        // tabs qualify. Otherwise the current tab digit must appear anywhere in the string:
        // "MainActivity:0" is true only on tab 0, and "MainActivity:10" matches tabs 0 and 1.
        String location = OnlineConfigUtils.getFloatAdLocation(this);
        String currentClass = getClass().getSimpleName();
        if (TextUtils.isEmpty(location) || !location.contains(currentClass)) {
            return false;
        }
        if (TextUtils.isEmpty(location.replace(currentClass + ":", ""))) {
            return true;
        }
        return location.contains("" + selectedTab);
    }


    public void initPushSettings() {
        // Despite its name, this asks the presenter for an update check with the current version
        // name. hideProgress and dismissal of the update dialog both lead to
        // checkAppVersionNotice, so the push prompt follows the update flow.
        presenter.checkAppUpdate(AppInfoUtils.getVersionName(this), this);
    }

    @Override
    public void hideProgress() {
        checkAppVersionNotice();
    }

    private void checkAppVersionNotice() {
        boolean isPushSettingStatusEnable = KvStore.getBooleanOrDefault("mmkv_setting_file", "push_setting_file_name_key", false);
        String versionNameCache = KvStore.getStringOrDefault("mmkv_setting_file", "app_last_version_key", "");
        String currentVersionName = AppInfoUtils.getVersionName(this);
        // With notifications off, PushSettingDialog is queued when the stored last version is
        // empty, "UNKNOWN" or different from the current one, e.g. stored "5.1.0" against current
        // "5.2.0". It is also queued when the stored push-setting flag is false. In the remaining
        // case, and whenever notifications are on, the push guide is shown only if no command is
        // pending.
        if (!NotificationUtils.isNotificationEnabled(this)) {
            if ("".equals(versionNameCache) || "UNKNOWN".equals(versionNameCache) || !currentVersionName.equals(versionNameCache)) {
                PushSettingDialog dialog = new PushSettingDialog(this);
                dialog.enqueue();
            } else if (!isPushSettingStatusEnable) {
                PushSettingDialog dialog = new PushSettingDialog(this);
                dialog.enqueue();
            } else {
                // 不弹推送通知，弹通知Guide
                String pendingCmd = this.getPendingCommand();
                if (TextUtils.isEmpty(pendingCmd)) {
                    ParcelStore.showPushGuide(MainActivity.this);
                }
            }
        } else {
            // 不弹推送通知，弹通知Guide
            String pendingCmd = this.getPendingCommand();
            if (TextUtils.isEmpty(pendingCmd)) {
                ParcelStore.showPushGuide(MainActivity.this);
            }
        }
    }

    private void subscribeQuote() {
        // Returns early while the existing subscription reports it is not closed, so repeated
        // resumes and tab switches do not stack subscriptions.
        if (quoteSubscription != null && !quoteSubscription.isClosed()) {
            return;
        }

        // Subscribes to IndexStock.SH through the quote socket; updates come back as StockItem
        // events to onStockEvent.
        quoteSubscription = QuoteSocketHelper.subscribe(StockConverter.fromStockItem(new SimpleQuote(IndexStock.SH)));
    }

    private void cancelQuoteSubscription() {
        // Keeps the reference after cancelling; subscribeQuote relies on isClosed to decide
        // whether to subscribe again.
        if (quoteSubscription != null && !quoteSubscription.isClosed()) {
            quoteSubscription.cancelAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockEvent(StockItem event) {
        Stock stock = event.stock;
        // The socket can deliver other stocks; only code "000001" in market "sh"
        // (case-insensitive) updates the index strip.
        if (stock != null && "000001".equals(stock.getCode()) && "sh".equalsIgnoreCase(event.stock.getMarket())) {
            updateIndexQuote(event.stock);
        }
    }

    private void updateIndexQuote(final Stock stock) {
        DynaQuotation dynaQuotation = stock.dynaQuotation;
        // With no dynaQuotation the strip is hidden and its texts keep their old values. The
        // previous close falls back to 0 when statistics are missing, and that 0 is still passed
        // to formatChange.
        quoteAvailable = dynaQuotation != null;

        if (quoteAvailable) {
            float currentPrice = (float) dynaQuotation.lastPrice;
            Stock.Statistics statistics = stock.statistics;
            float closePrice = statistics != null ? (float) statistics.preClosePrice : 0;

            indexNameView.setText(stock.name);
            indexPercentView.setText(QuotationFormatUtil.formatChange(currentPrice, closePrice, 2));
            indexPercentView.setTextColor(StockUiUtils.getPriceColor(StockCalc.getChangePercent(stock)));
        }

        updateQuoteVisibility();
    }

    private void updateQuoteVisibility() {
        // The strip and the icon are mutually exclusive: on tab 0 with a quote the strip shows and
        // the icon hides, while on tab 3, or without a quote, only the icon shows.
        dynamicQuoteLayout.setVisibility(selectedTab != 3 && quoteAvailable ? View.VISIBLE : View.GONE);
        quoteIcon.setVisibility(selectedTab != 3 && quoteAvailable ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFinish(String uniqueId) {
        // On guide completion, stores false under the guide's id in the store named after the
        // package.
        KvStore.putBoolean(getPackageName(), uniqueId, false);
    }

    @Subscribe
    public void onMainNavigationEvent(MapPayload event) {
        int tabIndex = event.code;
        // The event code is a tab index; codes at or above the fragment count are ignored.
        // Subscribers without a thread mode run on the posting thread.
        if (tabIndex < fragmentSwitcher.getCount()) {
            this.switchTabInternal(tabIndex);

            if (tabIndex == 3) { // 行情
                Fragment fragment = fragmentSwitcher.getFragment(tabIndex);
                if (fragment instanceof QuoteMainFragment) {
                    HashMap<String, Integer> params = event.intParams;
                    HashMap<String, String> stringParams = event.stringParams;

                    // For the quote tab, an int page under selectedChildTabKey wins. The string
                    // map is used only when the int map is null or empty, and its name is resolved
                    // through getTabIndex, with null or negative results ignored.
                    if (params != null && !params.isEmpty()) {
                        Integer index = params.get(selectedChildTabKey);
                        if (index != null) {
                            ((QuoteMainFragment) fragment).selectTab(index);

                        }
                    } else if (stringParams != null && !stringParams.isEmpty()) {
                        String name = stringParams.get("quote_child_tab_name");
                        if (!TextUtils.isEmpty(name)) {
                            QuoteMainFragment quoteMainFragment = (QuoteMainFragment) fragment;
                            Integer index = quoteMainFragment.getTabIndex(name);

                            if (index != null && index >= 0) {
                                quoteMainFragment.selectTab(index);
                            }
                        }
                    }
                }
            } else if (tabIndex == 2) {
                Fragment fragment = fragmentSwitcher.getFragment(tabIndex);
                if (fragment instanceof VipNewFragment) {
                    HashMap<String, Integer> params = event.intParams;

                    // The VIP tab reads only the int map; string parameters are not consulted.
                    if (params != null && !params.isEmpty()) {
                        Integer index = params.get(selectedChildTabKey);
                        if (index != null) {
                            VipNewFragment vipTabHostFragment = (VipNewFragment) fragment;
                            if (vipTabHostFragment == null) {
                                return;
                            }
                            vipTabHostFragment.setTabIndex(index);
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent comes first so that showKickDialog, which reads getIntent, sees the new
        // extras; the wake-up data is then read from the same new intent.
        this.setIntent(intent);
        this.parseIntent(intent);
        this.switchTabInternal(selectedTab);
        this.showKickDialog();
        fetchWakeUpParam(intent);
    }

    @Override
    public void showUpdateDialog(AppNewVersion appNewVersion) {
        showAppUpdateDialog(appNewVersion);
    }

    private void showAppUpdateDialog(AppNewVersion appNewVersion) {
        AppUpdateDialog dialog = new AppUpdateDialog(this, appNewVersion, new AppUpdateCallback(this, appNewVersion));
        // Back and outside taps cannot close it. A non-forced version is recorded through
        // saveIgnoredVersion when the dialog is shown, not when the user dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (!appNewVersion.canForce()) {
            AppUpdateUtils.saveIgnoredVersion(appNewVersion.getVersion());
        }
        dialog.show();
        // The dismiss listener is attached after show and runs the push-notice check once the
        // dialog closes.
        dialog.setOnDismissListener(dialogInterface -> onUpdateDialogDismissed(dialogInterface));
    }

    private void onUpdateDialogDismissed(DialogInterface dialog) {
        checkAppVersionNotice();
    }

    /**
     * Returns null because the Kotlin Unit return type is satisfied by null here;
     * startVersionDownload is the public entry that reaches this path.
     */
    private Unit downloadNewVersion(AppNewVersion appNewVersion) {
        startDownload(appNewVersion.getDownloadUrl());
        return null;
    }

    public Unit startVersionDownload(AppNewVersion appNewVersion) {
        downloadNewVersion(appNewVersion);
        return null;
    }

    private boolean isServiceRunning(String className) {
        // Compares the class name of every running service reported by ActivityManager; an empty
        // list gives false.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (serviceList.size() <= 0) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (className.equals(serviceList.get(i).service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    private void startDownload(String downloadUrl) {
        // If DownloadIntentService is already running, a toast is shown and no second download
        // starts.
        boolean isServiceRunning = isServiceRunning(DownloadIntentService.class.getName());
        if (isServiceRunning) {
            Toast.makeText(MainActivity.this, "正在下载", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(MainActivity.this, DownloadIntentService.class);
        Bundle extras = new Bundle();
        extras.putString("download_url", downloadUrl);
        // The file name is the text after the last '/', e.g. ".../app-release.apk" gives
        // "app-release.apk"; a URL without '/' gives lastIndexOf -1, so the whole URL is used.
        extras.putString("download_file_name", downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1));
        extras.putString("download_storage_path", getCacheDir().getAbsolutePath() + "/Download/");
        extras.putString("download_package_name", getPackageName());
        extras.putInt("download_icon", R.mipmap.ic_logo);

        intent.putExtras(extras);

        startService(intent);
    }

    private void onRiskEvaluated(CourseLink courseLink) {
        // Casts fragment 2 directly, relying on initFragments having placed VipNewFragment at that
        // index.
        VipNewFragment vipTabHostFragment = (VipNewFragment) fragmentSwitcher.getFragment(2);
        vipTabHostFragment.onGoodsBuyClick(courseLink.getUrl());
    }

    /**
     * 跳转至VIP课程Tab
     */
    private void switchToVipTab() {
        switchToTab(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with subscribeQuote in onResume, so the socket subscription lives only while the
        // activity is in the foreground.
        cancelQuoteSubscription();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void invokeRiskEvaluating(CourseLink link) {
        // The condition passes whenever the URL is non-null, including an empty one. Being sticky,
        // a CourseLink posted before registration is still delivered when onCreate registers.
        if (link.getUrl() != null || !TextUtils.isEmpty(link.getUrl())) {
            tabContainer.postDelayed(this::switchToVipTab, 100L);
            // Both tasks sit on tabContainer's queue: the buy click at 50 ms runs before the
            // switch to the VIP tab at 100 ms.
            tabContainer.postDelayed(() -> onRiskEvaluated(link), 50L);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopNavigationRefreshEvent(EmptyFlagModel event) {
        // Ends the looping home animation started by playHomeRefresh.
        this.stopHomeRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReLaunchEvent(RelaunchEvent event) {
        // Reads XInstall wake-up data from the relaunch intent the event carries.
        fetchWakeUpParam(event.getRelaunchIntent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tokenExpireEvent(TokenExpireEvent event) {
        // An expired token sends the app back to main through SessionHelper.
        SessionHelper.navigateToMain();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoScrollEvent(IndexHolder event) {
        videoScrollPosition = event.getValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxDialog(GoBackActivityEvent event) {
        // Same check and dialog as showWechatDialogIfNeeded, delivered on the main thread.
        if (NBApplication.getInstance().isPushEnabled()) {
            WechatOnceMessageDialogFragment.newInstance().show(getSupportFragmentManager(), "WechatOnceMessageDialogFragment");
        }
    }

    public void hideTabs() {
        // Hides the tab bar together with the login tip and the float view.
        tabContainer.setVisibility(View.GONE);
        setLoginTipVisible(false);
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void showTabs() {
        // Recomputes the login tip instead of forcing it on. The float view is forced visible,
        // unlike switchToTab, which consults isTopActivity.
        tabContainer.setVisibility(View.VISIBLE);
        updateLoginTip();
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        // Reports the stop to the performance agent before normal stop handling.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Tears down the float window and debug tools, sends a final analytics event, unregisters
        // from EventBus, releases players and clears home tab caches.
        if (FloatVideoWindow.getInstance() != null) {
            FloatVideoWindow.getInstance().destroy();
        }
        super.onDestroy();
        DebugTools.Companion.getInstance().destroy();
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("append")
                .track();
        EventBus.getDefault().unregister(this);
        FullScreenPlayerManager.getInstance().release();
        com.lzx.starrysky.manager.b_2.r().q();
        HomeTabCache.INSTANCE.clearAll();
        clearWakeUpAdapter();
    }

    private void clearWakeUpAdapter() {
        // The anonymous adapter holds a reference to this activity, so the field is cleared once
        // it is destroyed.
        wakeUpAdapter = null;
    }

    @Override
    public void onRestart() {
        // Restart and start are wrapped with performance-agent begin and end markers.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChangedEvent(Flag event) {
        // enabled is true on login and false on logout. The VIP tab cache and login tip are
        // refreshed, and the banner only when isTopActivity holds. Logout also closes the floating
        // video.
        HomeTabCache.INSTANCE.clearVip();
        updateLoginTip();
        if (isTopActivity()) {
            refreshBanner();
        }
        if (!event.enabled) {//退出登录时关闭视频
            FloatVideoWindow instance = FloatVideoWindow.getInstance();
            if (instance != null) {
                instance.onCloseClicked();
            }
        }
        DetailTracker.INSTANCE.loadVipStatus();

        // On login, any pending invitation code, from memory or from KvStore, is bound.
        restoreInvitationCache(event.enabled);
    }

    private void showKickDialog() {
        // Reads the current intent, so after onNewIntent's setIntent it reflects the latest kick
        // extras.
        if (getIntent().getBooleanExtra("kick", false)) {
            KickDialogActivity.Companion.start(this, "温馨提示", getIntent().getStringExtra("kick_content"));
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        // Supplies the presenter with a fresh model and this activity as its view.
        return new MainPresenter(new MainModel(), this);
    }

    protected void onPreLoad() {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, MainActivity.this);
        String title = "main";
        switch (view.getId()) {
            case R.id.tv_home:
                title = "main";
                // View state 1 shows the image state; any other value shows the Lottie state.
                if (MainViewStateHelper.Companion.getViewState() == 1) {//Image
                    MainViewStateHelper.Companion.showImageState(this);
                } else {
                    MainViewStateHelper.Companion.showLottieState(this);
                }
                // Tapping home while already on home with the image visible plays the refresh
                // animation instead of switching; tapping news while on tab 4 likewise refreshes
                // the news.
                if (selectedTab == 0 && MainViewStateHelper.Companion.isImageVisible(this)) {//单点主页button
                    playHomeRefresh();
                } else {
                    switchToTab(0);
                }
                break;
            case R.id.tv_optional:
                title = "optional";
                MainViewStateHelper.Companion.showLottieState(this);
                switchToTab(1);
                break;
            case R.id.llvip:
                title = "vip";
                MainViewStateHelper.Companion.showLottieState(this);
                switchToTab(2);
                break;
            case R.id.tv_quote:
                title = "market";
                MainViewStateHelper.Companion.showLottieState(this);
                switchToTab(3);
                break;
            case R.id.tv_news:
                title = "headline";
                MainViewStateHelper.Companion.showLottieState(this);
                if (selectedTab == 4) {//单点资讯button
                    refreshNews();
                } else {
                    switchToTab(4);
                }
                break;
            case R.id.vLoginTip:
                title = "main";
                // The login tip hides itself if the user is already logged in, otherwise it opens
                // login. It returns early so no "click_bar" event is tracked, but it still closes
                // the click instrumentation.
                boolean isLogin = UserHelper.getInstance().isLogin();
                if (isLogin) {
                    setLoginTipVisible(false);
                } else {
                    FreeLoginHelper.getInstance().startLoginFrom(this, "main");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                break;
        }
        // Every tab click ends with a "click_bar" analytics event titled by the tab that was
        // pressed.
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_bar")
                .withParam("title", title)
                .track();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The view model is null until initViewModel runs. cachedInvitation holds the code awaiting
     * binding and is mirrored under "invitation_cache_backups" in KvStore, so it survives a
     * restart.
     */
    private InvitationCodeViewModel invitationViewModel = null;
    private CacheInvitationData cachedInvitation = null;

    private void initInvitationFlow() {
        // The view model is created first because handleInvitationData binds only when
        // invitationViewModel is non-null, and an XInstall callback may arrive right after the
        // fetches.
        initViewModel();
        fetchWakeUpParam(getIntent());
        fetchInstallParam();
    }

    private void initViewModel() {
        invitationViewModel = new ViewModelProvider(this).get(InvitationCodeViewModel.class);
        // The observer is tied to this activity's lifecycle, and every bind result lands in
        // onInvitationCodeResult.
        invitationViewModel.getBindResult().observe(this, this::onInvitationCodeResult);
    }

    private void onInvitationCodeResult(InvitationCodeData data) {
        hideLoading();
        // A non-empty returned code means the bind succeeded: success is tracked with the cached
        // source, type and code, then both the memory and stored copies are dropped.
        if (!TextUtils.isEmpty(data.getInvitationCode())) {
            //邀请码绑定成功
            new SensorsDataHelper.SensorsDataBuilder("bind_data_success")
                    .withParam("source", cachedInvitation.getSource())
                    .withParam("type", cachedInvitation.getType())
                    .withParam("invite_code", cachedInvitation.getInvitationCode())
                    .track();
            cachedInvitation = null;
            KvStore.remove("NewUserHelper", "invitation_cache_backups");
        } else {
            // A network error keeps the cache so the next login retries; any other failure
            // discards it.
            if (!data.isNetError()) {
                cachedInvitation = null;
                KvStore.remove("NewUserHelper", "invitation_cache_backups");
            }
        }
    }

    /**
     * 通过XInstall获取安装参数
     */
    private void fetchInstallParam() {
        boolean hasGetFromInstall = KvStore.getBooleanOrDefault(
                "NewUserHelper",
                "has_get_from_install",
                false);
        // The flag is written before the request, so install data is requested at most once per
        // install, even if the callback never arrives.
        if (!hasGetFromInstall) {
            KvStore.putBoolean("NewUserHelper", "has_get_from_install", true);
            //仅在首次启动时获取一次安装参数
            XInstall.getInstallParam(new XInstallAdapter() {
                @Override
                public void onInstall(XAppData appData) {
                    handleXInstallData(appData, true);
                }
            });
        }
    }

    private void handleXInstallData(XAppData appData, boolean isFromInstall) {
        // The payload is read from the "uo" extra, logged, and handled with type "xinstall".
        String data = (String) appData.getExtraData().get("uo");

        Logger.debugWithTag("xInstall", "isFromInstall=" + isFromInstall + "，data=" + data);

        handleInvitationData(data, isFromInstall, "xinstall");
    }


    /**
     * 填写邀请码
     */
    private void bindInvitationCode(String code) {
        // The loading dialog is hidden again in onInvitationCodeResult.
        showLoadingDialog();
        invitationViewModel.bindInvitationCode(code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatEvent(WechatEvent event) {
        throw null;
    }

    /**
     * 数据处理
     */
    private void handleInvitationData(String data, boolean isFromInstall, String type) {
        String invitationCode;
        // Parses the JSON, decrypts its c field, and treats any exception as an empty code. Empty
        // results, e.g. null or malformed data, return before anything is tracked or cached.
        try {
            invitationCode = AESEncryptUtils.decryptInvitationCode(
                    NBSGsonInstrumentation.fromJson(new Gson(), data, InstallInvitationData.class).getC());
        } catch (Exception e) {
            e.printStackTrace();
            invitationCode = "";
        }
        if (TextUtils.isEmpty(invitationCode)) {
            return;
        }
        String source = isFromInstall ? "install" : "wake";
        final boolean isLogin = UserHelper.getInstance().isLogin();

        new SensorsDataHelper.SensorsDataBuilder("get_data_success")
                .withParam("source", source)
                .withParam("type", type)
                .withParam("invite_code", invitationCode)
                .withParam("is_login", isLogin ? 1 : 0)
                .track();

        // A newer code overwrites any earlier cached one. It is bound at once only when logged in;
        // otherwise restoreInvitationCache binds it after the next login event.
        cachedInvitation = new CacheInvitationData(invitationCode, source, type);
        KvStore.putParcelable("NewUserHelper", "invitation_cache_backups", cachedInvitation);

        if (isLogin && invitationViewModel != null) {
            bindInvitationCode(invitationCode);
        }

    }

    private void restoreInvitationCache(boolean isLoginEvent) {
        // Runs only for login events. The in-memory copy is preferred and the stored backup is
        // used otherwise; when neither exists nothing is bound.
        if (isLoginEvent) {
            if (cachedInvitation == null) {
                cachedInvitation = KvStore.getParcelable("NewUserHelper", "invitation_cache_backups", CacheInvitationData.class, null);
            }
            if (cachedInvitation != null && invitationViewModel != null) {
                bindInvitationCode(cachedInvitation.getInvitationCode());
            }
        }
    }
}
