/*
 * Shows a dropdown window of five minute-period text options. Each option's tag holds a LineType2
 * value string. A click stores the option as selectedView, recolors the options, sends its text
 * and the type parsed from its tag to the listener, and dismisses. ChartTheme's tooltip style
 * supplies the colors: upColor for the chosen option and textColor for the rest. The container
 * calls updateWidth and highlightLineType on each show, and resetTextColors when a non-minute tab
 * is chosen.
 */
package com.nortevio.chart.widget.newLineType;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.model.LineType2;
import com.nortevio.chart.model.SeriesInfo;
import com.nortevio.chart.theme.ChartTheme;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description : popup视图
 */
@NBSInstrumented
public class LineTypeTabPopup extends PopupWindow implements View.OnClickListener {

  private View line0, line1, line2, line3;

  // 当前选中项
  private TextView selectedView;
  private LinearLayout container;
  private TextView tab1m, tab5m, tab15m, tab30m, tab60m;

  public LineTypeTabPopup(Context context, int width) {
    super(context);
    // 宽度不小于67dp
    int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 67,
        context.getResources().getDisplayMetrics());
    // Example: a 100px anchor at density 2 gives minWidth 134px, so the popup is 134px wide.
    setWidth(width >= minWidth ? width : minWidth);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setContentView(LayoutInflater.from(context)
        .inflate(R.layout.td_pop_window_line_type_tab_container, null));
    // Outside touch plus focus let taps outside the popup or the back key close it.
    setOutsideTouchable(true);
    setFocusable(true);
    setTouchable(true);
    initViews();
    // A non-null background is set; on older Android versions PopupWindow needs one to dismiss on
    // outside touch.
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  private void initViews() {

    container = getContentView().findViewById(R.id.ll_tab_container_view);

    tab1m = (TextView) getContentView().findViewById(R.id.tv_1m);
    tab5m = (TextView) getContentView().findViewById(R.id.tv_5m);
    tab15m = (TextView) getContentView().findViewById(R.id.tv_15m);
    tab30m = (TextView) getContentView().findViewById(R.id.tv_30m);
    tab60m = (TextView) getContentView().findViewById(R.id.tv_60m);

    line0 = getContentView().findViewById(R.id.line0);
    line1 = getContentView().findViewById(R.id.line1);
    line2 = getContentView().findViewById(R.id.line2);
    line3 = getContentView().findViewById(R.id.line3);

    tab1m.setOnClickListener(this);
    tab5m.setOnClickListener(this);
    tab15m.setOnClickListener(this);
    tab30m.setOnClickListener(this);
    tab60m.setOnClickListener(this);

    // selectedView is still null at construction, so every option starts in the default color.
    refreshSelection();
  }

  /**
   * 动态更新弹窗颜色
   */
  private void updateTextColors() {

    // 未选中项颜色
    int defaultTextColor = ChartTheme.defaultTheme.tooltipStyle.textColor;
    // 选中项颜色
    int selectedTextColor = ChartTheme.defaultTheme.tooltipStyle.upColor;

    // Matches by view identity, so only the option that was last clicked gets upColor.
    tab1m.setTextColor((selectedView == tab1m) ? selectedTextColor : defaultTextColor);
    tab5m.setTextColor((selectedView == tab5m) ? selectedTextColor : defaultTextColor);
    tab15m.setTextColor((selectedView == tab15m) ? selectedTextColor : defaultTextColor);
    tab30m.setTextColor((selectedView == tab30m) ? selectedTextColor : defaultTextColor);
    tab60m.setTextColor((selectedView == tab60m) ? selectedTextColor : defaultTextColor);
  }

  /**
   * 重置为初始化颜色
   */
  void resetTextColors() {
    // Any missing option view makes this return without changing colors.
    if (tab1m == null) {
      return;
    }
    if (tab5m == null) {
      return;
    }
    if (tab15m == null) {
      return;
    }
    if (tab30m == null) {
      return;
    }
    if (tab60m == null) {
      return;
    }

    final int defaultTextColor = ChartTheme.defaultTheme.tooltipStyle.textColor;
    tab1m.setTextColor(defaultTextColor);
    tab5m.setTextColor(defaultTextColor);
    tab15m.setTextColor(defaultTextColor);
    tab30m.setTextColor(defaultTextColor);
    tab60m.setTextColor(defaultTextColor);
  }

  public void updateWidth(int width) {
    final View content = getContentView();
    if (content == null) {
      return;
    }
    // 宽度不小于67dp
    int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 67,
        content.getResources().getDisplayMetrics());
    // Compares the unclamped request with the stored width. A request below 67dp always differs
    // from the clamped value and just sets the same minimum again.
    if (getWidth() != width) {
      int realWidth = Math.max(width, minWidth);
      setWidth(realWidth);
    }
  }

  private SeriesInfo lineTypeConfig;

  public void setConfig(SeriesInfo config) {
    this.lineTypeConfig = config;
  }

  /**
   * 高亮指定的lineType
   *
   * @param lineType 需高亮的lineType
   */
  void highlightLineType(LineType2 lineType) {
    String value = lineType.value;
    String key1m = (String) tab1m.getTag();
    String key3m = (String) tab5m.getTag();
    String key15m = (String) tab15m.getTag();
    String key30m = (String) tab30m.getTag();
    String key60m = (String) tab60m.getTag();

    // Does not update selectedView or reset the other options, so earlier highlights stay until
    // resetTextColors or a click.
    int selectedTextColor = ChartTheme.defaultTheme.tooltipStyle.upColor;
    if (value.equals(key1m)) {

      tab1m.setTextColor(selectedTextColor);
    }
    if (value.equalsIgnoreCase(key3m)) {
      tab5m.setTextColor(selectedTextColor);
    }
    if (value.equalsIgnoreCase(key15m)) {
      tab15m.setTextColor(selectedTextColor);
    }
    if (value.equalsIgnoreCase(key30m)) {
      tab30m.setTextColor(selectedTextColor);
    }
    if (value.equalsIgnoreCase(key60m)) {
      tab60m.setTextColor(selectedTextColor);
    }
  }

  public void setOnSelectListener(
      OnLineTypeSelectListener listener) {
    this.listener = listener;
  }

  public void refreshSelection() {
    updateTextColors();
  }

  private OnLineTypeSelectListener listener;

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);

    // Assumes every click comes from one of the five TextView options.
    selectedView = (TextView) v;
    updateTextColors();

    if (listener != null) {
      // The tag string is turned back into a LineType2; the container uses the visible text as the
      // tab label.
      listener.onLineTypeSelected(selectedView.getText().toString(),
          LineType2.fromValue((String) selectedView.getTag()));
    }
    // Dismissing runs the OnDismissListener, which restores the container's window alpha.
    dismiss();
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  public interface OnLineTypeSelectListener {
    void onLineTypeSelected(String tabText, LineType2 tabCode);
  }
}
