/*
 * Displays price candles with indicator lines and scatter marks in one combined chart, styled from
 * the current ChartTheme, and reports each indicator's value to a label listener. New data enters
 * through onViewportChanged, which asks the adapter to build data for a visible index range and
 * applies it. postProcessData then fits the left axis range, sets decimal places and recomputes
 * margins. Whenever p is called with a canvas, updateIndexLabels picks one x position and turns
 * every line, bar and scatter set's entry there into an IndexLabel. On daily (k1d) charts, F
 * passes left-axis changes to OnKlineAxisUpdateListener, but not in the first F call after a
 * viewport reset.
 */
package com.nortevio.stock.chart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.nortevio.stock.chart.R;
import com.nortevio.stock.chart.candle.BaseIndexFormatter;
import com.nortevio.stock.chart.candle.CandleTrackingRenderer;
import com.nortevio.stock.chart.candle.HeaderBandRenderer;
import com.nortevio.stock.chart.candle.part.CandlePainter;
import com.nortevio.stock.chart.format.DecimalPlacesFormatter;
import com.nortevio.stock.chart.guide.IndexTypeChecker;
import com.nortevio.stock.chart.indicator.definition.RainbowIndicator;
import com.nortevio.stock.chart.indicator.tjq.TjqIndexLabels;
import com.nortevio.stock.chart.interaction.ChartTouchHandler;
import com.nortevio.stock.chart.model.IndexLabel;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QuoteData;
import com.nortevio.stock.chart.model.RainbowIndexBean;
import com.nortevio.stock.chart.model.TjqBean;
import com.nortevio.stock.chart.theme.ChartTheme;
import com.nortevio.stock.chart.util.QuoteDataUtil;
import com.nortevio.stock.chart.view.chartdata.ChartDataBuilder;
import com.github.mikephil.charting.b.c_2;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.d.b.e_2;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class KlineChartView<T extends ChartDataBuilder> extends ChartView<T> implements ChartTouchHandler.TouchObserver {
  /**
   * Read from the is_show_data_axis attribute, defaulting to true, and passed to setupMargin at
   * the end of every postProcessData.
   */
  public Boolean showDataAxis = Boolean.TRUE;

   public interface OnKlineAxisUpdateListener {
    void onAxisUpdate(XAxis xAxis, YAxis yAxis);
  }

  private DecimalPlacesFormatter yAxisValueFormatter;
  private OnIndexLabelsChangeListener onDrawLabelListener;
  private OnKlineAxisUpdateListener onKlineAxisUpdateListener;
  /**
   * Set by postProcessData when the viewport is reset; the next F call skips the listener once and
   * clears it, and it leaves lastAxisMin and lastAxisMax unchanged.
   */
  private boolean axisUpdatePending;
  /**
   * The pair last sent to the axis listener; both start at 0, and F only notifies again when
   * either value differs from them.
   */
  private float lastAxisMin, lastAxisMax;

  public KlineChartView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * When true, setupMargin reserves 17dp at the bottom for date labels.
   */
  private boolean xLabelVisible = false;

  /**
   * Bottom is 17dp or 0 depending on xLabelVisible; the right side gets 1dp only when the data
   * axis is shown, and i0 is called only in that branch.
   */
  private void setupMargin(Boolean showDataAxis){
    float bottom = 0f;
    if (xLabelVisible) {
      bottom = Utils.convertDpToPixel(17);
    }
    if (showDataAxis) {
      float right = Utils.convertDpToPixel(1);
      i0(0, right, 0, bottom);
      u_2.K(0, right, 0, bottom);
    } else {
      u_2.K(0, 0, 0, bottom);
    }
  }

  public KlineChartView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readStyleable(context, attrs);
  }

  @SuppressLint("CustomViewStyleable")
  private void readStyleable(Context context, AttributeSet attrs) {
    // The TypedArray must be recycled once the value is read, because Android reuses these arrays.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KLineChartView);
    showDataAxis = typedArray.getBoolean(R.styleable.KLineChartView_is_show_data_axis, true);
    typedArray.recycle();
  }

  /**
   * Only read in postProcessData, where true adds headroom above and below the data range.
   */
  private Boolean changeYLeftAxisMinAndMax = false;

  /**
   * Casts the entry's data to QuoteData and returns an empty string when that data, the adapter or
   * its line type is null; minute line types include the time, other types show only the date.
   */
  private String formatXLabel(Entry e, com.github.mikephil.charting.components.AxisBase axis) {
    String format = "";
    QuoteData data = (QuoteData) e.getData();
    if (data == null || chartAdapter == null || chartAdapter.getLineType() == null) return format;
    if (QuoteDataUtil.isMinuteType(chartAdapter.getLineType())) {
      format = data.tradeDate.toString("yyyy-MM-dd HH:mm");
    } else {
      format = data.tradeDate.toString("yyyy-MM-dd");
    }
    return format;
  }

  /**
   * Ends by calling F, so the axis listener may fire from here once the axes are rebuilt.
   */
  public void setupAxes() {
    if (t0 != null && t0 instanceof HeaderBandRenderer) {
      ((HeaderBandRenderer)t0).applyTheme();
    }
    ChartTheme.IndicatorStyle indicatorStyle = ChartTheme.current.indicatorStyle;
    setGridBackgroundColor(indicatorStyle.backgroundColor);
    setBackgroundColor(indicatorStyle.backgroundColor);

    //set x axis
    XAxis xAxis = getXAxis();
    xAxis.y0(XAxis.XAxisPosition.BOTTOM);
    xAxis.l(0);
    xAxis.n0(0.5f);
    xAxis.Y(-0.5f);
    xAxis.b0(true);

    xAxis.m0(5, true);

    xAxis.x0(5);
    xAxis.h0(indicatorStyle.upFillColor);
    xAxis.k0(0.5f);
    xAxis.W(0.5f);

    xAxis.a0(false);
    xAxis.c0(false);
    xAxis.V(indicatorStyle.backgroundFillColor);
    xAxis.h(indicatorStyle.lineColor);
    xAxis.i(10f);
    xAxis.j(typeface);

    xAxis.e0((entry, axis) -> formatXLabel(entry, axis));

    // set left axis
    YAxis leftAxis = getAxisLeft();
    leftAxis.O0(YAxis.YAxisLabelPosition.INSIDE_CHART);
    leftAxis.h(indicatorStyle.textColor);
    leftAxis.h0(indicatorStyle.upFillColor);
    leftAxis.k0(0.5f);

    leftAxis.m0(5, true);

    leftAxis.i(10);
    leftAxis.T0(3);
    leftAxis.b0(true);
    leftAxis.k(0f);

    leftAxis.a0(true);
    leftAxis.J0(true);
    leftAxis.L0(true);
    leftAxis.j(typeface);

    // Created only once, so calling setupAxes again keeps the instance and the decimal places
    // postProcessData set on it.
    if (yAxisValueFormatter == null) {
      yAxisValueFormatter = new DecimalPlacesFormatter(2);
    }
    leftAxis.p0(yAxisValueFormatter);

    // hide right axis
    YAxis rightAxis = getAxisRight();
    rightAxis.g(false);
    F();
  }

  @Override
  public void F() {
    // super.F() runs first so that s() and t() are read after the base class has done its work.
    super.F();
    final YAxis leftAxis = getAxisLeft();
    final XAxis xAxis = getXAxis();
    if (!axisUpdatePending && onKlineAxisUpdateListener != null && LineType.k1d.equals(getAdapter().getLineType()) &&
        (lastAxisMin != leftAxis.s() || lastAxisMax != leftAxis.t())) {

      lastAxisMin = leftAxis.s();
      lastAxisMax = leftAxis.t();
      onKlineAxisUpdateListener.onAxisUpdate(xAxis, leftAxis);
    }
    // Cleared on every call, so a reset suppresses exactly one notification.
    axisUpdatePending = false;
  }

  /** A drag after a long press moves the highlight to the entry under the finger. */
  @Override
  public void onTouch(android.view.MotionEvent event) {
    // Passing true lets the chart's selection listener receive the new highlight as well.
    highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
  }

  @Override
  public void onViewportChanged(int total, int startIdx, int endIdx, String ins) {
    // A total of zero or less keeps the previous maximum count, but the data for the range is
    // still rebuilt.
    if (total > 0) {
      chartAdapter.setMaxCount(total);
      getRendererXAxis().d().t(total);
    }

    // Applying with true marks a viewport reset, which arms axisUpdatePending in postProcessData.
    applyDataInternal(chartAdapter.buildData(startIdx, endIdx), true);
  }

  @Override
  protected void p(Canvas canvas) {
    updateIndexLabels();
  }

  protected void createRenderer() {
    // Overwrites whatever renderer super.x installed in s; setSupport only works while this
    // CandleTrackingRenderer is in place.
    s = new CandleTrackingRenderer(this, v, getViewPortHandler());
  }

  @Override
  protected void updateIndexLabels() {
    if (chartAdapter == null || !chartAdapter.isReady()) {
      return;
    }
    //获取BaseIndexFormatter
    BaseIndexFormatter indexLabelRenderer = getIndexLabelRendererBase();
    if (indexLabelRenderer == null) {
      return;
    }

    // Candle sets are left out here, so they never get a label of their own and only influence the
    // chosen x for TJQ types.
    List<e_2> dataSets = new ArrayList<>();
    if (getLineData() != null && getLineData().getDataSets() != null) {
      dataSets.addAll(getLineData().getDataSets());
    }
    if (getBarData() != null && getBarData().getDataSets() != null) {
      dataSets.addAll(getBarData().getDataSets());
    }
    if (getScatterData() != null && getScatterData().getDataSets() != null) {
      dataSets.addAll(getScatterData().getDataSets());
    }
    // With no sets, only BULL_BEAR sends a single label with an empty key and text; other types
    // send nothing, so the listener keeps its previous labels.
    if (dataSets.isEmpty()) {
      LinkedHashMap<String, IndexLabel> labels = new LinkedHashMap<>();
      if (onDrawLabelListener != null && "BULL_BEAR".equals(chartAdapter.getDataType())) {
        String futureDate = "";
        labels.put(futureDate, new IndexLabel(futureDate, Color.parseColor("#333333")));
        onDrawLabelListener.onIndexLabelsChanged(new ArrayList<>(labels.values()));
      }
      return;
    }

    //获取最大一个可见数据的 x_label
    float maxLabel = 0;
    // Added to the rounded x to form an absolute index for the CBX and TDX arrow checks: x 12.4
    // with a start index of 100 gives 112.
    int startIndex = 0;
    if (getOnChartGestureListener() instanceof ChartTouchHandler) {
      startIndex = ((ChartTouchHandler) getOnChartGestureListener()).getStartIndex();
    }
    // maxLabel becomes the largest x among the last entries of the sets and stays 0 when every set
    // is empty.
    for (e_2 dataSet : dataSets) {
      int entryCount = dataSet.getEntryCount();
      if (entryCount != 0) {
        float lastX = dataSet.getEntryForIndex(entryCount - 1).getX();
        if (lastX > maxLabel) {
          maxLabel = lastX;
        }
      }
    }

    //tjq data
    if (IndexTypeChecker.INSTANCE.isTjqIndex(chartAdapter.getDataType())
            && getCandleData() != null
            && getCandleData().getDataSets() != null) {
      for (e_2 dataSet : getCandleData().getDataSets()) {
        int entryCount = dataSet.getEntryCount();
        if (entryCount != 0) {
          float lastX = dataSet.getEntryForIndex(entryCount - 1).getX();
          if (lastX > maxLabel) {
            maxLabel = lastX;
          }
        }
      }
    }

    // For each element of E whose m() is at most the renderer's d().g(), maxLabel is overwritten,
    // so the last qualifying element wins rather than the largest.
    for (int i = 0; E != null && i < E.length; i++) {
      final float x = E[i].m();
      if (x <= getRendererXAxis().d().g()) {
        maxLabel = x;
      }
    }
    for (int i = 0; E != null && i < E.length; i++) {
      final float x = E[i].m();
      if (x <= getRendererXAxis().d().g()) {
        maxLabel = x;
      }
    }

    LinkedHashMap<String, IndexLabel> labels = new LinkedHashMap<>();
    for (int j = 0; j < dataSets.size(); j++) {
      e_2<Entry> dataSet = (e_2<Entry>) dataSets.get(j);
      String label = dataSet.getLabel() + ":";

      c_2 formatter = indexLabelRenderer.getFormatter(dataSet.getLabel(), chartAdapter.getCategoryInfo().getVolumnUnit());
      // VOL keeps the formatter's own precision; every other set uses the adapter's decimal
      // digits.
      if (!"VOL".equals(dataSet.getLabel())) {
        formatter.a(chartAdapter.getDecimalDigits());
      }
      // Only the first entry at that x is used; a set with no entry there gets no label.
      List<Entry> entries = dataSet.getEntriesForXValue(maxLabel);
      Entry entry = null;
      if (entries != null && !entries.isEmpty()) {
        entry = entries.get(0);
      }
      if (null != entry) {
        if(chartAdapter.getDataType().equals("CBX")) {
          // The set's position j, not its label, is what hasDirCost and hasDirChange receive along
          // with the absolute index.
          entry.arrowUp = hasDirCost(j, Math.round(maxLabel) + startIndex);
        } else if (chartAdapter.getDataType().equals("TDX")) {
          entry.arrowUp = hasDirChange(j, Math.round(maxLabel) + startIndex);
        }
        float y = entry.getY();
        // NaN shows as the label followed by "--", labels containing VOL get empty text, and
        // anything else gets the label plus the formatted y.
        String value = Float.isNaN(y) ? label + "--" : label.contains("VOL") ? "" : (label + formatter.b(y, entry, j, u_2));
        // For TJQ types, lines get a fixed colour, and scatter sets carrying TjqBean data share
        // one fixed key, so the last such set wins.
        if (IndexTypeChecker.INSTANCE.isTjqIndex(chartAdapter.getDataType())) {
          if (dataSet instanceof LineDataSet) {
            labels.put(label, new IndexLabel(value, TjqIndexLabels.LINE_COLOR));
          } else if (dataSet instanceof ScatterDataSet && entry.getData() instanceof TjqBean) {
            labels.put("\u8f68\u9053\u7ebf", TjqIndexLabels.createTrackLabel((TjqBean) entry.getData()));
          }
        } else if ("RAINBOW".equals(chartAdapter.getDataType())) {
          // Both keys are fixed, so when several sets hold RainbowIndexBean data, the last set's
          // values replace earlier ones in their original order.
          if (entry.getData() instanceof RainbowIndexBean) {
            labels.put("MA5", new IndexLabel(((RainbowIndexBean) entry.getData()).getMA5String(), RainbowIndicator.COLORS[0]));
            labels.put("MID", new IndexLabel(((RainbowIndexBean) entry.getData()).getMIDString(), RainbowIndicator.COLORS[2]));
          }
        } else {
          // Keyed by label: a repeated label keeps its first position in the map but shows the
          // later set's value.
          labels.put(label, new IndexLabel(value, dataSet.getColor()));
        }
      }
    }
    // The listener receives a new list in key insertion order.
    if (onDrawLabelListener != null)
      onDrawLabelListener.onIndexLabelsChanged(new ArrayList<>(labels.values()));
  }

  @Override
  protected void initChart() {
    // Always uses true here; postProcessData later applies the showDataAxis attribute.
    setupMargin(true);
    setMaxVisibleValueCount(0);
    setDescription(null);
    setScaleYEnabled(false);
    setScaleXEnabled(true);
    setPinchZoom(false);
    setDoubleTapToZoomEnabled(false);
    setDrawGridBackground(true);
    setLogEnabled(false);
    setAutoPerformHighlight(false);
    setCustomScaleEnable(true);
    getRendererXAxis().d().t(66);
    setDrawLineLabel(false);

    setupAxes();
    getLegend().g(false);
  }

  @Override
  protected CombinedChart.a[] getDrawOrders() {
    // Later types are drawn over earlier ones, so lines and scatter marks appear on top of the
    // candles.
    return new CombinedChart.a[]{
        CombinedChart.a.CANDLE, CombinedChart.a.LINE, CombinedChart.a.SCATTER
    };
  }

  public void setChangeYLeftAxisMinAndMax(boolean changeMinAndMax) {
    changeYLeftAxisMinAndMax = changeMinAndMax;
  }

  @Override
  public void setOnChartGestureListener(com.github.mikephil.charting.listener.OnChartGestureListener listener) {
    // This view is unregistered from the old handler before the swap, so it stops receiving drags;
    // a null or non-handler listener leaves it registered with none.
    if (getOnChartGestureListener() != null && getOnChartGestureListener() instanceof ChartTouchHandler) {
      ((ChartTouchHandler) getOnChartGestureListener()).removeObserver(this);
    }
    super.setOnChartGestureListener(listener);
    if (listener != null && listener instanceof ChartTouchHandler) {
      (((ChartTouchHandler) listener)).addObserver(this);
    }
  }

  public void setOnDrawLabelListener(OnIndexLabelsChangeListener onDrawLabelListener) {
    this.onDrawLabelListener = onDrawLabelListener;
  }

  public void setOnKlineAxisUpdateListener(OnKlineAxisUpdateListener onKlineAxisUpdateListener) {
    this.onKlineAxisUpdateListener = onKlineAxisUpdateListener;
  }

  public void setSupport(CandlePainter candlePainter) {
    // Silently does nothing if the renderer is not a CandleTrackingRenderer or has no candle
    // renderer yet.
    if (getRenderer() != null && getRenderer() instanceof CandleTrackingRenderer) {
      CandleTrackingRenderer handlerRenderer = (CandleTrackingRenderer) getRenderer();
      if (handlerRenderer.getCandleRenderer() != null) {
        handlerRenderer.getCandleRenderer().setCandlePainter(candlePainter);
      }
    }
  }

  public void setXLabelVisible(boolean xLabelVisible) {
    this.xLabelVisible = xLabelVisible;
    if (xLabelVisible) {
      float bottom = Utils.convertDpToPixel(17);
      // Unlike setupMargin, this passes a right margin of 0; the next postProcessData recomputes
      // margins with the stored flag.
      i0(0,0,0,bottom);
      if (getXAxis() != null) {
        getXAxis().c0(true);
      }
    } else {
      i0(0,0,0,0);
      if (getXAxis() != null) {
        getXAxis().c0(false);
      }
    }
  }

  @Override
  protected void postProcessData(CombinedData combinedData, boolean resetViewport) {
    if (resetViewport) {
      // Arms the one-time skip in F so that the axis range produced by a fresh viewport is not
      // reported.
      axisUpdatePending = true;
    }
    XAxis xAxis = getXAxis();
    if (xAxis.f()) {
      if (xAxis.M()) {
        xAxis.A0(chartAdapter.getTimeLabels());
      }
    }

    if (combinedData != null) {
      com.github.mikephil.charting.components.AxisBase leftAxis = getAxisLeft();
      // Empty data leaves the library's sentinel extremes, which are replaced with -1 and 1.
      float yMin = combinedData.getYMin() == Float.MAX_VALUE ? -1 : combinedData.getYMin();
      float yMax = combinedData.getYMax() == -Float.MAX_VALUE ? 1 : combinedData.getYMax();
      // A flat range is widened by 1 on each side: 10 to 10 becomes 9 to 11.
      if (Math.abs(yMin - yMax) < 0.01) {
        leftAxis.Y(yMin - 1);
        leftAxis.X(yMax + 1);
      } else if (changeYLeftAxisMinAndMax) {
        // 20% headroom on top and 10% below: 100 to 120 gives an interval of 20, a top of 124 and
        // a bottom of 98.
        float interval = yMax - yMin;
        leftAxis.X(yMax + interval * 0.2f);
        leftAxis.Y(yMin - interval * 0.1f);
      } else {
        leftAxis.U();
        leftAxis.T();
      }
    }
    // Relies on setupAxes having created the formatter before the first data is applied.
    yAxisValueFormatter.setDecimalPlaces(chartAdapter.getDecimalDigits());

    setupMargin(showDataAxis);
  }

  @Override
  protected void x() {
    // The header renderer is created here, after super.x, so setupAxes can only theme it if it
    // runs after this method.
    super.x();
    createRenderer();
    setDrawMarkerViews(true);
    t0 = new HeaderBandRenderer(u_2, j, r0);
  }
}
