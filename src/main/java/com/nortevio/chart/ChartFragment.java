/*
 * Shows a market chart in one of two modes picked by the lineType field: a time-share mode (price
 * line, volume, and an order-depth or tick-detail panel) or a candlestick mode (main chart plus a
 * sub-indicator chart). Each mode's views are inflated from a ViewStub the first time that mode is
 * needed, and the two containers are then toggled between visible and invisible rather than
 * removed. Data reaches the charts through renderChart: time-share types go to loadChartData,
 * which waits on refreshIfStale before calling refreshAvgData, and candlestick types go to
 * renderKlineData, which sizes the viewport by fetch mode and feeds candleAdapter and
 * mixedAdapter. Line-type tab changes pass through onIndicatorChanged, and indicator tab changes
 * pass through onItemChanged and onValueSelected into the adapters, ChartState and
 * IndexSettingStore. Gesture, viewport-edge and button events are forwarded to optional listener
 * fields, each checked for null before use.
 */
package com.nortevio.chart;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.nortevio.chart.data.CategoryProvider;
import com.nortevio.chart.gesture.ActionListener;
import com.nortevio.chart.gesture.GestureCallback;
import com.nortevio.chart.gesture.GestureStateListener;
import com.nortevio.chart.gesture.HighlightGestureListener;
import com.nortevio.chart.gesture.IndexItemListener;
import com.nortevio.chart.gesture.IndicatorChangeListener;
import com.nortevio.chart.gesture.IndicatorCollectionListener;
import com.nortevio.chart.gesture.IndicatorSettingListener;
import com.nortevio.chart.gesture.ViewportGestureListener;
import com.nortevio.chart.indicator.IndicatorFactory;
import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.model.CacheKey;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.FetchMode;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.PriceSnapshot;
import com.nortevio.chart.model.QuoteInfo;
import com.nortevio.chart.model.TimerAxis2;
import com.nortevio.chart.renderer.SignalRender;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.thread.WeakConsumer;
import com.nortevio.chart.util.ChartDataFactory;
import com.nortevio.chart.util.IndexSettingStore;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.AvgVolumeChartView;
import com.nortevio.chart.view.ChartLabelView;
import com.nortevio.chart.view.FiveOrderView;
import com.nortevio.chart.view.IndexChartView;
import com.nortevio.chart.view.KlineChartView;
import com.nortevio.chart.view.TickDetailView;
import com.nortevio.chart.view.adapter.CandleAdapter;
import com.nortevio.chart.view.adapter.MixedAdapter;
import com.nortevio.chart.view.adapter.TimeShareAdapter;
import com.nortevio.chart.view.adapter.VolumeAdapter;
import com.nortevio.chart.widget.indexSetting.AddOrSubtractButtonLayout;
import com.nortevio.chart.widget.indexSetting.IndexSettingListenerView;
import com.nortevio.chart.widget.indexSetting.IndexTabContainer;
import com.nortevio.chart.widget.indexSetting.IndexTabHost;
import com.nortevio.chart.widget.indexSetting.VerticalIndexTabContainer;
import com.nortevio.chart.widget.indexSetting.listener.SettingListener;
import com.nortevio.chart.widget.newLineType.LineTypeTabContainer;
import com.nortevio.logutil.Logger;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for viewport edges, drag and gesture state, line-type and indicator tab
 * changes, setting buttons and signal taps. Most of these callbacks only forward to
 * indicatorSettingListener, indicatorCollectionListener or actionListener, all of which may be
 * null.
 */
@Deprecated
@NBSInstrumented
public class ChartFragment extends BaseChartFragment implements
        ViewportGestureListener.ViewportEdgeListener,
        GestureCallback, GestureStateListener,
        IndicatorChangeListener, IndexItemListener,
        SettingListener, SignalRender.SignalListener {

    /**
     * Optional sink for many unrelated events: line-type selection, indicator changes, setting
     * buttons and signal or label taps. Every use is null-guarded.
     */
    private IndicatorSettingListener indicatorSettingListener;
    private IndicatorCollectionListener indicatorCollectionListener;
    private ActionListener actionListener;
    /**
     * Main indicator type read from saved state in restoreIndexState. prepareData uses it once,
     * only when ChartState has no main value, and then sets it to null.
     */
    private String horizontalIndexType;
    /**
     * Sub indicator type from saved state, used the same way as horizontalIndexType but for the
     * sub host.
     */
    private String verticalIndexType;
    //控制背景容器
    private ViewGroup avgContainer;
    /**
     * Stays null until initKlineViews inflates its stub, as avgContainer does until initAvgViews.
     * That null check is what keeps each stub from being inflated twice, and onDestroyView resets
     * both fields so a new view inflates them again.
     */
    private ViewGroup klineContainer;
    //各种viewContainer
    private LineTypeTabContainer lineTypeTabContainer;
    private ChartLabelView chartLabelView;
    //分时图
    private AvgChartView avgChartView;
    private AvgVolumeChartView avgVolumeChartView;
    private ImageView toLandscapeAvgButton;
    private ImageView toLandscapeKlineButton;
    private ViewGroup extInfoContainer;
    private TabLayout extTabLayout;
    private FiveOrderView fiveOrderView;
    private TickDetailView tickDetailView;
    //k线
    private KlineChartView klineCandleView;
    private IndexChartView subKlineChartView;
    //k线指标设置
    private IndexTabHost horizontalMainIndexHost;
    private IndexTabHost verticalMainIndexHost;
    /**
     * Points to horizontalMainIndexHost in portrait and verticalMainIndexHost in landscape, as
     * reassigned by setupIndexHosts. Callbacks compare views against this field by identity.
     */
    private IndexTabHost mainIndexHost;
    private IndexTabContainer horizontalSubIndexContainer;
    private VerticalIndexTabContainer verticalSubIndexContainer;
    /**
     * Orientation-dependent sub host chosen by setupIndexHosts: the horizontal container in
     * portrait, the vertical container in landscape.
     */
    private IndexTabHost subIndexHost;
    private ViewGroup verticalIndexContainer;
    //手势监听器
    private ViewportGestureListener klineGestureListener;
    /**
     * Shared by the time-share price chart and volume chart. It is created disabled in
     * onCreateView, and onIndicatorChanged stops its highlight when leaving a time-share type.
     */
    private HighlightGestureListener highlightListener;
    //控制器，产生各种View的数据
    private CandleAdapter candleAdapter;
    private TimeShareAdapter timeShareAdapter;
    private VolumeAdapter volumeAdapter;
    private MixedAdapter mixedAdapter;
    //ext
    private List<QuoteInfo> quoteInfos;
    /**
     * Read once, when the time-share container is inflated, to show or hide the ext panel and the
     * volume chart. After that it only gates updateTicks and updateOrderDepth.
     */
    private boolean showExtInfo;

    /**
     * Last list accepted by updateTicks. It stays null until then, which getTickList turns into an
     * empty list.
     */
    private List<CacheKey> tickList;

    /**
     * Runs before each fetch. A line type stored in ChartState, which onIndicatorChanged writes,
     * replaces the current field, so the fetch uses the last chosen type.
     */
    @Override
    protected void onBeforeFetch() {
        super.onBeforeFetch();
        LineType2 lineType = ChartState.getLineType();
        if (lineType != null) {
            this.lineType = lineType;
        }
    }

    @Override
    protected View createNetRemindView() {
        // A ViewStub inflates only once and then leaves the hierarchy, so this lookup must run at
        // most once per view; a second call would find no stub.
        ViewStub viewStub = getView().findViewById(R.id.stub_net_reminder);
        View inflate = viewStub.inflate();
        return inflate.findViewById(R.id.rl_net_remind);
    }

    @Override
    protected View createProgressView() {
        // Same one-shot stub rule as createNetRemindView, applied to the progress layout.
        ViewStub viewStub = getView().findViewById(R.id.stub_progress);
        return viewStub.inflate();
    }

    @Override
    protected boolean shouldFetchNormal() {
        // A mismatch means the tab strip still shows another line type. Selecting the tab brings
        // it in line with lineType. Returning false tells the caller not to reload here, leaving
        // that to the line-type change path.
        boolean isLineTypeChanged = this.lineType != lineTypeTabContainer.getCurrentLineType();
        if (isLineTypeChanged) {
            selectChecked(this.lineType);
        } else {
            // The tabs already match, so build the current mode's container (a no-op if it exists)
            // and show it before the normal fetch goes ahead.
            initChartViews(getView());
            updateContainersVisibility(this.lineType);
        }
        return !isLineTypeChanged;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.nortevio.chart.ChartFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.nortevio.chart.ChartFragment");
    }

    /**
     * Values in ChartState win, with the main type read from getSecurityId and the sub type from
     * getCategoryId, the same keys onItemChanged writes. Only when ChartState has nothing does the
     * saved-state type apply, and it is cleared after that first use. The hosts are null until the
     * candlestick container is inflated, so nothing happens in time-share mode.
     */
    @Override
    protected void prepareData() {
        if (mainIndexHost != null) {
            String mainIndicator = ChartState.getSecurityId();
            if (TextUtils.isEmpty(mainIndicator)) {
                mainIndicator = horizontalIndexType;
                horizontalIndexType = null;
            }
            mainIndexHost.selectTab(mainIndicator);
        }
        if (subIndexHost != null) {
            String subIndicator = ChartState.getCategoryId();
            if (TextUtils.isEmpty(subIndicator)) {
                subIndicator = verticalIndexType;
                verticalIndexType = null;
            }
            subIndexHost.selectTab(subIndicator);
        }
    }

    @Override
    protected void onFetchPaused() {
        super.onFetchPaused();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the saved types can only be held in fields until
        // prepareData selects them on the hosts.
        restoreIndexState(savedInstanceState);

        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.nortevio.chart.ChartFragment", container);
        // The base class's returned view is ignored; this fragment inflates its own layout and
        // returns that instead.
        super.onCreateView(inflater, container, savedInstanceState);
        // Times the layout inflation and writes the elapsed milliseconds to the log.
        long start = System.currentTimeMillis();
        View root = inflater.inflate(R.layout.td_fragment_chart, container, false);
        Logger.info("display layout use time: " + (System.currentTimeMillis() - start));
        lineTypeTabContainer = root.findViewById(R.id.line_type_tab_container);
        chartLabelView = root.findViewById(R.id.chart_view_labels);
        lineTypeTabContainer.setOnLineTypeChangeListener(this);

        // The adapters and gesture listeners are created with each view and outlive mode switches.
        // They are bound to chart views only when a mode's container is inflated.
        candleAdapter = new CandleAdapter();
        mixedAdapter = new MixedAdapter();
        timeShareAdapter = new TimeShareAdapter();
        volumeAdapter = new VolumeAdapter();
        //dragGestureListener
        klineGestureListener = new ViewportGestureListener();
        // The viewport listener sends edge events to onReachStart and onReachEnd, state changes to
        // onGestureStart and onGestureStop, and drags to onDragEvent. It starts disabled.
        klineGestureListener.setEnabled(false);
        klineGestureListener.setEdgeListener(this);
        klineGestureListener.setStateListener(this);
        klineGestureListener.setDragCallback(this);
        //highlightGestureListener
        highlightListener = new HighlightGestureListener();
        highlightListener.setStateListener(this);
        highlightListener.setEnabled(false);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.nortevio.chart.ChartFragment");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the two container fields are cleared; the other view fields are simply overwritten
        // when the stubs inflate again in the next view.
        avgContainer = null;
        klineContainer = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current host selections under the keys restoreIndexState reads, but only for
        // hosts that were built in this view.
        if (mainIndexHost != null) {
            outState.putString("state_key_main_index", mainIndexHost.getCurrentIndexType());
        }
        if (subIndexHost != null) {
            outState.putString("state_key_sub_index", subIndexHost.getCurrentIndexType());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.nortevio.chart.ChartFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.nortevio.chart.ChartFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void renderChart(List<ChartPoint> dataPoints, String fullCode, LineType2 lineType, FetchMode mode) {
        // Ignores its arguments and branches on the lineType field. The time-share path refreshes
        // asynchronously, while the candlestick path renders right away using the fetch mode.
        if (!LineType2.isKlineType(this.lineType)) {
            loadChartData();
        } else {
            renderKlineData(mode);
        }
    }

    /**
     * Redraws the time-share charts from the data manager. It stops quietly when the container is
     * missing, the type is candlestick, there is no data or axis, or the first point is not on the
     * axis's trade day.
     */
    private void refreshAvgData() {
        final LineType2 lineType = this.lineType;
        if (avgContainer == null || LineType2.isKlineType(lineType)) {
            return;
        }
        TimerAxis2 timerAxis = TimerAxis2.getAxis(categoryId);
        final List<ChartPoint> dataPoints = getDataManager().getData(lineType);
        if (dataPoints == null || dataPoints.isEmpty() || timerAxis == null
                || !timerAxis.isOnTradeDay(dataPoints.get(0))) {
            return;
        }
        if (avgChartView != null && quoteInfos != null) {
            avgChartView.setSignalData(quoteInfos, this);
        }
        // The time-share adapter also gets the data manager's cache; the volume adapter gets only
        // the points.
        timeShareAdapter.postUpdate(dataPoints, getDataManager().getCache(), categoryId, lineType);
        volumeAdapter.updateData(dataPoints, categoryId, lineType);
    }

    /**
     * Sets the viewport for the fetch mode, then gives both adapters the same start and end
     * indices so the main and sub charts cover the same window. NORMAL resets the viewport to the
     * data size and clears both charts, FUTURE sets the max index, and HISTORY updates it for data
     * added by a history load.
     */
    protected void renderKlineData(FetchMode fetchMode) {
        if (klineContainer == null || !LineType2.isKlineType(this.lineType)) {
            Logger.info("=====klineChartContainer == null=====");
            return;
        }

        LineType2 lineType = this.lineType;
        // The data list is used here without a null check, so for candlestick types getData must
        // return a list.
        List<ChartPoint> dataPoints = getDataManager().getData(lineType);
        int dataSize = dataPoints.size();
        int startIndex;
        int endIndex;
        if (fetchMode == FetchMode.NORMAL) {
            klineGestureListener.reset(dataSize);
            klineCandleView.resetChart();
            subKlineChartView.resetChart();
        } else if (fetchMode == FetchMode.FUTURE) {
            klineGestureListener.setMaxIndex(dataSize);
        } else if (fetchMode == FetchMode.HISTORY) {
            klineGestureListener.updateMaxIndex(dataSize);
        }
        startIndex = klineGestureListener.getStartIndex();
        endIndex = klineGestureListener.getEndIndex();
        //主图数据
        candleAdapter.setRange(startIndex, endIndex);
        // FUTURE data goes through loadData; NORMAL and HISTORY go through refreshData. In both
        // cases the type comes from the host set up when the candlestick container was inflated.
        if (fetchMode == FetchMode.FUTURE) {
            candleAdapter.loadData(dataPoints, categoryId, lineType, mainIndexHost.getCurrentIndexType());
        } else {
            candleAdapter.refreshData(dataPoints, categoryId, lineType, mainIndexHost.getCurrentIndexType());
        }
        //副图数据
        mixedAdapter.setRange(startIndex, endIndex);
        // The sub chart follows the same FUTURE-versus-refresh split as the main chart, with the
        // sub host's current type.
        if (fetchMode == FetchMode.FUTURE) {
            mixedAdapter.loadData(dataPoints, categoryId, lineType, subIndexHost.getCurrentIndexType());
        } else {
            mixedAdapter.refreshData(dataPoints, categoryId, lineType, subIndexHost.getCurrentIndexType());
        }
    }

    //viewport边界回调
    @Override
    public void onReachStart() {
        // The viewport's left edge was reached. History is requested only when the data manager
        // allows it, and the HISTORY mode is what makes renderKlineData extend the viewport
        // instead of resetting it.
        Logger.info("=====onQueryHistory=====");
        if (!getDataManager().shouldFetchHistory(this.lineType)) {
            return;
        }
        if (indicatorSettingListener != null) {
            indicatorSettingListener.onIndicatorSelected(this.lineType);
        }
        showLoadingView();
        getDataManager().loadData(this.lineType, FetchMode.HISTORY);
    }

    @Override
    public void onGestureStart() {
        Logger.info("=====onShowHighLight=====");
        if (!isAdded()) {
            return;
        }
        if (indicatorSettingListener != null) {
            indicatorSettingListener.onIndicatorRenamed(this.lineType, mixedAdapter.getIndicator());
        }
        if (!isPortrait()) {
            return;
        }
        if (!LineType2.isKlineType(this.lineType)) {
            hideLandscapeAvg();
        } else {
            hideLandscapeKline();
        }
    }

    @Override
    public void onGestureStop() {
        Logger.info("=====onHideHighLight=====");
        if (!isAdded()) {
            return;
        }
        if (!isPortrait()) {
            return;
        }
        if (!LineType2.isKlineType(this.lineType)) {
            showAvgLandscapeButton();
        } else {
            showKlineLandscapeButton();
        }
    }

    @Override
    public void onDragEvent(MotionEvent e) {
        // Uses the same orientation test as isPortrait. In portrait a drag reports
        // onIndicatorDeleted, which is also what the landscape button click reports; otherwise it
        // reports onIndicatorAdded.
        Logger.info("=====onRequestedOrientation=====");
        if (indicatorCollectionListener != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                indicatorCollectionListener.onIndicatorDeleted(this.lineType);
            } else {
                indicatorCollectionListener.onIndicatorAdded(this.lineType);
            }
        }
    }

    @Override
    public void onReachEnd() {
        // Reaching the right edge only logs; no future data is requested from here.
        Logger.info("=====onQueryFuture=====");
    }

    @Override
    public void onItemClick(View itemView, String value) {
        Logger.debugWithTag(logTag, "===onShowIndexSetting: " + value);
    }

    @Override
    protected void updateTradeTime() {
        super.updateTradeTime();
        // Gives both time-share adapters the axis for categoryId after the base class updates
        // trading time. The candlestick adapters do not get the axis.
        TimerAxis2 axis2 = TimerAxis2.getAxis(categoryId);
        timeShareAdapter.setConfig(axis2);
        volumeAdapter.setConfig(axis2);

    }

    /**
     * Copies each saved indicator type into a field and removes its key from the bundle, so each
     * value is consumed once.
     */
    private void restoreIndexState(Bundle inState) {
        if (inState == null) {
            return;
        }
        if (inState.containsKey("state_key_main_index")) {
            horizontalIndexType = inState.getString("state_key_main_index");
            inState.remove("state_key_main_index");
        }
        if (inState.containsKey("state_key_sub_index")) {
            verticalIndexType = inState.getString("state_key_sub_index");
            inState.remove("state_key_sub_index");

        }
    }

    public void setIndicatorSettingListener(IndicatorSettingListener indicatorSettingListener) {
        this.indicatorSettingListener = indicatorSettingListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onSettingChanged(AddOrSubtractButtonLayout.ChangeAction action) {
        if (indicatorSettingListener != null) {
            indicatorSettingListener.onButtonAction(action);
        }
    }

    /**
     * Builds its argument bundle on a new ChartFragment through the base ArgsBuilder.
     */
    public static class FragmentBuilder extends BaseChartFragment.ArgsBuilder<ChartFragment> {

        public FragmentBuilder() {
            super(new ChartFragment());
        }

    }

    public void setIndicatorCollectionListener(IndicatorCollectionListener indicatorCollectionListener) {
        this.indicatorCollectionListener = indicatorCollectionListener;
    }

    /**
     * Inflates only the container for the current lineType; the other mode stays uninflated until
     * a line-type change needs it. A null root means there is no view yet, so nothing happens.
     */
    private void initChartViews(View root) {
        if (root == null) {
            return;
        }
        if (!LineType2.isKlineType(this.lineType)) {
            initAvgViews(root);
        } else {
            initKlineViews(root);
        }
    }

    /**
     * Returns early once inflated, because the stub cannot inflate again. The ids are looked up
     * inside the inflated container, not the root.
     */
    private void initAvgViews(View root) {
        if (avgContainer != null) {
            return;
        }
        ViewStub timeSharesViewStub = root.findViewById(R.id.vs_avg_view_container);
        avgContainer = (ViewGroup) timeSharesViewStub.inflate();
        avgChartView = avgContainer.findViewById(R.id.chart_avg_view);
        avgVolumeChartView = avgContainer.findViewById(R.id.avg_volume_chart_view);
        toLandscapeAvgButton = avgContainer.findViewById(R.id.iv_to_landscape);
        extInfoContainer = avgContainer.findViewById(R.id.ll_ext_info_container);
        extTabLayout = avgContainer.findViewById(R.id.tl_ext);
        fiveOrderView = avgContainer.findViewById(R.id.five_order_view);
        tickDetailView = avgContainer.findViewById(R.id.tick_detail_view);
        // The button gets its icon and click handler, then is shown only in portrait.
        setupLandscapeButton(toLandscapeAvgButton);
        updateAvgLandscapeButton();

        bindAvgChart();
        bindAvgVolumeChart();
        initExtTabs();
    }

    private void bindAvgChart() {
        avgChartView.setOnChartGestureListener(highlightListener);
        // Each time-share adapter is given a fixed indicator name before it is attached to its
        // chart view.
        timeShareAdapter.setIndicator("AVG");
        avgChartView.setChartAdapter(timeShareAdapter);
        avgChartView.setChartLabelView(chartLabelView);
    }

    private void bindAvgVolumeChart() {
        avgVolumeChartView.setOnChartGestureListener(highlightListener);
        volumeAdapter.setIndicator("VOLUME");
        avgVolumeChartView.setChartAdapter(volumeAdapter);
    }

    private void initExtTabs() {
        // Tab 0 shows the order-depth view and tab 1 the tick-detail view. The listener below
        // relies on these positions.
        extTabLayout.addTab(extTabLayout.newTab().setText("五档"));
        extTabLayout.addTab(extTabLayout.newTab().setText("明细"));
        extTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting tab 0 also sends actionListener.onConfirm, and any other tab sends
                // onCancel.
                if (tab.getPosition() == 0) {
                    fiveOrderView.setVisibility(View.VISIBLE);
                    tickDetailView.setVisibility(View.GONE);
                    if (actionListener != null) {
                        actionListener.onConfirm();
                    }
                } else {
                    fiveOrderView.setVisibility(View.GONE);
                    tickDetailView.setVisibility(View.VISIBLE);
                    if (actionListener != null) {
                        actionListener.onCancel();
                    }
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Selects the first tab after the listener is attached.
        extTabLayout.getTabAt(0).select();

        // The ext panel and the volume chart are shown or hidden together. Since this runs only at
        // inflation, calling setExtInfoVisible later does not change them.
        if (showExtInfo) {
            extInfoContainer.setVisibility(View.VISIBLE);
            avgVolumeChartView.setVisibility(View.VISIBLE);
        } else {
            extInfoContainer.setVisibility(View.GONE);
            avgVolumeChartView.setVisibility(View.GONE);
        }
    }

    /**
     * setupIndexHosts must run after the four host views are found, since it chooses among them,
     * and before the charts are bound.
     */
    private void initKlineViews(View root) {
        if (klineContainer != null) {
            return;
        }
        ViewStub klineViewStub = root.findViewById(R.id.vs_kline_view_container);
        klineContainer = (ViewGroup) klineViewStub.inflate();
        verticalIndexContainer = klineContainer.findViewById(R.id.vertical_index_container);
        horizontalMainIndexHost = klineContainer.findViewById(R.id.horizontal_main_index_container);
        verticalMainIndexHost = klineContainer.findViewById(R.id.vertical_main_index_container);
        horizontalSubIndexContainer = klineContainer.findViewById(R.id.horizontal_sub_index_container);
        verticalSubIndexContainer = klineContainer.findViewById(R.id.vertical_sub_index_container);
        setupIndexHosts();
        klineCandleView = klineContainer.findViewById(R.id.chart_module_kline_chart_view);
        subKlineChartView = klineContainer.findViewById(R.id.chart_sub_kline_chart_view);
        toLandscapeKlineButton = klineContainer.findViewById(R.id.iv_to_landscape);
        setupLandscapeButton(toLandscapeKlineButton);
        updateKlineLandscapeButton();
        // Both charts are bound after the landscape button is set up; the candle adapter receives
        // categoryId only at this point.
        bindKlineChart();
        bindSubKlineChart();
    }

    private void bindSubKlineChart() {
        // Both candlestick charts share one klineGestureListener, so dragging either one moves the
        // single start and end window that renderKlineData gives both adapters.
        subKlineChartView.setOnChartGestureListener(klineGestureListener);
        subKlineChartView.setChartAdapter(mixedAdapter);
    }

    private void bindKlineChart() {

        klineCandleView.setOnChartGestureListener(klineGestureListener);
        candleAdapter.setCode(categoryId);
        klineCandleView.setChartAdapter(candleAdapter);
        klineCandleView.setChartLabelView(chartLabelView);
    }

    private boolean isPortrait() {
        // Reads the current configuration, so the result changes after rotation without the
        // fragment being recreated.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Mode is decided here by ChartDataFactory.isAverageType, not LineType2.isKlineType. The
     * hidden container is set INVISIBLE, not GONE, so it keeps its layout space.
     */
    private void updateContainersVisibility(LineType2 lineType) {
        if (ChartDataFactory.isAverageType(lineType)) {
            if (avgContainer != null) {
                avgContainer.setVisibility(View.VISIBLE);
            }
            hideKlineContainer();
        } else {
            if (klineContainer != null) {
                klineContainer.setVisibility(View.VISIBLE);
            }
            hideAvgContainer();
        }
        // The listener is given the lineType field, not the argument; onIndicatorChanged sets the
        // field first so the two agree.
        if (indicatorSettingListener != null) {
            indicatorSettingListener.onIndicatorRemoved(this.lineType);
        }
    }

    private void hideAvgContainer() {
        if (avgContainer != null) {
            avgContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void hideKlineContainer() {
        if (klineContainer != null) {
            klineContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void hideLandscapeKline() {
        if (toLandscapeKlineButton != null) {
            toLandscapeKlineButton.setVisibility(View.GONE);
        }
    }

    private void hideLandscapeAvg() {
        if (toLandscapeAvgButton != null) {
            toLandscapeAvgButton.setVisibility(View.GONE);
        }
    }

    private void showAvgLandscapeButton() {
        if (toLandscapeAvgButton != null) {
            toLandscapeAvgButton.setVisibility(View.VISIBLE);
        }
    }

    private void showKlineLandscapeButton() {
        if (toLandscapeKlineButton != null) {
            toLandscapeKlineButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateAvgLandscapeButton() {
        if (isPortrait()) {
            showAvgLandscapeButton();
        } else {
            hideLandscapeAvg();
        }
    }

    private void updateKlineLandscapeButton() {
        if (isPortrait()) {
            showKlineLandscapeButton();
        } else {
            hideLandscapeKline();
        }
    }

    /**
     * The handler reads the lineType field when clicked, so it reports the type current at that
     * moment, not the type at setup.
     */
    private void setupLandscapeButton(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(getResources().getDrawable(ChartTheme.defaultTheme.palette.landscapeIcon));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (indicatorCollectionListener != null) {
                    indicatorCollectionListener.onIndicatorDeleted(lineType);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setupIndexHosts() {
        boolean isPortrait = isPortrait();
        // The host from the previous orientation is detached first so it no longer calls
        // onItemChanged after the swap.
        if (mainIndexHost != null) {
            mainIndexHost.setOnIndexChangedListener(null);
        }
        if (isPortrait) {
            mainIndexHost = horizontalMainIndexHost;
        } else {
            mainIndexHost = verticalMainIndexHost;
        }
        // A main host that is also an IndexSettingListenerView sends its setting-button actions to
        // onSettingChanged.
        if (mainIndexHost != null) {
            if (mainIndexHost instanceof IndexSettingListenerView) {
                ((IndexSettingListenerView) mainIndexHost).setSettingListener(this);
            }
            mainIndexHost.setOnIndexChangedListener(this);
        }
        if (subIndexHost != null) {
            subIndexHost.setOnIndexChangedListener(null);
        }
        if (isPortrait) {
            subIndexHost = horizontalSubIndexContainer;
        } else {
            subIndexHost = verticalSubIndexContainer;
        }
        // Unless the category reports isSHHJ, VOL is turned off in the sub containers.
        if (!CategoryProvider.getCategory(categoryId).isSHHJ()) {
            if (horizontalMainIndexHost != null) {
                horizontalSubIndexContainer.setShowVOL(false);
            }
            if (verticalSubIndexContainer != null) {
                verticalSubIndexContainer.setShowVOL(false);
            }
        }
        // The sub host listens for index changes, and when it is an IndexSettingListenerView it
        // also gets the setting listener and uses the main host as its anchor.
        if (subIndexHost != null) {
            subIndexHost.setOnIndexChangedListener(this);
            if (subIndexHost instanceof IndexSettingListenerView) {
                IndexSettingListenerView listenerView = (IndexSettingListenerView) subIndexHost;
                listenerView.setSettingListener(this);
                listenerView.setAnchor(mainIndexHost);
            }
        }
        if (isPortrait) { // 竖屏显示横屏指标
            if (horizontalMainIndexHost != null) {
                ((View) horizontalMainIndexHost).setVisibility(View.VISIBLE);
            }
            if (horizontalSubIndexContainer != null) {
                horizontalSubIndexContainer.setVisibility(View.VISIBLE);
            }
            if (verticalIndexContainer != null) {
                verticalIndexContainer.setVisibility(View.GONE);
            }
        } else { // 横屏显示竖屏指标
            if (horizontalMainIndexHost != null) {
                ((View) horizontalMainIndexHost).setVisibility(View.GONE);
            }
            if (horizontalSubIndexContainer != null) {
                horizontalSubIndexContainer.setVisibility(View.GONE);
            }
            if (verticalIndexContainer != null) {
                verticalIndexContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Indicator parameters apply only in candlestick mode, since only there are the two index
     * hosts built.
     */
    private void applyIndicatorsIfKline() {
        if (LineType2.isKlineType(this.lineType)) {
            applyIndicatorParams(this.lineType);
        }
    }

    /**
     * For the current main and sub types, loads the parameters saved for this categoryId, line
     * type and index type, falls back to the indicator's defaults, and sets them on the factory's
     * IndicatorParams. Types the factory doesn't know are skipped. It returns early when the
     * fragment has no activity.
     */
    private void applyIndicatorParams(LineType2 lineType) {
        if (getActivity() == null) {
            return;
        }
        Context context = getActivity().getApplicationContext();
        // Both mainIndexHost and subIndexHost must be non-null here, which holds once the
        // candlestick container has been set up.
        for (String indexType : new String[]{mainIndexHost.getCurrentIndexType(), subIndexHost.getCurrentIndexType()}) {
            if (!IndicatorFactory.hasIndicator(indexType)) {
                continue;
            }
            int[] indexParams = IndexSettingStore.load(context, categoryId, lineType, indexType);
            IndicatorParams indexCalculatorFactory = IndicatorFactory.getIndicatorType(indexType);
            if (indexParams == null) {
                indexParams = indexCalculatorFactory.getDefaultParams();
            }
            indexCalculatorFactory.setParams(indexParams);
        }
    }

    /**
     * 通过选中来同步{@link LineTypeTabContainer#getCurrentLineType()}和{@link #lineType}
     */
    private void selectChecked(LineType2 lineType) {
        if (lineTypeTabContainer != null) {
            lineTypeTabContainer.selectLineType(lineType);
        }
    }

    /**
     * The list and the view update only when the ext panel is enabled and the tick view exists.
     * Otherwise the call is dropped and getTickList keeps returning the older list.
     */
    public void updateTicks(List<CacheKey> tickList, double preClosePrice) {
        if (showExtInfo && tickDetailView != null) {
            this.tickList = tickList;
            tickDetailView.bindTicks(tickList, preClosePrice);
        }
    }

    /**
     * Never returns null. With no ticks stored yet, each call returns a new empty list.
     */
    public List<CacheKey> getTickList() {
        if (tickList == null) {
            return new ArrayList<>();
        }
        return tickList;
    }

    /**
     * As with ticks, order depth is shown only when the ext panel is enabled and its view has been
     * inflated.
     */
    public void updateOrderDepth(PriceSnapshot data) {
        if (showExtInfo && fiveOrderView != null) {
            fiveOrderView.bindOrderDepth(data);
        }
    }

    /**
     * 指标切换
     */
    @Override
    public void onItemChanged(View itemView, String previous, String current) {
        // Views are compared by identity with the current hosts, so events from a host of the
        // other orientation are ignored. Parameters are applied before the adapter switches
        // indicators. Each branch saves the choice to ChartState under the key prepareData reads
        // back, stops any drag, and notifies the listener.
        Logger.debugWithTag(logTag, String.format("previousIndex:%s, currentIndex:%s", previous, current));
        if (itemView == subIndexHost || itemView == mainIndexHost) {
            applyIndicatorsIfKline();
        }
        if (itemView == subIndexHost) {
            ChartState.setCategoryId(current);
            mixedAdapter.switchIndicator(current, categoryId, this.lineType);
            if (klineGestureListener != null) {
                klineGestureListener.stopDragging();
            }
            if (indicatorSettingListener != null) {
                indicatorSettingListener.onIndicatorValueChanged(this.lineType, current);
            }
        } else if (itemView == mainIndexHost) {
            ChartState.setSecurityId(current);
            candleAdapter.switchIndicator(current, categoryId, this.lineType);
            if (klineGestureListener != null) {
                klineGestureListener.stopDragging();
            }
            if (indicatorSettingListener != null) {
                indicatorSettingListener.onIndicatorParamChanged(this.lineType, current);
            }
        }
    }

    /**
     * 指标设置改变
     */
    @Override
    public void onValueSelected(View itemView, String indexName) {
        // Saves the indicator's current parameters under this categoryId and line type, the same
        // key applyIndicatorParams loads, then makes the matching adapter reset that indicator.
        Logger.debugWithTag(logTag, "===onIndexSettingChanged: " + indexName);
        if (itemView == mainIndexHost || itemView == subIndexHost) {
            IndexSettingStore.save(getActivity(), categoryId, this.lineType,
                    indexName, IndicatorFactory.getIndicatorType(indexName).getParams());
        }
        if (itemView == mainIndexHost) {
            candleAdapter.resetIndicator(indexName);
        } else if (itemView == subIndexHost) {
            mixedAdapter.resetIndicator(indexName);
        }
    }

    @Override
    public void onIndicatorChanged(LineType2 currentLineType, LineType2 preLineType) {
        Logger.debugWithTag(logTag, String.format("===onLineTypeChanged, currentLineType:%s, preLineType:%s", currentLineType.value, preLineType.value));
        // lineType must be updated first, because initChartViews and updateContainersVisibility
        // both read it, not their argument.
        this.lineType = currentLineType;
        // The choice is saved in ChartState, which onBeforeFetch reads before each later fetch.
        ChartState.setLineType(currentLineType);
        initChartViews(getView());
        updateContainersVisibility(currentLineType);
        // The old type's cache is cleared only after the new mode's views exist, and parameters
        // are applied before fetchNormalData so the new data uses them.
        clearLineTypeCache(preLineType);
        applyIndicatorsIfKline();
        Logger.debugWithTag(logTag, String.format("===fetchNormal from onLineTypeChanged, categoryId:%s, lineType:%s", categoryId, currentLineType.value));
        fetchNormalData();
        // Stops the gesture of the mode being left: the highlight for a time-share type, or the
        // drag for a candlestick type.
        if (ChartDataFactory.isAverageType(preLineType)) {
            if (highlightListener != null) {
                highlightListener.stopHighlight();
            }
        } else {
            if (klineGestureListener != null) {
                klineGestureListener.stopDragging();
            }
        }
        // 分时图隐藏label
        if (chartLabelView != null) {
            // The shared label view is hidden for time-share types and shown for all others.
            if (ChartDataFactory.isAverageType(currentLineType)) {
                chartLabelView.setVisibility(View.GONE);
            } else {
                chartLabelView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void loadChartData() {
        // Runs the same guards as refreshAvgData, plus an average-type check. It then waits for
        // refreshIfStale and receives the result on the computation scheduler. WeakConsumer holds
        // the fragment weakly, so a fragment that has been released is skipped.
        if (avgContainer == null || LineType2.isKlineType(this.lineType)) {
            return;
        }
        final LineType2 lineType = this.lineType;
        TimerAxis2 timerAxis = TimerAxis2.getAxis(categoryId);
        final List<ChartPoint> dataPoints = getDataManager().getData(lineType);
        if (!ChartDataFactory.isAverageType(lineType) || dataPoints == null || dataPoints.isEmpty() || timerAxis == null
                || !timerAxis.isOnTradeDay(dataPoints.get(0))) {
            return;
        }

        getDataManager().refreshIfStale(lineType)
                .observeOn(Schedulers.computation())
                .subscribe(new WeakConsumer<ChartFragment, Boolean>(this) {

                    @Override
                    public void accept(Boolean needCheckEma60) throws Exception {
                        // False means no refresh is needed, so the charts are left as they are.
                        if (!needCheckEma60) {
                            return;
                        }
                        ChartFragment target = get();
                        if (target == null) {
                            return;
                        }
                        // The line type captured when the request started is compared with the
                        // current one. For example, switching from a time-share type to a
                        // candlestick type before the refresh emits makes them differ, so the old
                        // result is not drawn.
                        if (lineType != target.lineType) {
                            return;
                        }
                        target.refreshAvgData();
                    }
                });
    }

    @Override
    public void onTouchEnd() {
        // When a touch ends, the main host moves to its next tab, which then reports the change
        // through onItemChanged.
        if (mainIndexHost != null) {
            mainIndexHost.selectNextTab();
        }
    }

    @Override
    public void onSignalSelected(QuoteInfo quoteInfo) {
        // A tapped signal is reported to the listener as onItemRemoved.
        if (indicatorSettingListener != null) {
            indicatorSettingListener.onItemRemoved(quoteInfo);
        }
    }

    @Override
    public void onLabelSelected(QuoteInfo quoteInfo) {
        // A tapped label is reported to the listener as onItemSelected.
        if (indicatorSettingListener != null) {
            indicatorSettingListener.onItemSelected(quoteInfo);
        }
    }

    /**
     * To affect the ext panel and volume chart, this must be called before the time-share
     * container is inflated; it also gates later tick and depth updates.
     */
    public void setExtInfoVisible(boolean extInfoVisible) {
        this.showExtInfo = extInfoVisible;
    }

    /**
     * Re-picks the index hosts for the current configuration, updates both landscape buttons and
     * re-syncs the line-type tab. It then posts startFetch to the view's queue so it runs after
     * the layout work, and only when the fragment is not stopped. getView() must be non-null when
     * this is called.
     */
    public void refreshLayout(int orientation) {
        setupIndexHosts();
        updateKlineLandscapeButton();
        updateAvgLandscapeButton();
        selectChecked(this.lineType);
        if (!isStop()) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    startFetch();
                }
            });
        }
    }
}
