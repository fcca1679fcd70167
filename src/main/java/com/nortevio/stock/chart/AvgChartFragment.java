/*
 * Shows an average-price line chart for one category, with an optional volume chart beneath it,
 * fed by a shared CategoryChart data manager. Arguments from newInstance are read in
 * onViewCreated, which also creates the two chart adapters. onResume registers the fragment as
 * data and quote listener and starts a load, and onPause unregisters it again. Results arrive
 * through onDataLoaded and onDataFailed, which rebuild the timer axis and bind the chart views on
 * the UI thread; a network reminder view offers a retry. The destroyed flag, cleared in
 * onViewCreated and set in onDestroyView, guards most posted UI steps against a torn-down view.
 */
package com.nortevio.stock.chart;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.nortevio.stock.chart.callback.ChartView2;
import com.nortevio.stock.chart.callback.QuoteUpdateCallback;
import com.nortevio.stock.chart.interaction.ChartGestureHandler;
import com.nortevio.stock.chart.interaction.ChartHelper;
import com.nortevio.stock.chart.interaction.ChartLifecycleListener;
import com.nortevio.stock.chart.interaction.IndicatorListener;
import com.nortevio.stock.chart.interaction.OnChartClickListener;
import com.nortevio.stock.chart.interaction.PopupListener;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QueryType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.TimerAxis;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.theme.ChartTheme.ImageStyle;
import com.nortevio.stock.chart.tooltip.TooltipData;
import com.nortevio.stock.chart.tooltip.TooltipRenderer;
import com.nortevio.stock.chart.util.QuoteDataUtil;
import com.nortevio.stock.chart.view.AvgChartView;
import com.nortevio.stock.chart.view.AvgVolumnChartView;
import com.nortevio.stock.chart.view.chartdata.TrendChart;
import com.nortevio.stock.chart.view.chartdata.VolumeChart;
import com.nortevio.stock.chart.callback.CategoryChart;
import com.lorneza.data.Stock;
import com.lorneza.data.StockDetail;
import com.lorneza.data.result.FdResult;
import com.lorneza.httpprovider.ApiFactory;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Serves as chart view, popup, quote-update and chart-lifecycle callback target, so the data
 * manager and the gesture handler call back into this single instance.
 */
@NBSInstrumented
public class AvgChartFragment extends Fragment implements ChartView2, PopupListener,
    QuoteUpdateCallback, ChartLifecycleListener {

  /**
   * Read from the fragment arguments in onViewCreated; requestShareOut may later fill its shareOut
   * field in place.
   */
  protected CategoryInfo categoryInfo;
  /**
   * Decides only whether the volume chart view is shown; the separate avgVolumeVisible flag
   * decides the axis and border styling.
   */
  protected boolean showAvgVolume;
  private ProgressBar progressBar;
  private ViewGroup chartContainer;
  /**
   * Fixed to the average line, so every lineType check in this class compares against avg.
   */
  private final LineType lineType = LineType.avg;
  private View netReminderView;
  /**
   * Set in onDestroyView and cleared in onViewCreated; lambdas posted to the UI thread check it
   * because they can run after the view is gone.
   */
  private boolean destroyed;
  /**
   * Stays null until initChartViews binds it, and that method runs only once per view while this
   * field or the volume view is non-null.
   */
  private AvgChartView avgChartView;
  //avgVolumn
  private AvgVolumnChartView avgVolumnChartView;
  /**
   * Created with the fragment so click listeners passed to onChartEvent can be stored before any
   * chart view exists.
   */
  private ChartGestureHandler gestureListener = new ChartGestureHandler();

  /**
   * Rebuilt from the bond category on every successful load, and on a failure if still missing;
   * may still be null when initChartViews hands it to the adapters.
   */
  private TimerAxis timerAxis;
  private IndicatorListener touchListener;
  private TooltipRenderer.OnTooltipClickListener labelClickListener;
  private TrendChart avgChartAdapter;
  private VolumeChart volumnChartAdapter;
  /**
   * Obtained per category with a suffix in initDataManager and shared through the data and quote
   * listener lists.
   */
  private CategoryChart chartDataManager;
  private String indicatorType = "VOLUME";
  private QuoteData quoteData;
  /**
   * Holds a private copy of the tooltip items so they can be applied once the adapter is created
   * in onViewCreated.
   */
  private List<TooltipData> avgList = new ArrayList<>();
  /**
   * Both times are in seconds; isToday and setTimeRange multiply by 1000 to get milliseconds, so
   * 60 becomes 60000.
   */
  private long startTime = 0;
  private long endTime = 0;
  private boolean userVisible;
  /**
   * Must be set through setAvgVolumeVisible before the views are bound, because configureAxes
   * reads it only once.
   */
  private boolean avgVolumeVisible = false;


  /**
   * @param categoryInfo   分类信息
   * @param showAvgVolumn 是否显示成交量区域
   */
  public static AvgChartFragment newInstance(CategoryInfo categoryInfo, boolean showAvgVolumn) {
      // The argument keys must match those read in onViewCreated; if the ShowAvgVolume key is
      // missing there, the volume view defaults to shown.
      AvgChartFragment f = new AvgChartFragment();
      Bundle args = new Bundle();
      args.putParcelable("CategoryInfo", categoryInfo);
      args.putBoolean("ShowAvgVolume", showAvgVolumn);
      f.setArguments(args);
      return f;
  }

    private FQType getAdjustType() {
        // Always forward-adjusted, so loads, cache lookups and callbacks for any other adjust type
        // are ignored or never made.
        return FQType.QFQ;
    }

    private Boolean isAvgVolumeVisible() {
        return this.avgVolumeVisible;
    }

    private void hideReminderAsync(QueryType queryType) {
    if (destroyed) {
      return;
    }
    if (getActivity() == null) {
      return;
    }
    // Posted to the UI thread because data callbacks may arrive on other threads.
    getActivity().runOnUiThread(() -> hideNetReminderView());
  }

  /**
   * 请求SharesOut
   */
  private void requestShareOut() {
    // Fetches only when no positive share count is known yet; on a successful result with a
    // non-empty value the parsed number is written straight into categoryInfo.
    if (categoryInfo.shareOut <= 0) {
      Stock stock = categoryInfo.getStock();
      ApiFactory.getStockDetailApi().getStockDetail("", stock.getCode(), stock.exchange).subscribe(new Subscriber<FdResult<StockDetail>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(FdResult<StockDetail> result) {
          if (result.isSuccess()) {
            String sharesOut = result.data.sharesOut;
            if (!TextUtils.isEmpty(sharesOut)) {
              categoryInfo.shareOut = Double.valueOf(sharesOut);
            }
          }
        }
      });
    }
  }

  private void refreshChart() {
    if (destroyed) {
      return;
    }

    if (getActivity() == null) {
      return;
    }

    // Binds the chart views first, then shows the reminder, so a failed first load still leaves
    // laid-out but empty charts behind the retry view.
    initViewsAsync();
    getActivity().runOnUiThread(() -> showNetReminderView());
  }

  private void initChartViews() {
    if (destroyed) {
      return;
    }
    // Makes the binding one-shot for each view; repeated posts from onDataLoaded return here.
    if (avgChartView != null || avgVolumnChartView != null) {
      return;
    }

    avgChartView = (AvgChartView) getView().findViewById(R.id.chart_avg_view);
    avgChartView.setShowAveragePrice(true);

    avgVolumnChartView =
        (AvgVolumnChartView) getView().findViewById(R.id.avg_volumn_chart_view);
    // Styling must come before the adapters are attached, since configureAxes works on the two
    // views fetched just above.
    configureAxes();
    avgChartView.setOnChartGestureListener(gestureListener);
    // The adapters come from onViewCreated, so this method must not run before that.
    avgChartAdapter.setCategoryInfo(this.categoryInfo);
    avgChartAdapter.setTimerAxis(this.getTimerAxis());
    avgChartView.setChartAdapter(this.avgChartAdapter);
    avgVolumnChartView.setOnChartGestureListener(gestureListener);
    avgChartView.setOnLabelClickedListener(labelClickListener);
    volumnChartAdapter.setTimerAxis(this.getTimerAxis());
    volumnChartAdapter.setCategoryInfo(this.categoryInfo);
    avgVolumnChartView.setChartAdapter(this.volumnChartAdapter);
    // Uses showAvgVolume from the arguments, not avgVolumeVisible.
    avgVolumnChartView.setVisibility(showAvgVolume ? View.VISIBLE : View.GONE);
  }

  private void initDataManager() {
    if (chartDataManager == null) {
      chartDataManager = CategoryChart.getInstanceWithSuffix(categoryInfo, "AvgChartFragment");
      chartDataManager.setLineType(lineType);
      chartDataManager.pauseQuotePush();
    }
  }

  private void hideLoadingAsync() {
    if (getActivity() == null) {
      return;
    }
    getActivity().runOnUiThread(() -> hideLoadingView());
  }

  private void initViewsAsync() {
    if (getActivity() == null) {
      return;
    }
    getActivity().runOnUiThread(() -> initViewsIfAlive());
  }

  /**
   * 配置坐标轴,显示边框
   */
  private void configureAxes() {
    // With the volume flag on, five labels and two digits are used and the border is drawn;
    // otherwise three labels and one digit, and only the price chart shows time.
    int yLabels = 3;
    int digits = 1;
    if (isAvgVolumeVisible()) {
      yLabels = 5;
      digits = 2;

      //显示border
      avgChartView.applyBorderStyle();
      avgVolumnChartView.applyBorderStyle();

      avgVolumnChartView.setShowTime(false);

      avgChartView.getAxisLeft().i0(Color.parseColor("#EEEEEE"));
    } else {
      avgChartView.setShowTime(true);
      avgVolumnChartView.setShowTime(false);
    }

    //设置y轴刻度数量
    avgChartView.getAxisLeft().m0(yLabels, true);
    avgChartView.getAxisRight().m0(yLabels, true);
    avgChartView.getAxisLeft().K0(new int[]{digits});
  }

  private void showNetReminder(View rootView) {
    if (destroyed) {
      return;
    }
    // Inflates the stub at most once; later calls reuse the stored view.
    if (this.netReminderView != null) {
      return;
    }
    ViewStub netReminderStub = (ViewStub) rootView.findViewById(R.id.stub_net_reminder);
    View inflated = netReminderStub.inflate();

    ImageStyle imageStyle = ChartTheme.current.imageStyle;
    this.netReminderView = inflated.findViewById(R.id.rl_net_remind);
    netReminderView.setBackgroundColor(imageStyle.backgroundColor);
    ImageView netImageView =
        (ImageView) netReminderView.findViewById(R.id.iv_net_remind);
    netImageView.setImageDrawable(getResources().getDrawable(imageStyle.netRemindDrawable));

    // Tapping the reminder retries the normal load.
    this.netReminderView.setOnClickListener(v -> onNetReminderClick(v));
  }

  private void fetchShareOutIfNeeded() {
    requestShareOut();
  }

  private void initViewsIfAlive() {
    if (destroyed) {
      return;
    }
    initChartViews();
  }

  @SensorsDataInstrumented
  private void onNetReminderClick(View v) {
    loadNormal();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void hideLoadingView() {
    if (destroyed) {
      return;
    }
    // progressBar is assigned in onCreateView, so this assumes the view was created.
    progressBar.setVisibility(View.GONE);

    if (netReminderView != null) {
      netReminderView.setVisibility(View.GONE);
    }
  }

  private void showNetReminderView() {
    if (getView() != null) {
      showNetReminder(getView());
      // Shows the reminder and hides the spinner, so a failed load replaces loading with the retry
      // prompt.
      netReminderView.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);
    }
  }

  private void hideNetReminderView() {
    if (this.netReminderView != null) {
      netReminderView.setVisibility(View.GONE);
    }
  }

  /**
   * 暴露当前图表操作相关事件
   */
  public void onChartEvent(OnChartClickListener chartListener) {
    this.gestureListener.setClickListener(chartListener);
  }

  public void setAvgVolumeVisible(Boolean visible) {
    this.avgVolumeVisible = visible;
  }

  protected void buildTimerAxis() {
    timerAxis = TimerAxis.buildFromBondCategory(categoryInfo.getBondCategory(), true);
  }

  @Override
  public void onLineChanged(LineType type, FQType adjustType) {
    // Reloads only when the change targets this fragment's avg line with forward adjustment.
    if (type != this.lineType || adjustType != getAdjustType()) {
      return;
    }
    chartDataManager.loadData(lineType, QueryType.NORMAL, adjustType);
  }

  protected void updateChartData() {
    if (this.lineType == LineType.avg) {
      List<QuoteData> quoteList = chartDataManager.getQuoteList(LineType.avg, getAdjustType());
      // A null list means nothing is cached yet for this line, so the adapters keep their current
      // data.
      if (quoteList == null) {
        return;
      }
      // Both adapters get the same quote list, so price and volume stay aligned on the time axis.
      avgChartAdapter.setData(quoteList, categoryInfo, LineType.avg);
      volumnChartAdapter.setData(quoteList, categoryInfo, LineType.avg);
    }
  }

  /**
   * 当前线型已有行情数据时请求SharesOut
   */
  protected void requestData(QueryType queryType) {
    // Fetches the share count only once quotes for the current line are already cached.
    List<QuoteData> quoteData = chartDataManager.getQuoteList(this.lineType, getAdjustType());
    if (quoteData == null) {
      return;
    }
    fetchShareOutIfNeeded();
  }

  @Override
  public void onDataLoaded(List<QuoteData> dataList, String categoryId, LineType type, QueryType queryType, FQType adjustType) {
    // The spinner is hidden first, even for results that are then rejected below.
    if (progressBar != null && progressBar.isShown()) {
      progressBar.setVisibility(View.GONE);
    }
    if (dataList == null) {
      return;
    }
    // Drops results meant for another category, line or adjust type, because the data manager can
    // serve several listeners.
    if (!categoryInfo.id.equals(categoryId)) {
      return;
    }
    if (getAdjustType() != adjustType || lineType != type) {
      return;
    }

    // An empty future update changes nothing; an empty history result only ends loading without
    // redrawing.
    if (queryType == QueryType.FUTURE && dataList.isEmpty()) {
      return;
    }

    if (queryType == QueryType.HISTORY && dataList.isEmpty()) {
      hideLoadingAsync();
      return;
    }

    // Axis first, then view binding, then data: the adapters receive the quotes even when view
    // binding is posted to run later.
    buildTimerAxis();
    initViewsAsync();
    updateChartData();
    hideLoadingAsync();
  }

  public void setPreClose(float preClose) {

    // Writes the new previous close into the adapter's category info, then redraws the view if it
    // is bound and notifies the adapter.
    if (avgChartAdapter != null && avgChartAdapter.getCategoryInfo() != null) {
      avgChartAdapter.getCategoryInfo().preClose = preClose;
      if (avgChartView != null) {
        avgChartView.refreshData();
      }

      avgChartAdapter.notifyDataChanged();
    }
  }

  @Override
  public void onCancel() {
    // During a cancel or reset gesture the parent is asked not to intercept touches; onRefresh and
    // onFinish allow it again.
    chartContainer.requestDisallowInterceptTouchEvent(true);
    if (touchListener != null) {
      touchListener.onTouchStart();
    }
  }

  @Override
  public void onDataFailed(String categoryId, LineType type, QueryType queryType, FQType adjustType) {
    // Ensures an axis exists so refreshChart can bind views even when no data has loaded.
    if (timerAxis == null) {
      buildTimerAxis();
    }
    if (queryType == QueryType.NORMAL) {
      refreshChart();
    }
  }

  @Override
  public boolean isActive() {
    return userVisible;
  }

  @Override
  public void onRefresh() {
    chartContainer.requestDisallowInterceptTouchEvent(false);
    if (touchListener != null) {
      touchListener.onRefresh();
    }
  }

  @Override
  public void onFinish(boolean moveToEnd) {
    chartContainer.requestDisallowInterceptTouchEvent(false);
    if (touchListener != null) {
      touchListener.onRelease();
    }
  }

  protected void loadHistory() {
    // Refreshes the data manager, then asks for the saved start and end range with forward
    // adjustment.
    chartDataManager.requestRefresh();

    hideReminderAsync(QueryType.HISTORY);
    chartDataManager.loadHistoryRange(startTime, endTime, getAdjustType());
  }

  protected void loadNormal() {
    // Skips the normal load whenever startTime falls on today.
    if (isToday()) {
      return;
    }

    hideReminderAsync(QueryType.NORMAL);
    chartDataManager.loadData(this.lineType, QueryType.NORMAL, getAdjustType());
  }

  public TimerAxis getTimerAxis() {
    return timerAxis;
  }

  protected boolean isToday() {
    // DateUtils works in milliseconds, so startTime in seconds is scaled by 1000.
    return DateUtils.isToday(startTime * 1000L);
  }

  @Override
  public void onQuoteUpdate(QuoteData quote) {
    this.quoteData = quote;
    if (volumnChartAdapter != null) {
        // The bar width is updated from the quote's open value before any redraw.
        volumnChartAdapter.setBarWidth(quote.open);
    }
    // Average-type lines only redraw from the cache; the other branches below apply to other line
    // types.
    if (QuoteDataUtil.isAvgType(lineType)) {
      if (lineType == LineType.avg) {
        updateChartData();
      }
      return;
    }
    requestData(QueryType.FUTURE);
    if (lineType == LineType.k1d && indicatorType.equals("DK")) {
      chartDataManager.loadData(lineType, QueryType.FUTURE, FQType.QFQ);
    }
    if (QuoteDataUtil.isMinuteType(lineType)) {
      chartDataManager.loadData(lineType, QueryType.FUTURE, FQType.QFQ);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Only non-average line types request data again here.
    if (!QuoteDataUtil.isAvgType(this.lineType)) {
      requestData(QueryType.NORMAL);
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
      NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.nortevio.stock.chart.AvgChartFragment",viewGroup);
    View view = layoutInflater.inflate(R.layout.fragment_stock_chart_avg, viewGroup, false);
    ImageStyle imageStyle = ChartTheme.current.imageStyle;
    View layout = view.findViewById(R.id.ll_chart_container);
    // Panel color comes from the current chart theme, as the reminder background does in
    // showNetReminder.
    layout.setBackgroundColor(imageStyle.panelColor);
    progressBar = (ProgressBar) view.findViewById(R.id.chart_module_progress_bar);
    chartContainer = (ViewGroup) view.findViewById(R.id.fl_chart);
      NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.nortevio.stock.chart.AvgChartFragment");
      return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Undoes the pauseQuotePush done in initDataManager.
    if (chartDataManager != null) {
      this.chartDataManager.resumeQuotePush();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Posted UI work still queued after this returns sees the flag and does nothing.
    destroyed = true;
  }

  @Override
  public void onPause() {
      NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
      super.onPause();
    if (chartDataManager != null) {
      // Unregisters both listeners so a paused fragment gets no callbacks; onResume registers them
      // again.
      this.chartDataManager.removeDataListener(this);
      this.chartDataManager.removeQuoteListener(this);
      this.chartDataManager.requestRefresh();
    }
  }

  @SensorsDataInstrumented
  @Override
  public void onResume() {
      NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.nortevio.stock.chart.AvgChartFragment");
      super.onResume();
    // Creates the manager if onViewCreated has not, then disables touch on the gesture handler
    // before loading.
    initDataManager();
    gestureListener.setTouchEnabled(false);

    if (chartDataManager != null) {
      this.chartDataManager.addDataListener(this);
      this.chartDataManager.addQuoteListener(this);
    }
    loadNormal();
    if (!isToday()) {
      // Turns off realtime updates when the selected range does not start today.
      chartDataManager.setRealtimeEnabled(false);
    }
      NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.nortevio.stock.chart.AvgChartFragment");
      SensorsDataAutoTrackHelper.trackFragmentResume(this);
  }

  @SensorsDataInstrumented
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Resets the flag so a recreated view accepts posted UI work again.
    destroyed = false;

    categoryInfo = getArguments().getParcelable("CategoryInfo");
    showAvgVolume = getArguments().getBoolean("ShowAvgVolume", true);

    initDataManager();
    avgChartAdapter = new TrendChart(getActivity());
    // Applies tooltip items that setAvgList stored before the adapter existed.
    if (avgList.size() > 0) {
      avgChartAdapter.setItems(avgList);
    }
    volumnChartAdapter = new VolumeChart(getActivity());

    gestureListener.setChartListener(AvgChartFragment.this);
    // Fetches the share count only if cached quotes exist and no positive count is known.
    fetchShareOutIfNeeded();
      SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  @Override
  public void onReset() {
    chartContainer.requestDisallowInterceptTouchEvent(true);
    if (touchListener != null) {
      touchListener.onReset();
    }
  }

  public void setAvgList(List<TooltipData> avgList) {
    // Copies the caller's list so later changes to it do not reach the chart; a bound adapter is
    // cleared and refilled right away.
    this.avgList.clear();
    this.avgList.addAll(avgList);
    if (avgChartAdapter != null) {
      avgChartAdapter.setItemsWithClear(this.avgList, true);
      avgChartAdapter.notifyDataChanged();
    }
  }

  public void setTimeRange(long startTime, long endTime) {
    this.startTime = startTime;
    this.endTime = endTime;
    // A range starting today invalidates the cached avg quotes, calls loadNormal and disables
    // realtime; any other start loads the history range.
    if (DateUtils.isToday(startTime * 1000L)) {
      chartDataManager.invalidateQuotes(lineType, getAdjustType());
      loadNormal();

      if (chartDataManager != null) {
        chartDataManager.setRealtimeEnabled(false);
      }
    } else {
      loadHistory();
    }
  }

  public void setTouchListener(IndicatorListener touchListener) {
    // Receives the touch start, refresh, release and reset events forwarded by the gesture
    // callbacks.
    this.touchListener = touchListener;
  }

  public void setLabelClickListener(TooltipRenderer.OnTooltipClickListener labelClickListener) {
    // Must be set before the views are bound, because initChartViews hands it to the price chart
    // only once.
    this.labelClickListener = labelClickListener;
  }

  @Override
  public void onChartAttached(BarLineChartBase chartView) {
    // Delegates the chart lifecycle event to ChartHelper with this fragment.
    ChartHelper.unbindChart(this, chartView);
  }

  @Override
  public void onChartDetached(BarLineChartBase chartView) {
    ChartHelper.bindChart(this, chartView);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  @SensorsDataInstrumented
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  @Override
  public void onStart() {
      NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.nortevio.stock.chart.AvgChartFragment");
      super.onStart();
      NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.nortevio.stock.chart.AvgChartFragment");
  }

  @SensorsDataInstrumented
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
      NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
      super.setUserVisibleHint(isVisibleToUser);
      SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }
}
