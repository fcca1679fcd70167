/*
 * Draws a chart's period tab strip with average, day, week, month and minute periods, and reports
 * each change of period to an IndicatorChangeListener with the new and old type. In portrait a
 * single minute tab opens a LineTypeTabPopup dropdown of minute periods. In landscape five
 * separate minute tabs are shown instead, toggled in onConfigurationChanged. Tab taps and popup
 * picks both set selectedTab and then run updateSelection, which marks selected states and calls
 * updateSelectedTab. While the popup is open the window set through setmWindow is dimmed, and
 * onDismiss restores it.
 */
package com.nortevio.chart.widget.newLineType;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nortevio.chart.R;
import com.nortevio.chart.gesture.IndicatorChangeListener;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.SeriesInfo;
import com.nortevio.chart.theme.ChartTheme;
import com.nortevio.chart.util.DisplayUtils;
import com.nortevio.chart.widget.lineType.LineTypeTab;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 容器视图
 * 新版顶部切换视图
 */
@NBSInstrumented
public class LineTypeTabContainer extends LinearLayout implements
    LineTypeTabPopup.OnLineTypeSelectListener,
    View.OnClickListener, PopupWindow.OnDismissListener {

  private LineTypeTab tabAvg;
  private LineTypeTab tab1d;
  private LineTypeTab tab1w;
  private LineTypeTab tab1M;
  private LineTypeTab tabMinute; // 竖屏下点击弹出分钟周期选择

  private LineTypeTab tab60m;
  private LineTypeTab tab30m;
  private LineTypeTab tab15m;
  private LineTypeTab tab5m;
  private LineTypeTab tab1m;

  /**
   * Set by selectDefault during construction and then dereferenced without null checks in onClick,
   * showPopup, onLineTypeSelected and getCurrentLineType.
   */
  protected LineTypeTab selectedTab;
  /**
   * 分钟周期选择弹窗
   */
  private LineTypeTabPopup popup;

  /**
   * Optional; while null, opening and closing the popup leaves the window alpha unchanged.
   */
  public Window window;

  /**
   * Several minute periods map to the same tabMinute entry, so selectLineType sends any of them
   * through the popup path rather than a click.
   */
  protected Map<String /* 线的周期 */, LineTypeTab> lineTypeTabs = new HashMap<>();
  /**
   * Starts as NONE2 rather than null; the null checks before each call cover a listener later set
   * to null.
   */
  protected IndicatorChangeListener lineTypeChangeListener = IndicatorChangeListener.NONE2;

  private SeriesInfo lineTypeConfig;

  public LineTypeTabContainer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LineTypeTabContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Order matters: the layout must be inflated before bindViews can find the tabs, and
    // selectDefault needs those bound tabs.
    init(context, attrs, defStyle);
  }

  private void init(Context context, AttributeSet attrs, int defStyle) {
    LayoutInflater.from(context).inflate(R.layout.td_widget_stock_line_type_tab_container, this);
    bindViews();
    selectDefault();
    setBackgroundDrawable(getBgDrawable());
  }

  private void bindViews() {
    tabAvg = findViewById(R.id.tv_AVG);
    tab1d = findViewById(R.id.tv_1d);
    tab1w = findViewById(R.id.tv_1w);
    tab1M = findViewById(R.id.tv_1M);
    tabMinute = findViewById(R.id.tv_mm);

    tab60m = findViewById(R.id.tv_60m);
    tab30m = findViewById(R.id.tv_30m);
    tab15m = findViewById(R.id.tv_15m);
    tab5m = findViewById(R.id.tv_5m);
    tab1m = findViewById(R.id.tv_1m);

    tabAvg.setOnClickListener(this);
    tab1d.setOnClickListener(this);
    tab1w.setOnClickListener(this);
    tab1M.setOnClickListener(this);
    tabMinute.setOnClickListener(this);
    tab60m.setOnClickListener(this);
    tab30m.setOnClickListener(this);
    tab15m.setOnClickListener(this);
    tab5m.setOnClickListener(this);
    tab1m.setOnClickListener(this);

    lineTypeTabs.put(LineType2.avg.value, tabAvg);
    lineTypeTabs.put(LineType2.k1d.value, tab1d);
    lineTypeTabs.put(LineType2.k1w.value, tab1w);
    lineTypeTabs.put(LineType2.k1M.value, tab1M);
    // k1m is keyed to tabMinute here, not to the landscape tab1m, which is wired for clicks but
    // absent from this map.
    lineTypeTabs.put(LineType2.k1m.value, tabMinute);
    lineTypeTabs.put(LineType2.k5m.value, tabMinute);
    lineTypeTabs.put(LineType2.k15m.value, tabMinute);
    lineTypeTabs.put(LineType2.k30m.value, tabMinute);
    lineTypeTabs.put(LineType2.k60m.value, tabMinute);
  }

  /**
   * 显示弹窗
   *
   * @param anchorView 在以哪一个控件为锚点
   */
  private void showPopup(View anchorView) {
    // The popup is built once, on first show, when tabMinute has a measured width; config and
    // listeners are attached only at that point.
    if (popup == null) {
      popup = new LineTypeTabPopup(getContext(), tabMinute.getWidth());
      popup.setConfig(lineTypeConfig);
      popup.setOnSelectListener(this);
      popup.setOnDismissListener(this);
    }
    // Width is refreshed on every show because tabMinute may have been resized, for example after
    // rotation; the popup clamps it to at least 67dp.
    popup.updateWidth(tabMinute.getWidth());
    // Dims the window before showing; onDismiss sets the alpha back to 1.0.
    setWindowBackgroundAlpha(0.7f);
    // Shifts the dropdown 13dp left of the anchor's left edge, with no vertical offset.
    popup.showAsDropDown(anchorView, (int) -DisplayUtils.dpToPx(getContext().getResources(), 13.0f),
        0);
    // Only paints the current type in the highlight color and leaves the other options' colors as
    // they are.
    popup.highlightLineType(selectedTab.getLineType());
  }

  private ShapeDrawable getBgDrawable() {
    return new ShapeDrawable(new Shape() {
      @Override
      public void draw(Canvas canvas, Paint paint) {

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        //绘制背景填充颜色
        paint.setColor(ChartTheme.defaultTheme.lineStyle.backgroundColor);
        // Inside the Shape, getWidth and getHeight are the shape's size, which ShapeDrawable sets
        // from its bounds.
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), paint);
        //绘制底边颜色
        paint.setColor(ChartTheme.defaultTheme.lineStyle.borderColor);
        // Paints a bottom border strip strokeWidth tall over the fill.
        canvas.drawRect(0, this.getHeight() - ChartTheme.defaultTheme.lineStyle.strokeWidth,
            LineTypeTabContainer.this.getRight(), LineTypeTabContainer.this.getBottom(), paint);
      }
    });
  }

  /**
   * 更新视图选中态
   */
  private void updateSelection(LineType2 lineType) {

    tabAvg.setSelected(tabAvg.getLineType() == lineType);
    tab1d.setSelected(tab1d.getLineType() == lineType);
    tab1w.setSelected(tab1w.getLineType() == lineType);
    tab1M.setSelected(tab1M.getLineType() == lineType);

    // Orientation is read at call time, so the same type marks tabMinute in portrait but the
    // separate minute tabs in landscape.
    final int orientation = getContext().getResources().getConfiguration().orientation;
    // k1m is left out here; in portrait it still marks tabMinute only through the getLineType
    // comparison. Example: k15m in portrait selects tabMinute and sets its text to k15m.
    boolean isTimePeriod =
        lineType == LineType2.k5m || lineType == LineType2.k15m || lineType == LineType2.k30m
            || lineType == LineType2.k60m;
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      //竖屏下tabMinute选中
      tabMinute.setSelected(tabMinute.getLineType() == lineType || isTimePeriod);
      tabMinute.setContentText(lineType);
    } else {
      //横屏的时候
      tab1m.setSelected(LineType2.k1m == lineType);
      tab5m.setSelected(LineType2.k5m == lineType);
      tab15m.setSelected(LineType2.k15m == lineType);
      tab30m.setSelected(LineType2.k30m == lineType);
      tab60m.setSelected(LineType2.k60m == lineType);
    }

    updateSelectedTab(lineType);
  }

  /**
   * 更新当前选中的tab
   */
  private void updateSelectedTab(LineType2 lineType) {

    // k1m falls to default, which keeps whatever selectedTab the caller assigned.
    switch (lineType) {
      case avg:
        selectedTab = tabAvg;
        break;
      case k1d:
        selectedTab = tab1d;
        break;
      case k1w:
        selectedTab = tab1w;
        break;
      case k1M:
        selectedTab = tab1M;
        break;
      case k5m:
      case k15m:
      case k30m:
      case k60m:
        selectedTab = tabMinute;
        // Writes the minute type into tabMinute, so the shared tab reports the latest minute
        // period from getLineType.
        selectedTab.setLineType(lineType.value);
        break;
      default:
        break;
    }
  }

  private void setWindowBackgroundAlpha(float value) {
    // Without a window the popup still shows, only without dimming.
    if (window == null) {
      return;
    }

    WindowManager.LayoutParams bgLayout = window.getAttributes();
    bgLayout.alpha = value;
    window.setAttributes(bgLayout);
  }

  /**
   * popup选择后的回调
   */
  @Override
  public void onLineTypeSelected(String lineTypeText, LineType2 lineType) {

    // Picking the type that is already selected changes nothing and fires no callback.
    if (lineType != selectedTab.getLineType()) {
      // Captured before tabMinute is changed, because selectedTab may already be tabMinute and
      // would otherwise report the new type as the old one.
      LineType2 oldLineType = selectedTab.getLineType();

      selectedTab = tabMinute;
      selectedTab.setLineType(lineType.value);
      selectedTab.setLineTypeText(lineTypeText);
      updateSelection(selectedTab.getLineType());

      if (lineTypeChangeListener != null) {
        lineTypeChangeListener.onIndicatorChanged(selectedTab.getLineType(), oldLineType);
      }
    }
  }

  public void resetPopupColors() {
    // The popup does not exist until it is first shown, so there is nothing to reset before then.
    if (popup == null) {
      return;
    }

    popup.resetTextColors();
  }

  protected void selectDefault() {
    selectedTab = tabAvg;
    updateSelection(selectedTab.getLineType());
  }

  /**
   * 选中（点击）周期切换
   */
  public void selectLineType(LineType2 lineType) {
    // Types with no entry in lineTypeTabs are ignored.
    LineTypeTab tabChanged = lineTypeTabs.get(lineType.value);
    if (tabChanged != null) {
      // Minute types skip the popup and go straight to onLineTypeSelected, using the enum's name
      // as the tab text.
      if (tabChanged == tabMinute) {
        onLineTypeSelected(lineType.name, lineType);
      } else {
        // performClick runs onClick, so the listener fires even when this tab is already selected.
        tabChanged.performClick();
      }
    }
  }

  public LineType2 getCurrentLineType() {
    return selectedTab.getLineType();
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    if (v instanceof LineTypeTab) {
      LineTypeTab currentClickView = (LineTypeTab) v;
      // The popup tab only opens the dropdown; the actual selection arrives later through
      // onLineTypeSelected.
      if (currentClickView.hasPopup()) {
        showPopup(v);
      } else {

        // The previous tab is kept so the listener gets the old type. Clicking the selected tab
        // again reports equal new and old types.
        LineTypeTab tempTab = selectedTab;
        selectedTab = currentClickView;
        updateSelection(currentClickView.getLineType());

        if (lineTypeChangeListener != null) {
          lineTypeChangeListener.onIndicatorChanged(selectedTab.getLineType(),
              tempTab.getLineType());
        }

        // A non-minute tab is now selected, so all popup options return to the default color.
        resetPopupColors();
      }
    }
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Orientations other than portrait and landscape leave the current visibility as it is.
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      tabMinute.setVisibility(VISIBLE);
      tab60m.setVisibility(GONE);
      tab30m.setVisibility(GONE);
      tab15m.setVisibility(GONE);
      tab5m.setVisibility(GONE);
      tab1m.setVisibility(GONE);
    } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      //横屏下展开各分钟周期
      tabMinute.setVisibility(GONE);
      tab60m.setVisibility(VISIBLE);
      tab30m.setVisibility(VISIBLE);
      tab15m.setVisibility(VISIBLE);
      tab5m.setVisibility(VISIBLE);
      tab1m.setVisibility(VISIBLE);
    }
  }

  @Override
  public void onDismiss() {
    setWindowBackgroundAlpha(1.0f);
  }

  public void setOnLineTypeChangeListener(IndicatorChangeListener lineTypeChangeListener) {
    this.lineTypeChangeListener = lineTypeChangeListener;
  }

  public void setmWindow(Window window) {
    this.window = window;
  }
}
