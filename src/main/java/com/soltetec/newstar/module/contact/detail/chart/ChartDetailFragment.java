/*
 * Drives the detail screen for one contract: the contract id passed through newInstance is
 * resolved to an Instrument, and that Instrument feeds the title bar, a child chart fragment, a
 * price panel and a bottom action panel. onCreateView builds the title bar, and onViewCreated then
 * adds the chart, the price panel for the current orientation and the bottom panel, in that order.
 * The presenter pushes quotes, statistics, periods and series into the view callbacks, which route
 * them to the current price panel, the title bar or the chart fragment. A global layout listener
 * resizes the chart container to the space the other panels leave. Orientation changes rebuild the
 * price panel and switch the portrait-only views on or off.
 */
package com.soltetec.newstar.module.contact.detail.chart;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nortevio.chart.ChartFragment;
import com.nortevio.chart.data.Category;
import com.nortevio.chart.data.CategoryProvider;
import com.nortevio.chart.gesture.ActionListener;
import com.nortevio.chart.gesture.IndicatorCollectionListener;
import com.nortevio.chart.gesture.IndicatorSettingListener;
import com.nortevio.chart.model.CacheKey;
import com.nortevio.chart.model.ChartSeries;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.PriceSnapshot;
import com.nortevio.chart.model.QuoteInfo;
import com.nortevio.chart.widget.indexSetting.AddOrSubtractButtonLayout;
import com.nortevio.domain.DomainUtil;
import com.nortevio.logutil.Logger;
import com.nortevio.mvp.frameworks.LazyFragment;
import com.nortevio.support.core.ui.ViewHelper;
import com.nortevio.support.core.utils.DensityUtil;
import com.lorneza.data.Stock;
import com.quarinex.Contract.InstrumentStaticData;
import com.quarinex.Contract.data.ContractDao;
import com.quarinex.Contract.data.ContractUtil;
import com.quarinex.Contract.model.Instrument;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.event2.Flag;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.contact.ChartMasterTabEvent;
import com.soltetec.newstar.module.contact.detail.event.FullScreenEvent;
import com.soltetec.newstar.module.contact.quotation.AverageDataEvent;
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager;
import com.soltetec.newstar.module.webview.WebViewIntentHelper;
import com.soltetec.newstar.support.utils.ToastUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.ggt.domain.config.PageType;
import com.sina.ggt.sensorsdata.SensorsDataHelper;

import app.quote.data.QuoteCache;
import app.quote.data.QuoteStatistics;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import quote.DynaOuterClass;

@NBSInstrumented
public class ChartDetailFragment extends LazyFragment<ChartDetailPresenter> implements ChartView2, IndicatorSettingListener, ChartPriceAdapter.ChartPriceListener, IndicatorCollectionListener, ViewPager.OnPageChangeListener, ActionListener {
    /**
     * The instance hash code is appended to the class name, so log lines from separate instances
     * of this fragment can be told apart.
     */
    private final String logTag = getClass().getName() + hashCode();
    private ViewGroup rootView;
    /**
     * Kept so that registerLayoutListener can remove the previous listener before adding a new
     * one, which leaves at most one listener on the root view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * When false, setDynaData fills a null quote from QuoteCache and skips the title update if the
     * cache has none either; when true, the quote is passed on as given.
     */
    boolean needDynaRefresh = true;

    private ChartTitleView titleView;
    private ViewGroup portraitPriceContainer;
    private ViewGroup landscapePriceContainer;
    /**
     * One adapter per orientation, each created only the first time its ViewStub is inflated.
     */
    private ChartPankouPriceAdapter portraitPricePanel;
    private ChartPriceAdapter landscapePricePanel;
    /**
     * Points at whichever of the two panels matches the current orientation, and stays null until
     * setupPricePanel first runs. ChartPankouPriceAdapter must be assignable to ChartPriceAdapter
     * for the portrait panel to be stored here.
     */
    private ChartPriceAdapter currentPricePanel;
    protected Instrument contractInfo;
    private Stock stock;
    private int selectedTab;
    private View tradeBar;

    private TextView removeOptionalView;
    private TextView addOptionalView;
    private FrameLayout avgContainer;
    private ChartFragment chartFragment;

    /**
     * Starts as avg and is replaced by whatever type onIndicatorRemoved reports.
     */
    private LineType2 lineType = LineType2.avg;
    private ViewGroup bottomPanel;

    /**
     * Set by showDyna from the first quote whose volume is non-zero; while the incoming volumes
     * are zero it stays at 0 and keeps being retried.
     */
    private long firstVolume;
    /**
     * Read from the host activity's intent in initContract and defaults to false.
     */
    private boolean gotoLoginTrade;

    @Subscribe
    public void onLoginEvent(Flag event) {
    }

    @Subscribe
    public void onAverageData(AverageDataEvent event) {
        if (event != null) {
        }
    }

    /**
     * Runs on the UI thread, because showIndicator posts it there.
     */
    private void applyCategoryData(PriceSnapshot data) {
        chartFragment.updateOrderDepth(data);
    }

    /**
     * The file list passes through ChartDetailListFunction and is then flattened. Entries are
     * de-duplicated by toKey(), sorted by symbol in descending order, and cut to the first 20
     * before being collected. For example, 25 distinct keys leave the 20 with the largest symbols.
     * The last observeOn decides the thread, so onSuccess runs on the main thread and hands the
     * list and the average to the chart.
     */
    private void showAverageList(List<CacheKey> files, double average) {
        Observable.just(files).map(new ChartDetailListFunction(this))
                .flatMap(cacheKeys -> Observable.fromIterable(cacheKeys))
                .distinct(cacheKey -> cacheKey.toKey())
                .sorted((o1, o2) -> o2.symbol.compareTo(o1.symbol))
                .take(20).toList().observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<CacheKey>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(final List<CacheKey> cacheKeys) {
                chartFragment.updateTicks(cacheKeys, average);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public static ChartDetailFragment newInstance(String instrumentID) {
        ChartDetailFragment fragment = new ChartDetailFragment();
        Bundle bundle = new Bundle();
        // initContract reads the id back from the arguments under this same key.
        bundle.putString("bundle_instrument_id", instrumentID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Null-guarded because chartFragment is only created in onViewCreated, and visibility
     * callbacks can arrive before or after the view exists.
     */
    private void pauseChart() {
        if (chartFragment != null) {
            chartFragment.pauseFetch();
        }
    }

    private void resumeChart() {
        if (chartFragment != null) {
            chartFragment.startFetch();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onIndicatorRenamed(LineType2 type, String cid) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The chosen position is what onSaveInstanceState writes under "state_selected_tab". The enter
     * and exit calls bracket the handler for instrumentation.
     */
    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        selectedTab = position;
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onIndicatorSelected(LineType2 type) {
    }

    @Override
    public void onIndicatorAdded(LineType2 type) {
        // Adding an indicator forces the activity back to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onIndicatorValueChanged(LineType2 type, String value) {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onButtonAction(AddOrSubtractButtonLayout.ChangeAction action) {

    }

    /**
     * Requires arguments carrying "bundle_instrument_id", and that id must resolve to a known
     * contract because the result is dereferenced right away. Builds the Stock that the
     * optional-list code keys on: market and exchange both take the contract's market id, symbol
     * takes the instrument id, and ei is empty.
     */
    private void initContract() {
        Intent intent = getActivity().getIntent();

        String contractId = getArguments().getString("bundle_instrument_id");
        contractInfo = ContractDao.getInstance().getContractById(contractId);
        gotoLoginTrade = intent.getBooleanExtra("intent_goto_login_trade", false);

        stock = new Stock();
        stock.name = contractInfo.getInstrumentName();
        stock.market = contractInfo.getMarketId();
        stock.symbol = contractInfo.getInstrumentID();
        stock.exchange = contractInfo.getMarketId();
        stock.ei = "";
    }

    /**
     * Called from onViewCreated and onConfigurationChanged. Removing the old listener first keeps
     * listeners from piling up, so adjustChartHeight runs once per layout pass.
     */
    private void registerLayoutListener() {
        if (rootView == null) {
            return;
        }
        if (layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustChartHeight();
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * A ViewStub can be inflated only once, so each orientation's container is inflated only while
     * its field is still null. That field is cleared again in onDestroyView so a new view inflates
     * its own stubs. After that, the panel for the current orientation is shown, the other is
     * hidden if it exists, and currentPricePanel is switched. Cached statistics, the contract and
     * this listener are then pushed into the panel.
     */
    private void setupPricePanel(View rootView) {
        boolean isPortrait = isPortrait();

        if (isPortrait && portraitPriceContainer == null) {
            portraitPriceContainer = (ViewGroup) ((ViewStub) ViewHelper.findView(rootView, R.id.vs_quote_price_container)).inflate();
            portraitPricePanel = new ChartPankouPriceAdapter(getActivity(), portraitPriceContainer);
        } else if (!isPortrait && landscapePriceContainer == null) {
            landscapePriceContainer = (ViewGroup) ((ViewStub) ViewHelper.findView(rootView, R.id.vs_quote_price_container_land)).inflate();
            landscapePricePanel = new ChartPriceAdapter(getActivity(), landscapePriceContainer);
        }
        if (isPortrait) {
            portraitPriceContainer.setVisibility(View.VISIBLE);
            if (landscapePriceContainer != null) {
                landscapePriceContainer.setVisibility(View.GONE);
            }
            currentPricePanel = portraitPricePanel;
        } else {
            landscapePriceContainer.setVisibility(View.VISIBLE);
            if (portraitPriceContainer != null) {
                portraitPriceContainer.setVisibility(View.GONE);
            }
            currentPricePanel = landscapePricePanel;
        }

        // Uses whatever statistics QuoteCache holds for this market and instrument; fresher values
        // arrive later through showStatistics.
        QuoteStatistics statistics = QuoteCache.getStatistics(contractInfo.getMarketId(), contractInfo.getInstrumentID());
        currentPricePanel.setStatistics(statistics);

        currentPricePanel.setContract(contractInfo);
        currentPricePanel.setListener(this);
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The two optional buttons are looked up by ids from the com.soltetec.uranus resources, not from
     * this module's R.
     */
    private void bindOptionalButtons(View rootView) {
        addOptionalView = rootView.findViewById(com.soltetec.uranus.R.id.tv_add_optional);
        removeOptionalView = rootView.findViewById(com.soltetec.uranus.R.id.tv_remove_optional);
        // The whole ll_quote_choose row toggles the optional list, and the tap is then reported to
        // click tracking.
        rootView.findViewById(R.id.ll_quote_choose).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onQuoteChooseClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void updateBottomPanelVisibility() {
        // Does nothing until initBottomPanel has inflated the panel; otherwise the panel is
        // visible only in portrait.
        if (bottomPanel == null) {
            return;
        }

        if (isPortrait()) {
            bottomPanel.setVisibility(View.VISIBLE);
        } else {
            bottomPanel.setVisibility(View.GONE);
        }
    }

    private void updateTradeBarVisibility() {
        // No-op while tradeBar is null; otherwise the bar is visible only in portrait.
        if (tradeBar == null) {
            return;
        }

        if (isPortrait()) {
            tradeBar.setVisibility(View.VISIBLE);
        } else {
            tradeBar.setVisibility(View.GONE);
        }
    }

    private void updateTitleVisibility() {
        // titleView is dereferenced without a check, so this relies on initTitleBar having run in
        // onCreateView.
        if (isPortrait()) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void showMessage(final String text) {
    }

    @Override
    public void onIndicatorParamChanged(LineType2 type, String value) {
        showMessage(value);
    }

    @Override
    public void onDetailToggled(boolean visible) {
        showMessage(getString(R.string.handicap));
    }

    @Override
    public void onIndicatorDeleted(LineType2 type) {
        showMessage(getString(R.string.landscape));
        // Deleting an indicator switches the activity to landscape.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onIndicatorRemoved(LineType2 type) {
        lineType = type;
    }

    @Override
    public void onPortraitClick() {
        // Forces portrait orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fills contractInfo and stock, which createPresenter and the view setup read.
        initContract();
    }

    protected void onFinish() {
        getActivity().finish();
    }

    @Override
    public ChartDetailPresenter createPresenter() {
        // The presenter receives contractInfo as it is at this moment, so initContract must
        // already have set it.
        ChartDetailPresenter presenter = new ChartDetailPresenter(this, contractInfo);
        Logger.debugWithTag(logTag, String.format("===createPresenter, presenter:%s", presenter.logTag));
        return presenter;
    }

    /**
     * 根据剩余空间动态调整chart高度
     */
    private void adjustChartHeight() {
        // Returns before the first layout, when the root height is still 0, and before any price
        // panel exists.
        if (rootView.getHeight() == 0 || currentPricePanel == null) {
            return;
        }

        // Skips resizing while the fragment is hidden or has no view, since measured sizes are not
        // meaningful then.
        if (!isVisible() || isHidden() || getView() == null) {
            return;
        }

        int height;
        // In portrait the chart gets the content height minus the title, the price panel, the
        // bottom panel and a 6dp margin. For example, content 1800, title 120, price 300 and
        // bottom 150 at density 3 (6dp = 18px) give 1212px. bottomPanel is dereferenced here,
        // which is safe only because onViewCreated inflates it before registering the listener.
        if (isPortrait()) {
            View contentView = getView();
            int titleHeight = titleView.getMeasuredHeight();
            int priceHeight = portraitPriceContainer.getMeasuredHeight();
            int tradeHeight = bottomPanel.getMeasuredHeight();
            height = contentView.getMeasuredHeight() - titleHeight - priceHeight - tradeHeight;
            height = height - DensityUtil.dp2px(getContext(), 6);
        } else {
            // Landscape hides the title and bottom panel, so only the landscape price panel and
            // the 6dp margin are subtracted.
            View contentView = getView();
            int landscapeHeight = landscapePriceContainer.getMeasuredHeight();
            height = contentView.getMeasuredHeight() - landscapeHeight;
            height = height - DensityUtil.dp2px(getContext(), 6);
        }

        ViewGroup.LayoutParams params = avgContainer.getLayoutParams();
        // setLayoutParams triggers another layout, and that layout fires this listener again.
        // Ignoring changes of 2px or less, as well as non-positive heights, ends that loop.
        if (height <= 0 || Math.abs(height - params.height) <= 2) {
            return;
        }

        params.height = height;
        avgContainer.setLayoutParams(params);
    }

    private void toggleOptional() {
        toggleOptionalStock();

    }

    /**
     * 添加或移除自选
     */
    public void toggleOptionalStock() {
        // Membership is checked by the lowercased market code. Removing shows a toast and sends a
        // "NativeAppClick" event with fixed parameters. Adding first checks canAddStock; when
        // full, a failure toast is shown and the method returns before the buttons are refreshed.
        // A successful add both stores and tracks the stock.
        if (OptionalStockManager.isOptionalCode(stock.getMarketCode().toLowerCase())) {
            OptionalStockManager.removeStock(stock);
            ToastUtils2.showToast(getContext().getResources().getString(R.string.text_removed));
            new SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("delete_stock")
                    .withParam("type", "huangjin")
                    .withParam("source", "stockpage")
                    .track();
        } else {
            if (!OptionalStockManager.canAddStock()) {
                ToastUtils2.showToast(NBApplication.getInstance2().getResources().getString(R.string.add_stock_failed));
                return;
            }
            OptionalStockManager.addStockAndTrack(stock, "stockpage", "huangjin");
            ToastUtils2.showToast(getContext().getResources().getString(R.string.text_added));
        }
        updateOptionalButtons();
    }

    private void updateOptionalButtons() {
        // Both views exist only after the bottom panel was inflated and bound, so this is a no-op
        // before that.
        if (removeOptionalView == null || addOptionalView == null) {
            return;
        }

        String marketCode = stock.getMarketCode().toLowerCase();
        // Exactly one of the two buttons is shown. INVISIBLE rather than GONE keeps the hidden
        // one's space, so the row does not shift when the stock is toggled.
        if (OptionalStockManager.isOptionalCode(marketCode)) {
            removeOptionalView.setVisibility(View.VISIBLE);
            addOptionalView.setVisibility(View.INVISIBLE);
        } else {
            removeOptionalView.setVisibility(View.INVISIBLE);
            addOptionalView.setVisibility(View.VISIBLE);
        }

    }

    private void bindQuickTrade(View rootView) {
        // Not every bottom panel layout contains ll_quick_trade, so a missing view skips the whole
        // binding.
        if (rootView.findViewById(R.id.ll_quick_trade) ==null){
            return;
        }
        // Visibility follows ContractUtil.isQuickTradeEnabled, but the click listener below is
        // attached either way.
        if (ContractUtil.isQuickTradeEnabled(contractInfo)) {
            rootView.findViewById(R.id.ll_quick_trade).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.ll_quick_trade).setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.ll_quick_trade).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onQuickTradeClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initTitleBar(View rootView) {
        // Also looks up the chart container here, because adjustChartHeight and initChart rely on
        // it.
        avgContainer = (FrameLayout) ViewHelper.findView(rootView, R.id.fl_avg_container);

        titleView = rootView.findViewById(R.id.chart_title_bar);
        // contractInfo must be loaded before onCreateView, since its static data is read here.
        titleView.setStaticData(contractInfo.getStaticData());
        titleView.setTitleClickListener(new ChartTitleView.TitleClickListener() {
            @Override
            public void onBackClick() {
                getActivity().finish();
            }

            @Override
            public void onInfoClick() {
                // The info page URL is built by formatting the page template from DomainUtil with
                // the instrument's code, and it opens in a titled web view with a fixed title.
                startActivity(WebViewIntentHelper.titledWebIntent(getContext(), String.format(DomainUtil.getPageUrl(PageType.CHART_DETAIL_F10),
                        InstrumentStaticData.codeForInstrument(contractInfo.getInstrumentID())), "\u5408\u7ea6\u5c5e\u6027"));
            }
        });
    }

    private void initBottomPanel() {
        if (bottomPanel == null) {
            // Supported exchanges get the full bottom panel stub; every other market gets the
            // single-variant stub.
            int contentId = ContractUtil.isSupportedExchange(contractInfo.getMarketId()) ?
                    R.id.vs_chart_bottom_panel : R.id.vs_chart_bottom_panel_single;
            // Uses getView(), so this works only after onCreateView has returned. The null check
            // keeps the stub from being inflated twice for the same view.
            bottomPanel = (ViewGroup) ((ViewStub) ViewHelper.findView(getView(), contentId)).inflate();
            bindQuickTrade(bottomPanel);
            bindOptionalButtons(bottomPanel);
        }
    }

    private void initChart(Bundle saveInstanceState) {
        String categoryId = contractInfo.getMarketId();
        String symbolCode = contractInfo.getInstrumentID();

        // On a fresh start the chart is created with the market id as category name and the
        // instrument id as category type, then placed in the container under a tag. On restore,
        // the fragment manager has already re-created that child, so it is looked up by tag
        // instead of adding a duplicate. The commit is asynchronous, but the reference is usable
        // immediately.
        if (saveInstanceState == null) {
            chartFragment = (ChartFragment) new ChartFragment.FragmentBuilder()
                    .categoryName(categoryId)
                    .categoryType(symbolCode)
                    .build();
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_avg_container, chartFragment, "avg_chart_fragment")
                    .commit();
        } else {
            chartFragment = (ChartFragment) getChildFragmentManager().findFragmentByTag("avg_chart_fragment");
        }
        // Listeners are not carried through state restore, so they are re-attached on both paths.
        chartFragment.setIndicatorSettingListener(this);
        chartFragment.setIndicatorCollectionListener(this);
        chartFragment.setActionListener(this);
        // Extra chart info is shown only for supported exchanges.
        chartFragment.setExtInfoVisible(ContractUtil.isSupportedExchange(contractInfo.getMarketId()));
    }

    private void reloadData() {
    }

    private void onQuoteChooseClick(View rootView) {
        toggleOptional();
    }

    private void onQuickTradeClick(View rootView) {
        reloadData();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.soltetec.newstar.module.contact.detail.chart.ChartDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.soltetec.newstar.module.contact.detail.chart.ChartDetailFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here. The chart is set up first, then the price panel, then the bottom
        // panel. The layout listener is registered only once every panel adjustChartHeight
        // measures exists, and the optional buttons are refreshed last because initBottomPanel
        // binds them.
        super.onViewCreated(view, savedInstanceState);
        initChart(savedInstanceState);
        setupPricePanel(getView());
        initBottomPanel();
        updateTitleVisibility();
        registerLayoutListener();
        updateOptionalButtons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 4 triggers reloadData.
            case 4:
                reloadData();
                break;
        }
    }

    private void refreshDyna() {
        // Takes the latest quote from QuoteCache instead of waiting for the presenter, so a
        // freshly switched or re-shown panel is not left empty. currentPricePanel must already be
        // set.
        DynaOuterClass.Dyna dynaData = QuoteCache.getDyna(contractInfo.getMarketId(), contractInfo.getInstrumentID());
        currentPricePanel.updateDyna(dynaData);
    }

    @Override
    public void showDyna(DynaOuterClass.Dyna dynaData) {
        // The quote goes to the price panel in both orientations, but to the title bar only in
        // portrait (see setDynaData).
        currentPricePanel.updateDyna(dynaData);
        setDynaData(dynaData);
        long volume = dynaData.getVolume();
        if (firstVolume == 0) {
            firstVolume = volume;
        }
    }

    private void setDynaData(DynaOuterClass.Dyna dynaData) {
        // The title bar is hidden in landscape, so it is not updated there.
        if (!isPortrait()) {
            return;
        }
        if (!needDynaRefresh) {
            if (dynaData == null) {
                dynaData = QuoteCache.getDyna(contractInfo.getMarketId(), contractInfo.getInstrumentID());
            }
            if (dynaData == null) {
                return;
            }
        }

        titleView.setDynaData(dynaData);
    }

    @Override
    public void showStatistics(QuoteStatistics statistics) {
        // Null-guarded because statistics can arrive before the view and price panel are set up.
        if (currentPricePanel != null) {
            currentPricePanel.setStatistics(statistics);
        }
    }

    @Override
    public void showNoData() {
        // Treated as a trade-date change: the category id is logged, the chart is told to reset,
        // and the price panel re-applies the contract and refreshes from its statistics.
        Category category = CategoryProvider.getCategory(contractInfo.getMarketId(), contractInfo.getInstrumentID());
        Logger.debugWithTag(logTag, String.format("===onTradeDateChanged, categoryId:%s", category.getCategoryId()));

        if (chartFragment != null) {
            chartFragment.onTradeDateChanged();
        }

        currentPricePanel.setContract(contractInfo);
        currentPricePanel.refreshOnStatisticsChanged();
    }


    /**
     * Appends the chart's tick list to the given list in place and returns that same list. Any
     * throwable from addTradeData is rethrown unchanged rather than wrapped.
     */
    public List appendTradeData(List data) {
        try {
            addTradeData(data);
            return data;
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw keyword only tells the compiler this path ends.
            throw sneakyThrow(e);
        }
    }

    // 不包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased at runtime,
        // so the original throwable escapes without a throws clause.
        throw (T) thrown;
    }

    /**
     * Mutates the list passed in; chartFragment must exist.
     */
    private List addTradeData(List data) throws Exception {
        data.addAll(chartFragment.getTickList());// 交易流水点加到分时中
        return data;
    }

    @Override
    public void showPeriod(int period) {
        if (currentPricePanel != null) {
            currentPricePanel.onLayoutChanged(period);
        }

        titleView.setStatus(getString(period));
    }

    @Override
    public void showChart(String lineId, String date, LineType2 type, ChartSeries chartSeries) {
        // Ignored once the chart or the activity is gone, which happens when data arrives after
        // the view is torn down.
        if (chartFragment == null || getActivity() == null) {
            return;
        }

        // no data
        if (chartSeries == null || chartSeries.points == null || chartSeries.points.isEmpty()) {
            return;
        }

        Logger.debug("----showQuoteData : lineType=" + type + ", data=" + chartSeries.points);
        // Only non-empty points reach the chart, keyed by line id, date and type.
        chartFragment.onDataPreloaded(lineId, date, type, chartSeries.points);
    }

    @Override
    public void showIndicator(PriceSnapshot data) {
        if (chartFragment == null) {
            return;
        }

        // The presenter may call from a background thread. runOnUiThread runs the task at once
        // when already on the UI thread and posts it otherwise.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyCategoryData(data);
            }
        });
    }

    @Override
    public void showSeries(List<CacheKey> files, double total) {
        if (chartFragment == null) {
            return;
        }

        // Same hand-off to the UI thread as showIndicator, because showAverageList subscribes on
        // the calling thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAverageList(files, total);
            }
        });
    }

    @Override
    public void onItemSelected(QuoteInfo i) {
        reloadData();
    }

    @Override
    public void onItemRemoved(QuoteInfo i) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each created view registers and
        // unregisters once.
        EventBus.getDefault().unregister(this);
        // Clearing these references makes the next view inflate its own stubs and bottom panel,
        // instead of reusing views from the destroyed hierarchy.
        portraitPriceContainer = null;
        landscapePriceContainer = null;
        bottomPanel = null;
        tradeBar = null;

        // The adapters survive, but they are detached from the old containers they were bound to.
        if (portraitPricePanel != null) {
            portraitPricePanel.detachContainer();
        }
        if (landscapePricePanel != null) {
            landscapePricePanel.detachContainer();
        }
        Logger.debugWithTag(logTag, "===onDestroyView");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posts true when the new orientation is landscape.
        EventBus.getDefault().post(new FullScreenEvent(!isPortrait()));
        chartFragment.refreshLayout(newConfig.orientation);
        // The new orientation's panel may be inflated here for the first time. Refreshing the
        // quote afterwards fills it from the cache.
        setupPricePanel(getView());
        initBottomPanel();

        refreshDyna();

        // Re-registered so the chart height is recomputed for the new layout.
        registerLayoutListener();

        // 横竖屏对应控件的显示隐藏
        updateTitleVisibility();
        updateBottomPanelVisibility();
        updateTradeBarVisibility();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.soltetec.newstar.module.contact.detail.chart.ChartDetailFragment", container);
        // Inflated without a parent, so the root's layout params from XML are ignored and the
        // container supplies its own.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_quote_detail, null);
        Logger.debugWithTag(logTag, "===onCreateView");

        // Registered per view and undone in onDestroyView.
        EventBus.getDefault().register(this);

        initTitleBar(rootView);

        ViewGroup viewGroup = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.soltetec.newstar.module.contact.detail.chart.ChartDetailFragment");
        return viewGroup;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Applies the orientation rule to the bottom panel the first time the page becomes visible
        // to the user.
        updateBottomPanelVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debugWithTag(logTag, String.format("===onHiddenChanged, hidden:%b, userVisibleHint:%b", hidden, getUserVisibleHint()));
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        Logger.debugWithTag(logTag, "===onPause===");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.soltetec.newstar.module.contact.detail.chart.ChartDetailFragment");
        super.onResume();
        Logger.debugWithTag(logTag, String.format("===onResume, instrumentId:%s", contractInfo.getInstrumentID()));
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.soltetec.newstar.module.contact.detail.chart.ChartDetailFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page index last set by onPageSelected.
        outState.putInt("state_selected_tab", selectedTab);
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // Stops the chart's fetching while the page is not visible to the user.
        pauseChart();
    }

    private float visibleOffset;

    @Override
    protected void onUserVisible() {
        Logger.debugWithTag(logTag, "===onUserVisible");
        // Resets the offset, pulls the cached quote, and restarts chart fetching.
        visibleOffset = 0;
        super.onUserVisible();
        refreshDyna();
        resumeChart();
        // Publishes this contract as current through a static field on ChartDetailActivity, so the
        // fragment that became visible most recently wins.
        if (contractInfo != null) {
            ChartDetailActivity.currentContractId = contractInfo.getInstrumentID();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debugWithTag(logTag, String.format("===onHiddenChanged, isVisibleToUser:%b", isVisibleToUser));
    }

    @Subscribe
    public void hideChartMasterTab(ChartMasterTabEvent event) {
    }
}
