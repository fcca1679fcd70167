/*
 * Hosts a chart child fragment for a single stock, together with a title bar, portrait and
 * landscape layouts, a quote socket subscription and per-indicator permission checks. onCreateView
 * restores the Stock, builds a CategoryInfo with show and permission flags, and creates or reuses
 * the ChartFragment before binding all of its listeners. onResume subscribes to quotes and, on the
 * first resume only, checks Level2 equities and sends every indicator permission request; onPause
 * cancels the subscription and snapshots the MA setting. Stock updates arrive through EventBus and
 * lead to a debounced refresh on a shared Handler, which calls refreshTitleBar and the subclass
 * hooks refreshPanels and refreshData. Permission results come back through Unit-returning
 * callbacks that refresh the chart and, after a login, may open the matching course intro.
 */
package com.soltetec.newstar.module.quote.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortevio.logutil.Logger;
import com.nortevio.ngt.quotation.data.QuotationInfo;
import com.nortevio.stock.chart.BaseChartFragment;
import com.nortevio.stock.chart.ChartFragment;
import com.nortevio.stock.chart.interaction.ChartSettings;
import com.nortevio.stock.chart.interaction.GuideListener;
import com.nortevio.stock.chart.interaction.GuideStep;
import com.nortevio.stock.chart.interaction.IndicatorListener;
import com.nortevio.stock.chart.model.CacheChartData;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.LocationType;
import com.nortevio.stock.chart.model.PriceCompetitionType;
import com.nortevio.stock.chart.model.QuotationType;
import com.nortevio.stock.chart.util.ChartFormatter;
import com.nortevio.stock.chart.util.ChartTypeCache;
import com.nortevio.stock.chart.util.DisplayUtil;
import com.nortevio.support.core.utils.ScreenUtils;
import com.lorneza.data.Stock;
import com.lorneza.socketprovider.QuoteSocketHelper;
import com.lorneza.socketprovider.SubscriberRegistry;
import com.luck.picture.lib.tools.DoubleUtils;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.finder.FinderPointManager;
import com.soltetec.newstar.base.event.StockItem;
import com.soltetec.newstar.base.permission2.AmbitionParameterProvider;
import com.soltetec.newstar.base.permission2.ChartPermissionChecker;
import com.soltetec.newstar.base.permission2.VipCourseDispatcher;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper;
import com.soltetec.newstar.freeLoginSdk.login.type.LoginIdType;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.ma.MaSettingActivity;
import com.soltetec.newstar.module.ma.MaSettingBean;
import com.soltetec.newstar.module.ma.MaUtilsKt;
import com.soltetec.newstar.module.main.MainActivity;
import com.soltetec.newstar.module.quote.QuoteIndexTracker;
import com.soltetec.newstar.module.quote.detail.individual.QuoteLevelUtil;
import com.soltetec.newstar.module.quote.level.LevelStockKt;
import com.soltetec.newstar.module.quote.level.LevelTwoActivity;
import com.soltetec.newstar.module.quote.view.QuoteTitleBar;
import com.soltetec.newstar.module.quote.view.QuoteTitleBarKt;
import com.soltetec.newstar.module.search.SearchActivity;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.module.permission.PermissionManager;
import com.soltetec.newstar.module.vip.course.model.CourseTypeMarkerA;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.provider.framework.DisposablePresenter;
import com.soltetec.newstar.provider.framework.NBBaseFragment;
import com.soltetec.newstar.support.utils.StockConverter;
import com.sina.ggt.httpprovider.data.mysubscription.EquitiesBean;
import com.sina.ggt.httpprovider.data.mysubscription.EquityBean;
import com.sina.ggt.sensorsdata.EventTrackKt;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * T is the presenter type handed up to NBBaseFragment. The three implemented interfaces receive
 * chart touches, title bar clicks and line type switches, and their methods are defined further
 * down.
 */
@NBSInstrumented
public abstract class BaseFdzqQuotationFragment<T extends DisposablePresenter> extends NBBaseFragment<T>
        implements IndicatorListener, QuoteTitleBar.QuoteTitleBarListener, BaseChartFragment.LineTypeCallback {
    public static String keyQuotationType = "key_quotation_type";
    /**
     * Replaced by onStockEvent and saved under "key_stock_data" in onSaveInstanceState.
     * setupChartFragment and the EventBus handler dereference it, so it must be set by
     * restoreStockArguments before onCreateView reaches the chart setup.
     */
    public Stock stock;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment. It
     * posts refreshRunnable, and onDestroyView removes that runnable from it.
     */
    protected Handler handler = new Handler();
    /**
     * Level2 到期时间
     */
    protected Long levelExpireTime = 0L;
    @BindView(com.soltetec.uranus.R.id.title_bar)
    protected QuoteTitleBar titleBar;
    @BindView(R.id.fragment_container)
    protected FrameLayout chartView;
    @BindView(R.id.ll_other_container)
    protected ViewGroup otherContainer;
    @BindView(com.soltetec.uranus.R.id.pankou_container)
    protected ViewGroup pankouContainer;
    @BindView(R.id.fl_bottom_container)
    ViewGroup bottomContainerView;
    /**
     * Overwritten in onCreateView with QuoteLevelUtil.getQuoteLevel() before setupChartFragment
     * runs, so a Shenzhen chart is created with the current level. applyQuotationSwitch compares
     * later level values against it.
     */
    public String quotationMode = "1";
    /**
     * Set in setupChartFragment, either to a new instance or to the one already held by the child
     * fragment manager. Most callbacks check it for null or check it through isChartUnavailable
     * before use.
     */
    protected ChartFragment chartFragment;
    protected CategoryInfo categoryInfo;
    public QuotationInfo quotationInfo;
    /**
     * Never assigned in this class. refreshChartData does nothing while it is null.
     */
    protected ChartTypeCache chartDataHelper;
    private Unbinder unbinder;
    private SubscriberRegistry socketSubscription;

    private LocationType locationType;
    /**
     * True from the moment scheduleRefresh posts the runnable until the runnable starts. While it
     * is true, further schedule requests are dropped, so a burst of requests leads to a single
     * refresh.
     */
    private boolean refreshPending;
    private String pendingSource = "";
    /**
     * It is still true while refreshMaSetting runs during the first onResume, so
     * onMaSettingApplied skips updateMaLines for any result delivered before the flag is cleared
     * at the end of that resume.
     */
    private boolean firstResume = true;   // 预防多发权限校验
    /**
     * While it is true, onLineTypeChanged skips the "switch_qrqs_detail" event. It is cleared
     * after the first call whatever the target line is.
     */
    private boolean firstSwitch = true;   // 第一次切换指标不记为切换
    /**
     * Reloaded in onPause when MA is supported for the stock. MaUtilsKt.checkChanged receives it
     * on resume, and its callback reports whether the setting differs.
     */
    private MaSettingBean maSetting = new MaSettingBean();

    /**
     * Cached by the getFqType callback in bindChartEvents. It stays null until the chart first
     * asks for the adjustment type.
     */
    private FQType fqType;

    /**
     * The pending flag is cleared before any work, so a refresh requested during this run can be
     * queued again. The work is skipped once the view is gone, because the title bar and panels
     * are bound to that view.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshPending = false;
            if (getView() != null) {
                refreshTitleBar();
                refreshPanels();
                refreshData();
            }
        }
    };

    /**
     * Without a stock the title bar and the data refresh have nothing to show, so no refresh is
     * queued.
     */
    protected void refreshIfStockSet() {
        if (stock == null) {
            return;
        }
        scheduleRefresh();
    }

    protected abstract void refreshPanels();

    protected abstract void refreshData();

    /**
     * Debounces refreshes by 250 ms. Example: three stock events arrive 0, 50 and 100 ms apart;
     * the first posts the runnable, and the other two see refreshPending set and return, so a
     * single refresh runs at 250 ms. Nothing is posted without a view or once the fragment is
     * detached.
     */
    public void scheduleRefresh() {
        if (!refreshPending && getView() != null && !isDetached()) {
            refreshPending = true;
            handler.postDelayed(refreshRunnable, 250L);
        }
    }

    /**
     * Needs the ButterKnife-bound titleBar, so it may only run between onCreateView and
     * onDestroyView.
     */
    private void refreshTitleBar() {
        titleBar.setData(stock);
    }

    /**
     * Rebuilds the cached chart data for the given line type and pushes its main and sub index
     * names with refreshActive set to true. updateIndexNames passes false for the same flag. It
     * does nothing when either argument is null.
     */
    public void refreshChartData(LineType lineType) {
        if (chartDataHelper != null && lineType != null) {
            CacheChartData cacheChartData = chartDataHelper.buildCacheData(lineType, getContext());
            updateChartIndexNames(lineType, cacheChartData.getMainIndexName(), cacheChartData.getSubIndexName(), true);
        }
    }

    /**
     * Hook for subclasses to set tab index names without the active refresh that refreshChartData
     * requests.
     */
    protected void updateIndexNames(LineType lineType, String mainIndexName, String subIndexName) {
        updateChartIndexNames(lineType, mainIndexName, subIndexName, false);
    }

    private void updateChartIndexNames(LineType lineType, String mainIndexName, String subIndexName,
            boolean refreshActive) {
        if (this.chartFragment != null) {
            this.chartFragment.updateLineTabs(lineType, mainIndexName, subIndexName, refreshActive);
        }
    }

    /**
     * Runs on every onResume. The previous registry is cancelled first, so resuming several times
     * does not stack subscriptions. A failing subscribe call is only printed, and the field keeps
     * the old, already cancelled registry.
     */
    private void refreshSocketSubscription() {
        if (stock == null) {
            return;
        }
        cancelSocketSubscription();
        if (stock != null) {
            try {
                socketSubscription = QuoteSocketHelper.subscribe(stock);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The reference is kept after cancelAll, so the next refreshSocketSubscription or onPause may
     * call cancelAll on the same registry again.
     */
    private void cancelSocketSubscription() {
        if (socketSubscription != null) {
            socketSubscription.cancelAll();
        }
    }

    /**
     * Each of the four canShow predicates returns exactly isSupportedQuotation(info). Changing one
     * of them affects only its own show flag in setupChartFragment.
     */
    private boolean canShowBullBear(CategoryInfo info) {
        return isSupportedQuotation(info);
    }

    private boolean canShowFiveColors(CategoryInfo info) {
        return isSupportedQuotation(info);
    }

    private boolean canShowRainbow(CategoryInfo info) {
        return isSupportedQuotation(info);
    }

    private boolean canShowTjq(CategoryInfo info) {
        return isSupportedQuotation(info);
    }

    /**
     * Uses the same individual, non-B-share test as isSupportedQuotation but without the main
     * index list. An id that qualifies only through that list is rejected here.
     */
    private boolean isTrendHongtuSupported(CategoryInfo info) {
        return info != null && !TextUtils.isEmpty(info.id)
                && ChartFormatter.parseQuotationType(info.id) == QuotationType.INDIVIDUAL
                && !ChartFormatter.isBShareCode(info.getCode());
    }

    /**
     * 非 B 股的个股，或几个主要指数
     */
    private boolean isSupportedQuotation(CategoryInfo info) {
        // A null info or an empty id gives false, before any parsing.
        boolean supported = false;
        if (info != null && !TextUtils.isEmpty(info.id)) {
            boolean isIndividual = ChartFormatter.parseQuotationType(info.id) == QuotationType.INDIVIDUAL
                    && !ChartFormatter.isBShareCode(info.getCode());
            // The comparison ignores case, so "SH000001" matches as well as "sh000001". Six fixed
            // ids count as main indexes.
            boolean isMainIndex = "sh000001".equalsIgnoreCase(info.id) || "sz399001".equalsIgnoreCase(info.id)
                    || "sz399006".equalsIgnoreCase(info.id) || "sz399005".equalsIgnoreCase(info.id)
                    || "sh000300".equalsIgnoreCase(info.id) || "sh000016".equalsIgnoreCase(info.id);
            if (isIndividual || isMainIndex) {
                supported = true;
            }
        }
        return supported;
    }

    /**
     * Dereferences stock without a check, so restoreStockArguments must already have set it.
     * CategoryInfo is rebuilt on every call and is fully filled in before the chart instance that
     * receives it is created.
     */
    private void setupChartFragment() {
        // After a configuration change or state restore, the child manager may already hold the
        // chart under the class-name tag. Reusing that chart avoids placing a second one in the
        // container.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(ChartFragment.class.getName());
        this.categoryInfo = new CategoryInfo();
        // TextUtils.isEmpty treats null as empty, so setMarketCode always receives non-null
        // strings. categoryInfo.id is read right after this call.
        categoryInfo.setMarketCode(TextUtils.isEmpty(stock.market) ? "" : stock.market, TextUtils.isEmpty(stock.symbol) ? "" : stock.symbol);
        boolean isGPIndex = !TextUtils.isEmpty(categoryInfo.id)
                &&
                ChartFormatter.parseQuotationType(categoryInfo.id) == QuotationType.INDIVIDUAL;
        // The assignment inside the condition copies the exchange from the stock first. The market
        // is used only when that value is null or empty.
        if (TextUtils.isEmpty(categoryInfo.exchange = stock.exchange)) {
            categoryInfo.exchange = stock.market;
        }
        categoryInfo.type = 0;
        categoryInfo.name = stock.name;
        // showWin, showDDX, showMainFund and showIndexAmbition share one condition: an individual
        // quotation id that is not a B-share code.
        categoryInfo.showWin = isGPIndex && !ChartFormatter.isBShareCode(categoryInfo.getCode());
        categoryInfo.showDDX = isGPIndex && !ChartFormatter.isBShareCode(categoryInfo.getCode());
        categoryInfo.showMainFund = isGPIndex && !ChartFormatter.isBShareCode(categoryInfo.getCode());
        categoryInfo.showTJQ = canShowTjq(categoryInfo);
        // Each have-permission flag is read once here. Later changes reach the chart through the
        // refresh permission calls in the permission callbacks below.
        categoryInfo.haveTJQPermission = ChartPermissionChecker.isPermissionActive("a5e5b31f085d4c1b9de0126ed18a4ba5");
        categoryInfo.showIndexAmbition = isGPIndex && !ChartFormatter.isBShareCode(categoryInfo.getCode());
        categoryInfo.haveIndexAmbitionPermission = ChartPermissionChecker.isPermissionActive("e32f122b5e974ad5b951f12f7572f934");
        categoryInfo.showFiveColorsVol = canShowFiveColors(categoryInfo);
        categoryInfo.haveFiveColorsVolPermission = ChartPermissionChecker.isPermissionActive("be03ee1a70d24071917a591d534bc5d9");
        categoryInfo.showBullBearIndex = canShowBullBear(categoryInfo);
        categoryInfo.locationType = locationType;
        categoryInfo.haveBullBearPermission = ChartPermissionChecker.isPermissionActive("bssignal");
        categoryInfo.showRainbow = canShowRainbow(categoryInfo);
        categoryInfo.haveRainbowPermission = ChartPermissionChecker.isPermissionActive("4a8df001fa9443f4a267905d3d0a8535");
        categoryInfo.showMainJetton = isSupportedQuotation(categoryInfo);
        categoryInfo.haveMainJettonPermission = ChartPermissionChecker.isPermissionActive("e6d2b5bf11334e96a172589a5f3f89ad");
        categoryInfo.showRir = isSupportedQuotation(categoryInfo);
        categoryInfo.haveRirPermission = ChartPermissionChecker.isPermissionActive("e01f6b3c926443cc91fdf818aa1a5d12");
        categoryInfo.showUpSpace = isSupportedQuotation(categoryInfo);
        categoryInfo.haveUpSpacePermission = ChartPermissionChecker.isPermissionActive("d4652273ba1348e28ba446ed75276d68");
        categoryInfo.showTrendHongtu= isTrendHongtuSupported(categoryInfo);
        categoryInfo.haveTrendHongtuPermission = ChartPermissionChecker.isPermissionActive("ad1021703ea346d8babb7bf1cf7f1826");
        // The statistics come from the Stock returned by fillStockExchange. A pre-close of 0
        // counts as missing, and the CategoryInfo default is kept.
        Stock.Statistics statistics = NBApplication.getInstance2().fillStockExchange(stock).statistics;
        if (statistics != null && statistics.preClosePrice != 0) {
            categoryInfo.preClose = (float) statistics.preClosePrice;
        }
        // Only a new chart is told the quotation mode, and only for a Shenzhen stock. Other stocks
        // use the single-argument factory.
        if (null == fragment) {
            if (LevelStockKt.isShenzhenStock(stock)){
                this.chartFragment = BaseChartFragment.newInstance(categoryInfo, quotationMode);

            }else {
                this.chartFragment = BaseChartFragment.newInstance(categoryInfo);

            }
            // Callbacks are bound to a newly created chart here. A chart fragment found in the
            // child manager is bound in the else branch.
            bindChartCallbacks();
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, this.chartFragment,
                    ChartFragment.class.getName()).commit();
            // executePendingTransactions runs the commit at once. The chart is therefore added to
            // the child manager before the setters and tracking below run against it.
            getChildFragmentManager().executePendingTransactions();
        } else {
            this.chartFragment = (ChartFragment) fragment;
            bindChartCallbacks();
        }
        // Reads the show flags of categoryInfo set just above, so it must run after they are
        // computed.
        trackEntrySources();
        // Subclass hook that runs after the chart is bound and before tabs and listeners are set
        // on it.
        onBeforeChartSetup();
        this.chartFragment.setTabEnabled(true);
        this.chartFragment.setChartDataListener(this);
        // Line switches come back to onLineTypeChanged in this class.
        this.chartFragment.setLineTypeCallback(this);
        this.chartFragment.setPermissionChecker(new ChartPermissionChecker(chartFragment));
        chartFragment.setChartCallback(new AmbitionParameterProvider(chartFragment));
        bindChartEvents();
    }

    /**
     * Returns early when there is no chart. onVisibilityChanged is deliberately empty. onReset
     * sends a Level2 unlock event, then opens the main screen at tab 2 for a logged-in user or
     * starts the portrait login flow otherwise.
     */
    private void bindChartCallbacks() {
        if (this.chartFragment == null) {
            return;
        }
        this.chartFragment.setCallback(new BaseChartFragment.Callback() {
            @Override
            public void onVisibilityChanged(boolean isRefresh) {
            }

            @Override
            public void onReset() {
                trackLevel2Unlock("stockpage_ten");
                if (UserHelper.getInstance().isLogin()) {
                    openMainAndFinish(2);
                } else {
                    ensurePortraitAndLogin();
                }
            }

            @Override
            public void onTypeSelected(String type) {
                // The activity is needed to start LevelTwoActivity. A detached fragment ignores
                // the selection.
                if (getActivity() == null) return;
                LevelTwoActivity.start(getActivity(), categoryInfo, type);
            }
        });
    }

    /**
     * Sends up to two entry events. In the first, a source is picked from locationType, but only
     * while the WIN indicator is shown. It falls back to "other" when the trendstrength permission
     * is inactive, and an empty source means no event. Example: AI_SOURCE with showWin true sends
     * source "zhengu" plus status "1" or "0"; with showWin false nothing is sent.
     */
    private void trackEntrySources() {
        String source;
        if (locationType == LocationType.WIN_INTRODUCTION_SOURCE && categoryInfo.showWin) {
            source = "qrqs_directions";
        } else if (locationType == LocationType.AI_SOURCE && categoryInfo.showWin) {
            source = "zhengu";
        } else if (locationType == LocationType.NDJJMAIN && categoryInfo.showWin) {
            source = LocationType.NDJJMAIN.source;
        } else if (locationType == LocationType.NDJJHISTORY && categoryInfo.showWin) {
            source = LocationType.NDJJHISTORY.source;
        } else if (locationType == LocationType.CMFB && categoryInfo.showWin) {
            source = LocationType.CMFB.source;
        } else if (locationType == LocationType.MULTI_STOCK_RECOMMEND && categoryInfo.showWin) {
            source = "dwxg_good";
        } else if (locationType == LocationType.MULTI_STOCK_SELF && categoryInfo.showWin) {
            source = "dwxg_mine";
        } else if (locationType == LocationType.MULTI_STOCK_SELECT && categoryInfo.showWin) {
            source = "dwxf_select";
        } else if (!ChartPermissionChecker.isPermissionActive("trendstrength") && categoryInfo.showWin) {
            source = "other";
        } else {
            source = "";
        }

        if (!TextUtils.isEmpty(source)) {
            EventTrackKt.track("switch_qrqs_detail",
                    new Pair<String, String>("source", source),
                    new Pair<String, String>("status",
                            ChartPermissionChecker.isPermissionActive("trendstrength") ? "1" : "0"));
        }


        // The second event defaults to "other" instead of an empty string. It is cleared only when
        // bssignal is already active or the bull-bear indicator is hidden. Example: a null
        // locationType, the indicator shown and bssignal inactive sends "enter_bspoint_directions"
        // with source "other".
        String source1 = "other";
        if (locationType == LocationType.BULL_BEAR_INTRODUCTION_SOURCE && categoryInfo.showBullBearIndex) {
            source1 = "bspoint_directions";
        } else if (locationType == LocationType.AI_SOURCE && categoryInfo.showBullBearIndex) {
            source1 = "zhengu";
        } else if (locationType == LocationType.NDJJMAIN && categoryInfo.showBullBearIndex) {
            source1 = LocationType.NDJJMAIN.source;
        } else if (locationType == LocationType.NDJJHISTORY && categoryInfo.showBullBearIndex) {
            source1 = LocationType.NDJJHISTORY.source;
        } else if (locationType == LocationType.CMFB && categoryInfo.showBullBearIndex) {
            source1 = LocationType.CMFB.source;
        } else if (locationType == LocationType.MULTI_STOCK_RECOMMEND && categoryInfo.showBullBearIndex) {
            source1 = "dwxg_good";
        } else if (locationType == LocationType.MULTI_STOCK_SELF && categoryInfo.showBullBearIndex) {
            source1 = "dwxg_mine";
        } else if (locationType == LocationType.MULTI_STOCK_SELECT && categoryInfo.showBullBearIndex) {
            source1 = "dwxg_select";
        } else if (ChartPermissionChecker.isPermissionActive("bssignal") || !categoryInfo.showBullBearIndex) {
            source1 = "";
        }

        if (!TextUtils.isEmpty(source1)) {
            EventTrackKt.track("enter_bspoint_directions",
                    new Pair<String, String>("source", source1));
        }
    }

    /**
     * Empty hook run by applyQuotationSwitch after the chart's individual type changes. Subclasses
     * override it to react to the new quotation level.
     */
    public void onQuotationChanged() {

    }

    public void onBeforeChartSetup() {

    }

    /**
     * Returns the value cached by the chart settings callback. It is null until the chart has read
     * the adjustment type at least once.
     */
    public FQType getFqType() {
        return fqType;
    }

    /**
     * Returns early without a chart. The tag, lock and introduction clicks are forwarded to
     * QuoteDetailChartActions together with the chart, and selection URLs open in a web page.
     */
    private void bindChartEvents() {
        if (this.chartFragment == null) {
            return;
        }
        this.chartFragment.setChartListener((v, r, object) -> forwardFirstClick(v, r, object));
        this.chartFragment.setPriceListener((v, r, object) -> forwardSecondClick(v, r, object));
        this.chartFragment.setSelectionListener(this::openWebPage);
        // Only sends tracking events: "cmfb" when the shortcut guide shows, "operation" when it
        // hides, and the chosen rank and status on selection.
        this.chartFragment.setDataSourceListener(new GuideListener() {
            @Override
            public void onShow() {
                EventTrackKt.track("click_zb_shortcut",
                        new Pair<String, String>("title", "cmfb"));
            }

            @Override
            public void onSelect(@NotNull String s, @NotNull String s1) {

                EventTrackKt.track("click_zb_shortcut_operation_finish", new Pair<String, String>("rank", s),
                        new Pair<String, String>("status", s1));
            }

            @Override
            public void onHide() {
                EventTrackKt.track("click_zb_shortcut",
                        new Pair<String, String>("title", "operation"));
            }
        });
        this.chartFragment.setGestureListener((v, r, object) -> forwardThirdClick(v, r, object));
        // Persists the chart settings in the KvStore file "fq_call_auction_file" under "kline_fq"
        // for price adjustment and "call_auction" for the call auction display. The show and reset
        // callbacks open the adjustment help page and the MA settings screen.
        this.chartFragment.setVisibilityListener(new ChartSettings() {
            @Override
            public void refresh() {
                EventTrackKt.track("click_set_button");
            }

            @Override
            public void hide() {
                EventTrackKt.track("click_set_ack_button");
            }

            @Override
            public void show() {
                if (getContext() != null) {
                    startActivity(WebViewIntentHelper.fqPriceIntent(getContext()));
                }

            }

            @Override
            public void reset() {
                if (getActivity() == null) return;
                startActivity(new Intent(getActivity(), MaSettingActivity.class));

            }

            @Override
            public void setFqType(FQType type) {
                // Stores the enum's numeric value. getFqType below maps it back to an enum.
                KvStore.putInt3("fq_call_auction_file", "kline_fq",
                        type.getValue());
            }

            // Maps the stored value back to an enum: 0 gives BFQ, 2 gives HFQ, and any other value
            // gives QFQ; when the key is absent the lookup returns QFQ's own value. Every read
            // also caches fqType and sends a mode event. Example: a stored 2 gives HFQ and the
            // event type "hou_fuquan".
            @Override
            public FQType getFqType() {
                FQType type = FQType.QFQ;
                int value = KvStore.getIntOrDefault("fq_call_auction_file",
                        "kline_fq", type.getValue());
                switch (value) {
                    case 0:
                        fqType = type = FQType.BFQ;
                        trackQuotationMode("chuquan");
                        break;
                    case 2:
                        fqType = type = FQType.HFQ;
                        trackQuotationMode("hou_fuquan");
                        break;
                    default:
                        fqType = type;
                        trackQuotationMode("qian_fuquan");
                        break;
                }
                return type;
            }

            @Override
            public void setPriceCompetitionType(PriceCompetitionType type) {
                KvStore.putInt3("fq_call_auction_file", "call_auction",
                        type.getValue());
            }

            // Same pattern for the call auction: 0 gives KEEP_CLOSE, 2 gives KEEP_START, and
            // anything else stays AUTO_START. This key is not removed in onDestroyView, so it
            // carries over to the next fragment, while "kline_fq" does not.
            @Override
            public PriceCompetitionType getPriceCompetitionType() {
                PriceCompetitionType type = PriceCompetitionType.AUTO_START;
                int value = KvStore.getIntOrDefault("fq_call_auction_file",
                        "call_auction",
                        type.getValue());
                switch (value) {
                    case 0:
                        type = PriceCompetitionType.KEEP_CLOSE;
                        break;
                    case 2:
                        type = PriceCompetitionType.KEEP_START;
                        break;
                }
                return type;
            }
        });
    }

    /**
     * The three forwarders give QuoteDetailChartActions the current chart along with the click
     * arguments, so the handlers always act on the chart bound at the time of the click.
     */
    private void forwardFirstClick(View v, GuideStep r, Object object) {
        QuoteDetailChartActions.handleChartTag(chartFragment, v, r, object);
    }

    private void forwardSecondClick(View v, GuideStep r, Object object) {
        QuoteDetailChartActions.handleLockClick(chartFragment, v, r, object);
    }

    private void forwardThirdClick(View v, GuideStep r, Object object) {
        QuoteDetailChartActions.handleIntroductionClick(chartFragment, v, r, object);
    }

    /**
     * Nothing happens when the fragment has no activity or the helper returns a null intent. A
     * second tap inside the fast double-click window is dropped after the intent is built.
     */
    private void openWebPage(String url) {
        if (getActivity() != null) {
            Intent intent = WebViewIntentHelper.simpleWebIntent(getActivity(), url);
            if (intent != null) {
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Runs on every resume. maSetting is the snapshot taken at the last pause, and the check needs
     * a chart to update.
     */
    private void refreshMaSetting() {
        if (chartFragment == null) {
            return;
        }
        MaUtilsKt.checkChanged(maSetting, this::onMaSettingChanged);
    }

    /**
     * Returns null as the Kotlin Unit result of a function type. When the setting changed and the
     * stock supports MA, the new bean is applied and the result goes to onMaSettingApplied.
     * Otherwise a default setting is applied and its result is ignored.
     */
    Unit onMaSettingChanged(Boolean changed, MaSettingBean bean) {
        if (changed) {
            if (MaUtilsKt.isMaSupported(stock)) {
                MaUtilsKt.updateChart(true, bean, this::onMaSettingApplied);
            } else {
                MaUtilsKt.updateChart(false, MaUtilsKt.createDefaultMaSetting(), result -> null);
            }
        }
        return null;
    }

    /**
     * Updates the chart's MA lines only after the first resume has finished. See firstResume.
     */
    Unit onMaSettingApplied(Boolean changed) {
        if (!firstResume) {
            chartFragment.updateMaLines(changed);
        }
        return null;
    }

    /**
     * True when this fragment, the chart, or the hosting activity is gone, finishing or destroyed.
     * The permission callbacks check it because they can arrive after the screen has been closed.
     */
    private boolean isChartUnavailable(Fragment fragment) {
        return getContext() == null || fragment == null || fragment.getContext() == null || getActivity() == null
                || getActivity().isDestroyed() || getActivity().isFinishing();
    }

    /**
     * 登录后解锁的指标与登录来源一致时，切换到该指标
     */
    private void switchIndexAfterLogin(LoginIdType loginIdType, String courseNo) {
        // A null loginIdType, as passed by the first onResume requests, or an empty course number
        // does nothing. When the user is not logged in, the pending login callback is cleared. The
        // callback is also cleared after a match opens the course intro; on a mismatch it is kept.
        if (loginIdType != null && !TextUtils.isEmpty(courseNo)) {
            if (!UserHelper.getInstance().isLogin()) {
                FreeLoginHelper.getInstance().loginCallback = null;
                return;
            }
            // Each login id type pairs with the course number its WithLogin callback passes.
            // Example: LOGIN_ID_INDEX_BULL_BEAR with "bssignal" matches, while the same type with
            // "trendstrength" does not.
            boolean matched = (LoginIdType.LOGIN_ID_INDEX_BULL_BEAR == loginIdType && "bssignal".equals(courseNo))
                    || (LoginIdType.LOGIN_ID_INDEX_FIVE_COLORS == loginIdType
                    && "be03ee1a70d24071917a591d534bc5d9".equals(courseNo))
                    || (LoginIdType.LOGIN_ID_INDEX_WIN == loginIdType && "trendstrength".equals(courseNo))
                    || (LoginIdType.LOGIN_ID_RAINBOW == loginIdType
                    && "4a8df001fa9443f4a267905d3d0a8535".equals(courseNo))
                    || (LoginIdType.LOGIN_ID_TJQ == loginIdType
                    && "a5e5b31f085d4c1b9de0126ed18a4ba5".equals(courseNo))
                    || (LoginIdType.LOGIN_ID_AMBITION == loginIdType
                    && "e32f122b5e974ad5b951f12f7572f934".equals(courseNo))
                    || (LoginIdType.LOGIN_ID_MAIN_JETTON == loginIdType
                    && "e6d2b5bf11334e96a172589a5f3f89ad".equals(courseNo))
                    || (LoginIdType.LOGIN_ID_RIR == loginIdType
                    && "e01f6b3c926443cc91fdf818aa1a5d12".equals(courseNo))
                    || (LoginIdType.LOGIN_ID_UPSPACE == loginIdType
                    && "d4652273ba1348e28ba446ed75276d68".equals(courseNo))
                    || (LoginIdType.LOGIN_ID_TREND_HONGTU == loginIdType
                    && "ad1021703ea346d8babb7bf1cf7f1826".equals(courseNo));
            if (matched) {
                QuoteDetailChartActions.openCourseIntro(chartFragment, courseNo);
                FreeLoginHelper.getInstance().loginCallback = null;
            }
        }
    }

    /**
     * Each plain permission callback only refreshes the chart's permission state for its
     * indicator. Its WithLogin twin, such as the next method, also tries to open the course intro.
     * All of them return null as the Kotlin Unit.
     */
    Unit onAmbitionPermission() {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshIndexAmbitionPermission();
        }
        return null;
    }

    /**
     * Runs the same refresh as onAmbitionPermission, then passes the same course number that
     * requestAmbitionPermission dispatches, so switchIndexAfterLogin can match it against the
     * login source.
     */
    Unit onAmbitionPermissionWithLogin(LoginIdType loginIdType) {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshIndexAmbitionPermission();
            switchIndexAfterLogin(loginIdType, "e32f122b5e974ad5b951f12f7572f934");
        }
        return null;
    }

    Unit onBullBearPermission() {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshBullBearPermission();
        }
        return null;
    }

    Unit onBullBearPermissionWithLogin(LoginIdType loginIdType) {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshBullBearPermission();
            switchIndexAfterLogin(loginIdType, "bssignal");
        }
        return null;
    }

    Unit onFiveColorsPermission() {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshFiveColorsPermission();
        }
        return null;
    }

    Unit onFiveColorsPermissionWithLogin(LoginIdType loginIdType) {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshFiveColorsPermission();
            switchIndexAfterLogin(loginIdType, "be03ee1a70d24071917a591d534bc5d9");
        }
        return null;
    }

    Unit onMainJettonPermission() {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshMainJettonPermission();
        }
        return null;
    }

    Unit onMainJettonPermissionWithLogin(LoginIdType loginIdType) {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshMainJettonPermission();
            switchIndexAfterLogin(loginIdType, "e6d2b5bf11334e96a172589a5f3f89ad");
        }
        return null;
    }

    Unit onRainbowPermission() {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshRainbowPermission();
        }
        return null;
    }

    Unit onRainbowPermissionWithLogin(LoginIdType loginIdType) {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshRainbowPermission();
            switchIndexAfterLogin(loginIdType, "4a8df001fa9443f4a267905d3d0a8535");
        }
        return null;
    }

    Unit onRirPermission() {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshRirPermission();
        }
        return null;
    }

    Unit onRirPermissionWithLogin(LoginIdType loginIdType) {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshRirPermission();
            switchIndexAfterLogin(loginIdType, "e01f6b3c926443cc91fdf818aa1a5d12");
        }
        return null;
    }

    Unit onTjqPermission() {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshTjqPermission();
        }
        return null;
    }

    Unit onTjqPermissionWithLogin(LoginIdType loginIdType) {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshTjqPermission();
            switchIndexAfterLogin(loginIdType, "a5e5b31f085d4c1b9de0126ed18a4ba5");
        }
        return null;
    }

    Unit onTrendHongtuPermission() {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshTrendHongtuPermission();
        }
        return null;
    }

    Unit onTrendHongtuPermissionWithLogin(LoginIdType loginIdType) {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshTrendHongtuPermission();
            switchIndexAfterLogin(loginIdType, "ad1021703ea346d8babb7bf1cf7f1826");
        }
        return null;
    }

    Unit onUpSpacePermission() {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshUpSpacePermission();
        }
        return null;
    }

    Unit onUpSpacePermissionWithLogin(LoginIdType loginIdType) {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshUpSpacePermission();
            switchIndexAfterLogin(loginIdType, "d4652273ba1348e28ba446ed75276d68");
        }
        return null;
    }

    Unit onTrendStrengthPermission() {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshWinPermission();
        }
        return null;
    }

    Unit onTrendStrengthPermissionWithLogin(LoginIdType loginIdType) {
        if (!isChartUnavailable(chartFragment)) {
            chartFragment.refreshWinPermission();
            switchIndexAfterLogin(loginIdType, "trendstrength");
        }
        return null;
    }

    /**
     * Every request method follows the same pattern: one course number, the plain callback, and a
     * lambda that captures loginIdType for the WithLogin callback. The course number has to equal
     * the one used for the have-permission flag in setupChartFragment and in
     * switchIndexAfterLogin.
     */
    public void requestAmbitionPermission(LoginIdType loginIdType) {
        VipCourseDispatcher.dispatchVipStatusWithOther("e32f122b5e974ad5b951f12f7572f934", this::onAmbitionPermission,
                () -> onAmbitionPermissionWithLogin(loginIdType));
    }

    public void requestBullBearPermission(LoginIdType loginIdType) {
        VipCourseDispatcher.dispatchVipStatusWithOther("bssignal", this::onBullBearPermission,
                () -> onBullBearPermissionWithLogin(loginIdType));
    }

    public void requestFiveColorsPermission(LoginIdType loginIdType) {
        VipCourseDispatcher.dispatchVipStatusWithOther("be03ee1a70d24071917a591d534bc5d9", this::onFiveColorsPermission,
                () -> onFiveColorsPermissionWithLogin(loginIdType));
    }

    public void requestMainJettonPermission(LoginIdType loginIdType) {
        VipCourseDispatcher.dispatchVipStatusWithOther("e6d2b5bf11334e96a172589a5f3f89ad", this::onMainJettonPermission,
                () -> onMainJettonPermissionWithLogin(loginIdType));
    }

    public void requestRainbowPermission(LoginIdType loginIdType) {
        VipCourseDispatcher.dispatchVipStatusWithOther("4a8df001fa9443f4a267905d3d0a8535", this::onRainbowPermission,
                () -> onRainbowPermissionWithLogin(loginIdType));
    }

    public void requestRirPermission(LoginIdType loginIdType) {
        VipCourseDispatcher.dispatchVipStatusWithOther("e01f6b3c926443cc91fdf818aa1a5d12", this::onRirPermission,
                () -> onRirPermissionWithLogin(loginIdType));
    }

    public void requestTjqPermission(LoginIdType loginIdType) {
        VipCourseDispatcher.dispatchVipStatusWithOther("a5e5b31f085d4c1b9de0126ed18a4ba5", this::onTjqPermission,
                () -> onTjqPermissionWithLogin(loginIdType));
    }

    public void requestTrendHongtuPermission(LoginIdType loginIdType) {
        VipCourseDispatcher.dispatchVipStatusWithOther("ad1021703ea346d8babb7bf1cf7f1826", this::onTrendHongtuPermission,
                () -> onTrendHongtuPermissionWithLogin(loginIdType));
    }

    public void requestUpSpacePermission(LoginIdType loginIdType) {
        VipCourseDispatcher.dispatchVipStatusWithOther("d4652273ba1348e28ba446ed75276d68", this::onUpSpacePermission,
                () -> onUpSpacePermissionWithLogin(loginIdType));
    }

    public void requestTrendStrengthPermission(LoginIdType loginIdType) {
        VipCourseDispatcher.dispatchVipStatusWithOther("trendstrength", this::onTrendStrengthPermission,
                () -> onTrendStrengthPermissionWithLogin(loginIdType));
    }

    /**
     * Dereferences chartFragment, so it relies on the chart having been set up. The avg line type
     * is reported as "fenshi_picture" and every other line type as "Kxian_picture".
     */
    @Override
    public void onTouchStart() {
        new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("longpress_obtain_cursor_verticalpage")
                .withParam("longpress_picture_type",
                        chartFragment.getLineType() == LineType.avg ? "fenshi_picture" : "Kxian_picture")
                .track();
    }

    @Override
    public void onSearchClick() {
        // The search screen is started from the activity and only while one is attached.
        if (getActivity() != null) {
            Intent intent = SearchActivity.createIntentWithEntrance(getActivity(), true);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onCloseClick() {
        handleBack();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean handleBack() {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return true;
        }

        return super.handleBack();
    }

    @Override
    public void onRzClick() {
        // The four title bar clicks below each delegate to a QuoteTitleBarKt helper that receives
        // this fragment.
        QuoteTitleBarKt.onShow(this);
    }

    @Override
    public void onCfdLevelClick() {
        QuoteTitleBarKt.onAttach(this);
    }

    @Override
    public void onMortgageClick() {
        QuoteTitleBarKt.onHide(this);
    }

    @Override
    public void onShortClick() {
        QuoteTitleBarKt.onDetach(this);
    }


    /**
     * The status is "1" when QuoteLevelUtil reports Level2 quotation access and "0" otherwise.
     */
    protected void trackLevel2Unlock(String source) {
        EventTrackKt.track("click_jiesuo_level2",
                new Pair<String, String>("source", source),
                new Pair<String, String>("status", QuoteLevelUtil.hasLevel2Quotation() ? "1" : "0"));
    }


    /**
     * Called from the chart's getFqType callback, so it fires on every read of the adjustment
     * type. The states value records whether the activity is in landscape.
     */
    private void trackQuotationMode(String status) {
        if (getActivity() == null) return;
        String states = DisplayUtil.isLandscape(getActivity()) ? "full_screen" : "vertical_screen";
        EventTrackKt.track("switch_hangqing_mode",
                new Pair<String, String>("type", status),
                new Pair<String, String>("states", states));
    }

    /**
     * Sets the chart height to the screen height minus 54 dp. Example: a 2000 px screen at density
     * 3 gives 54 dp as 162 px, so the height becomes 1838.
     */
    public void adjustChartHeight() {
        if (getContext() != null && chartView != null) {
            chartView.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(getContext())
                    - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54.0F,
                    getResources().getDisplayMetrics()));
        }
    }

    /**
     * When the requested orientation is not portrait, portrait is requested first and the login
     * screen starts 300 ms later, after the rotation request. In portrait, login starts at once.
     */
    protected void ensurePortraitAndLogin() {
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity()
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            new Handler().postDelayed(this::promptLoginForOther, 300L);
        } else {
            promptLoginForOther();
        }
    }

    private void promptLoginForOther() {
        // "other" is passed to the login helper as the start source.
        FreeLoginHelper.getInstance().startLoginFrom(getActivity(), "other");
    }

    /**
     * Without arguments the method returns at once, and stock and locationType keep their values
     * even when saved state holds a stock. Saved state takes priority over the arguments for the
     * stock, while locationType always comes from the arguments.
     */
    private void restoreStockArguments(Bundle bundle) {
        if (getArguments() == null) {
            return;
        }
        String stockKey = "key_stock_data";
        if (bundle != null) {
            stock = bundle.getParcelable(stockKey);
        }
        if (stock == null) {
            stock = getArguments().getParcelable(stockKey);
        }
        locationType = LocationType.fromValue(getArguments().getString("key_location_type"));
    }

    /**
     * Position 1 requests landscape and any other position requests portrait. The method always
     * returns true, so every position stays selectable.
     */
    @Override
    public boolean isSelectable(int position) {
        int orientation = position == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(orientation);
        }
        return true;
    }

    /**
     * Branches on the orientation the activity requested, not on newConfig. In portrait the side
     * containers come back and the chart returns to its dimen height; the bottom container is
     * shown only for stocks that are not Ahz sector stocks. In landscape all three containers are
     * hidden and the chart takes the screen height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getActivity() != null) {
            int requestedOrientation = getActivity().getRequestedOrientation();
            Logger.infoWithTag("BaseQuotationFragment",
                    "----onConfigurationChanged: "
                            + requestedOrientation);
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                otherContainer.setVisibility(View.VISIBLE);
                pankouContainer.setVisibility(View.VISIBLE);
                if (!AhzSectorUtils.isAhzSectorStock( stock)) {
                    bottomContainerView.setVisibility(View.VISIBLE);
                }

                chartView.getLayoutParams().height =
                        getResources().getDimensionPixelSize(R.dimen.quote_chart_height);
            } else {
                otherContainer.setVisibility(View.GONE);
                pankouContainer.setVisibility(View.GONE);
                bottomContainerView.setVisibility(View.GONE);
                adjustChartHeight();
            }

        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_base_quotation;
    }

    /**
     * The order matters: views are bound before anything touches titleBar, quotationMode is read
     * before the chart is created, and the stock is restored before setupChartFragment
     * dereferences it. The EventBus registration here is undone in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.soltetec.newstar.module.quote.detail.BaseFdzqQuotationFragment", container);
        View contentView = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        quotationMode = QuoteLevelUtil.getQuoteLevel();
        restoreStockArguments(savedInstanceState);
        setupChartFragment();
        titleBar.setQuoteTitleBarListener(this);
        refreshTitleBar();
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.soltetec.newstar.module.quote.detail.BaseFdzqQuotationFragment");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // The pending refresh is removed so it cannot run against views that unbind below.
        // Removing "kline_fq" makes the next screen start from the default adjustment type.
        super.onDestroyView();
        handler.removeCallbacks(refreshRunnable);
        refreshPending = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
        KvStore.remove2("fq_call_auction_file", "kline_fq");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
        // Snapshots the MA setting, which refreshMaSetting compares on the next resume. This
        // covers edits made in MaSettingActivity while the fragment was paused.
        if (MaUtilsKt.isMaSupported(stock)) {
            maSetting = MaUtilsKt.loadMaSetting();
        }

        cancelSocketSubscription();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.soltetec.newstar.module.quote.detail.BaseFdzqQuotationFragment");
        // The socket subscription and the MA check run on every resume. The Level2 check and the
        // permission requests run only on the first resume.
        super.onResume();
        refreshSocketSubscription();

        refreshMaSetting();

        if (firstResume) {

            // Every request passes a null login type, so switchIndexAfterLogin does nothing for
            // these calls and only the chart's permission state is refreshed.
            checkLevel2Permissions();

            requestBullBearPermission(null);

            requestFiveColorsPermission(null);

            requestTrendStrengthPermission(null);

            requestTjqPermission(null);

            requestAmbitionPermission(null);

            requestMainJettonPermission(null);

            requestUpSpacePermission(null);

            requestRirPermission(null);

            requestTrendHongtuPermission(null);
            firstResume = false;
        }

        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.soltetec.newstar.module.quote.detail.BaseFdzqQuotationFragment");
    }

    /**
     * For each active Level2 course, the first ongoing equity with that course number adds its
     * expire time through Math.max, with a null time counted as 0. Example: a start value of 0, a
     * base course expiring at 100 and a high course at 200 give 200. Only the high-level course
     * triggers a quotation switch.
     */
    protected void checkLevel2Permissions() {
        EquitiesBean equitiesBean = PermissionManager.getLazyInstance().getEquities();
        if (equitiesBean != null && equitiesBean.getOngoing() != null) {
            if (ChartPermissionChecker.isPermissionActive("level2basequotation")) {
                for (EquityBean ongoing : equitiesBean.getOngoing()) {
                    if ("level2basequotation".equals(ongoing.getCourseNo())) {
                        levelExpireTime = Math.max(levelExpireTime,
                                ongoing.getExpireTime() == null ?
                                        0L : ongoing.getExpireTime());
                        break;
                    }
                }
            }

            if (ChartPermissionChecker.isPermissionActive("level2highquotation")) {
                for (EquityBean ongoing : equitiesBean.getOngoing()) {
                    if ("level2highquotation".equals(ongoing.getCourseNo())) {
                        levelExpireTime =
                                Math.max(levelExpireTime, ongoing.getExpireTime() != null ?
                                        ongoing.getExpireTime() : 0L);

                        String newQuoteMode = QuoteLevelUtil.getQuoteLevel();
                        applyQuotationSwitch(newQuoteMode);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Acts only on Shenzhen stocks and only when the new level differs from quotationMode. The
     * chart is switched first, then the subclass hook runs.
     */
    private void applyQuotationSwitch(String newQuoteMode) {
        if (stock != null && LevelStockKt.isShenzhenStock(stock)) {
            if (!quotationMode.equals(newQuoteMode)) {
                chartFragment.setIndividualType(newQuoteMode);
                onQuotationChanged();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.soltetec.newstar.module.quote.detail.BaseFdzqQuotationFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.soltetec.newstar.module.quote.detail.BaseFdzqQuotationFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key that restoreStockArguments reads first, so a recreated fragment shows
        // the latest stock instead of the one in its arguments.
        outState.putParcelable("key_stock_data", stock);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs on the main thread. Same-market events that are not of type 7 replace the stock, keep
     * the old name when the new one is empty, queue a refresh and push the new pre-close to the
     * chart. Type 7 events for the same market enable the chart crosshair only when the status is
     * 7; a status of 0 leaves it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockEvent(StockItem stockItem) {
        if (StockConverter.isSameMarketNotType7(stockItem, stock)) {
            if (TextUtils.isEmpty(stockItem.stock.name)) {
                stockItem.stock.name = stock.name;
            }
            stock = stockItem.stock;
            refreshIfStockSet();
            Stock newStock = stockItem.stock;
            if (newStock != null) {
                Stock.Statistics statistics = newStock.statistics;
                if (statistics != null && chartFragment != null) {
                    categoryInfo.preClose = (float) statistics.preClosePrice;
                    chartFragment.updatePreClose(statistics);
                }
            }

        }

        // This check runs after the first branch, so it compares against the stock that branch may
        // just have replaced.
        if (stockItem != null && stockItem.index == 7 && StockConverter.isSameMarket(stockItem, stock)) {
            Stock newStock = stockItem.stock;
            if (newStock != null && newStock.status != 0 && chartFragment != null) {
                if (categoryInfo != null
                        && ChartFormatter.parseQuotationType(categoryInfo.id) == QuotationType.INDIVIDUAL) {
                    chartFragment.setCrosshairEnabled(stockItem.stock.status == 7);
                }
            }
        }
    }

    protected void openMainAndFinish(int index) {
        // Opens the main screen at the given tab, posts CourseTypeMarkerA for subscribers and then
        // finishes the hosting activity.
        MainActivity.start(requireActivity(), index);
        EventBus.getDefault().post(new CourseTypeMarkerA());
        requireActivity().finish();
    }

    /**
     * Every switch is reported to QuoteIndexTracker. "switch_qrqs_detail" is sent only for
     * switches to WIN after the first call. Example: the first call, targeting WIN, skips that
     * event but still sends "enter_qrqs_directions_all".
     */
    @Override
    public void onLineTypeChanged(LineType lineType, String fromLineName, String toLineName) {
        if ("WIN".equals(toLineName) && !firstSwitch) {
            String status = ChartPermissionChecker.isPermissionActive("trendstrength") ? "1" : "0";
            Pair<String, String> source = new Pair<>("source", "qrqs_detail");
            Pair<String, String> state = new Pair<>("status", status);
            EventTrackKt.track("switch_qrqs_detail", source, state);
        }
        QuoteIndexTracker.trackSwitchIndex(lineType, fromLineName, toLineName);
        firstSwitch = false;
        if ("FIVE_COLOR".equals(toLineName)) {
            FinderPointManager.getInstance().trackEvent("enter_wslz_directions_all", new HashMap<>());
        } else if ("AMBITION".equals(toLineName)) {
            FinderPointManager.getInstance().trackEvent("enter_zlnx_directions_all", new HashMap<>());
        } else if ("WIN".equals(toLineName)) {
            FinderPointManager.getInstance().trackEvent("enter_qrqs_directions_all", new HashMap<>());
        }
    }
}
