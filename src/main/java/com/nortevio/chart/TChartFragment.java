/*
 * Draws the time-share (average price) chart and its volume sub-chart on top of the base fetch
 * cycle. onCreateView inflates the layout, creates both adapters and a highlight gesture listener
 * and binds them to the AVG chart view. Then updateTradeTime, called from the base onViewCreated,
 * hands the cached axis to both adapters. renderChart ignores the list it receives and reloads
 * through loadChartData, which waits for refreshIfStale and pushes the provider's data into both
 * adapters. Gesture, label and setting callbacks go on to an optional IndicatorSettingListener.
 */
package com.nortevio.chart;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.nortevio.chart.gesture.GestureCallback;
import com.nortevio.chart.gesture.GestureStateListener;
import com.nortevio.chart.gesture.HighlightGestureListener;
import com.nortevio.chart.gesture.IndexItemListener;
import com.nortevio.chart.gesture.IndicatorChangeListener;
import com.nortevio.chart.gesture.IndicatorSettingListener;
import com.nortevio.chart.gesture.ViewportGestureListener;
import com.nortevio.chart.indicator.IndicatorFactory;
import com.nortevio.chart.indicator.IndicatorParams;
import com.nortevio.chart.model.ChartPoint;
import com.nortevio.chart.model.FetchMode;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.QuoteInfo;
import com.nortevio.chart.model.TimerAxis2;
import com.nortevio.chart.renderer.SignalRender;
import com.nortevio.chart.thread.WeakConsumer;
import com.nortevio.chart.util.ChartDataFactory;
import com.nortevio.chart.util.IndexSettingStore;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.ChartLabelView;
import com.nortevio.chart.view.adapter.TimeShareAdapter;
import com.nortevio.chart.view.adapter.VolumeAdapter;
import com.nortevio.chart.widget.indexSetting.AddOrSubtractButtonLayout;
import com.nortevio.chart.widget.indexSetting.listener.SettingListener;
import com.nortevio.logutil.Logger;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 分时图
 */
@NBSInstrumented
public class TChartFragment extends BaseChartFragment implements ViewportGestureListener.ViewportEdgeListener, GestureCallback,
        GestureStateListener, IndicatorChangeListener, IndexItemListener, SettingListener, SignalRender.SignalListener {
    private TimeShareAdapter avgAdapter;
    private VolumeAdapter volumeAdapter;
    private AvgChartView avgChartView;
    private ChartLabelView labelView;
    /**
     * Optional receiver for indicator, label and button events; every use checks it for null.
     */
    private IndicatorSettingListener chartListener;
    private List<QuoteInfo> markers;

    private HighlightGestureListener gestureListener;

    /**
     * Reads the provider's data for the current type; it needs a non-empty list and the axis, else
     * the views are left as they are.
     */
    private void updateChartViews() {
        LineType2 lineType = this.lineType;
        TimerAxis2 verticalAxis = TimerAxis2.getAxis(categoryId);
        List<ChartPoint> avgData = getDataManager().getData(this.lineType);
        if (avgData == null || avgData.isEmpty() || verticalAxis == null) {
            return;
        }
        // Only the first point is tested: data whose first point is not on the axis trade day is
        // not shown.
        if (!verticalAxis.isOnTradeDay(avgData.get(0))) {
            return;
        }
        if (avgChartView != null && markers != null) {
            avgChartView.setSignalData(markers, this);
        }
        // The time-share adapter also gets the provider's cache, while the volume adapter only
        // gets the point list.
        avgAdapter.postUpdate(avgData, getDataManager().getCache(), categoryId, lineType);
        volumeAdapter.updateData(avgData, categoryId, lineType);
    }

    private void setupAvgChart() {
        avgChartView.setOnChartGestureListener(gestureListener);
        avgAdapter.setIndicator("AVG");
        avgChartView.setChartAdapter(avgAdapter);
        avgChartView.setChartLabelView(labelView);
    }

    private void bindAvgChartView(View fragmentLayout) {
        // The chart view must be found before setupAvgChart, which attaches the gesture listener,
        // adapter and label view to it.
        avgChartView = fragmentLayout.findViewById(R.id.chart_avg_view);

        setupAvgChart();
        setupVolumeChart();
    }

    private void setupVolumeChart() {
        volumeAdapter.setIndicator("VOLUME");
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void notifyCurrentLineType() {
        //通知指标已变化
        if (chartListener != null) {
            chartListener.onIndicatorRemoved(lineType);
        }
    }

    /**
     * Without an activity there is no context to read stored settings from.
     */
    private void updateIndicatorStyles(LineType2 lineType) {
        if (getActivity() == null) {
            return;
        }
        Context appContext = getActivity().getApplicationContext();
        String[] subChartTypes = {"AVG"};
        for (String childType : subChartTypes) {
            if (IndicatorFactory.hasIndicator(childType)) {
                //设置参数
                int[] indicatorParams = IndexSettingStore.load(appContext, categoryId, lineType, childType);
                IndicatorParams type = IndicatorFactory.getIndicatorType(childType);
                if (indicatorParams == null) {
                    indicatorParams = type.getDefaultParams();
                }

                type.setParams(indicatorParams);
            }
        }
    }

    private void prepareKlineIndicators() {
        // Indicator parameters are only loaded for kline types.
        if (!LineType2.isKlineType(lineType)) {
            return;
        }

        updateIndicatorStyles(this.lineType);
    }

    @Override
    public void onSignalSelected(QuoteInfo quote) {
        if (chartListener != null) {
            chartListener.onItemRemoved(quote);
        }
    }

    @Override
    protected void updateTradeTime() {
        // Runs from the base onViewCreated, after onCreateView has built both adapters; called
        // earlier it would hit null adapters.
        super.updateTradeTime();

        TimerAxis2 VerticalAxis = TimerAxis2.getAxis(categoryId);

        avgAdapter.setConfig(VerticalAxis);
        volumeAdapter.setConfig(VerticalAxis);
    }

    @Override
    public void onReachEnd() {
        Logger.info("=====onQueryFuture=====");
    }

    @Override
    public void onDragEvent(MotionEvent event) {
        Logger.info("=====onRequestedOrientation=====");
    }

    @Override
    public void onGestureStart() {
        Logger.info("=====onShowHighLight=====");
        if (!isAdded()) {
            return;
        }
        if (!isPortrait()) {
        }
    }

    @Override
    public void onSettingChanged(AddOrSubtractButtonLayout.ChangeAction action) {
        if (chartListener != null) {
            chartListener.onButtonAction(action);
        }
    }

    @Override
    protected void loadChartData() {
        // The type is captured now so the async callback can tell whether the user switched types
        // meanwhile.
        final LineType2 lineType = this.lineType;
        TimerAxis2 verticalAxis = TimerAxis2.getAxis(categoryId);
        List<ChartPoint> avgData = getDataManager().getData(lineType);
        // Returns early unless the type is an average type with data and an axis, and the first
        // point is on the trade day.
        if (!ChartDataFactory.isAverageType(lineType) || avgData == null || avgData.isEmpty() ||
                verticalAxis == null) {
            return;
        }
        if (!verticalAxis.isOnTradeDay(avgData.get(0))) {
            return;
        }

        // refreshIfStale emits whether data changed; the callback runs on the computation
        // scheduler.
        getDataManager().refreshIfStale(lineType).observeOn(Schedulers.computation())
                .subscribe(new WeakConsumer<TChartFragment, Boolean>(this) {

                    @Override
                    public void accept(Boolean updated) throws Exception {
                        if (!updated) {
                            return;
                        }
                        TChartFragment ref = get();
                        if (ref == null) {
                            return;
                        }
                        // A result for a type the user has since left is dropped, e.g. avg data
                        // arriving after a switch to another type.
                        if (lineType != ref.lineType) {
                            return;
                        }
                        ref.updateChartViews();
                    }
                });
    }

    @Override
    protected void renderChart(List<ChartPoint> data, String categoryId, LineType2 lineType, FetchMode fetchMode) {
        // The passed arguments are not used; the chart is always rebuilt from the provider's
        // current data.
        loadChartData();
    }

    @Override
    public void onValueSelected(View view, String paramValue) {
        Logger.debugWithTag(logTag, "===onIndexSettingChanged: " + paramValue);
    }

    @Override
    public void onIndicatorChanged(LineType2 currentLineType, LineType2 preLineType) {
        Logger.debugWithTag(logTag, String
                .format("===onLineTypeChanged, currentLineType:%s, preLineType:%s", currentLineType.value,
                        preLineType.value));
        // Order: adopt the new type, record avg in ChartState, tell the listener, call
        // clearLineTypeCache on the old type, load kline indicator settings, then fetch NORMAL
        // data for the new type.
        lineType = currentLineType;
        ChartState.setLineType(LineType2.avg);

        notifyCurrentLineType();
        clearLineTypeCache(preLineType);

        prepareKlineIndicators();
        Logger.debugWithTag(logTag, String
                .format("===fetchNormal from onLineTypeChanged, categoryId:%s, lineType:%s", categoryId,
                        currentLineType.value));
        fetchNormalData();

        // Leaving an average type ends any highlight still shown on the time-share chart.
        if (ChartDataFactory.isAverageType(preLineType)) {
            if (gestureListener != null) {
                gestureListener.stopHighlight();
            }
        }
    }

    public void setChartListener(IndicatorSettingListener listener) {
        this.chartListener = listener;
    }

    @Override
    public void onLabelSelected(QuoteInfo quote) {
        if (chartListener != null) {
            chartListener.onItemSelected(quote);
        }
    }

    @Override
    public void onItemChanged(View view, String previousItem, String currentItem) {
        Logger.debugWithTag(logTag, String.format("previousIndex:%s, currentIndex:%s", previousItem, currentItem));
    }

    @Override
    public void onItemClick(View view, String currentItem) {
        Logger.debugWithTag(logTag, "===onShowIndexSetting: " + currentItem);
    }

    @Override
    protected void onFetchPaused() {
        super.onFetchPaused();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.nortevio.chart.TChartFragment", container);
        // The base view is not used; this fragment returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        // Measures only the inflate call, in milliseconds, for the log line.
        long timeStart = System.currentTimeMillis();
        View fragmentLayout = inflater.inflate(R.layout.fragment_chart_t, container, false);
        timeStart = System.currentTimeMillis() - timeStart;
        Logger.info("display layout use time: " + timeStart);

        labelView = fragmentLayout.findViewById(R.id.chart_view_labels);
        avgAdapter = new TimeShareAdapter();
        volumeAdapter = new VolumeAdapter();
        gestureListener = new HighlightGestureListener();
        gestureListener.setStateListener(this);
        // Highlighting is off until something enables it; the listener reports gesture state back
        // to this fragment.
        gestureListener.setEnabled(false);

        // Must run after the adapters and gesture listener exist, since binding hands them to the
        // chart view.
        bindAvgChartView(fragmentLayout);

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.nortevio.chart.TChartFragment");
        return fragmentLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.nortevio.chart.TChartFragment");
        super.onStart();

        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.nortevio.chart.TChartFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        hideProgress();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onBeforeFetch() {
        super.onBeforeFetch();
        // When ChartState holds any line type, the fetch is forced to avg, so after
        // onIndicatorChanged records avg a later startFetch shows avg.
        if (ChartState.getLineType() != null) {
            lineType = LineType2.avg;
        }
    }

    @Override
    protected View createNetRemindView() {
        // The reminder stub is inflated on first call; the base class keeps the result, so a
        // second call on the same view does not happen.
        return ((ViewStub) getView().findViewById(R.id.stub_net_reminder)).inflate()
                .findViewById(R.id.rl_net_remind);
    }

    @Override
    protected View createProgressView() {
        return ((ViewStub) getView().findViewById(R.id.stub_progress)).inflate();
    }

    @Override
    public void onReachStart() {
        Logger.info("=====onQueryHistory=====");
        // History is requested only when the provider allows it for this type; the listener is
        // told first and the loading view is shown before the HISTORY load.
        if (!getDataManager().shouldFetchHistory(lineType)) {
            return;
        }

        if (chartListener != null) {
            chartListener.onIndicatorSelected(lineType);
        }
        showLoadingView();
        getDataManager().loadData(lineType, FetchMode.HISTORY);
    }

    @Override
    protected boolean shouldFetchNormal() {
        // Reports the current type to the listener on every startFetch, then always allows the
        // NORMAL fetch.
        notifyCurrentLineType();
        return true;
    }

    @Override
    public void onGestureStop() {
        Logger.info("=====onHideHighLight=====");
        if (!isAdded()) {
            return;
        }
        if (!isPortrait()) {
        }
    }

    @Override
    public void onTradeDateChanged() {
        super.onTradeDateChanged();
    }

    @Override
    public void onTouchEnd() {
    }

    @Override
    protected void prepareData() {
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.nortevio.chart.TChartFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.nortevio.chart.TChartFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Preset builder whose build returns a new TChartFragment with its category id argument set.
     */
    public static class Builder extends BaseChartFragment.ArgsBuilder<TChartFragment> {
        public Builder() {
            super(new TChartFragment());
        }
    }
}
