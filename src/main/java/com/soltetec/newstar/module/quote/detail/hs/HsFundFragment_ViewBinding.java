/*
 * Connects HsFundFragment's view fields to views in the inflated layout and releases them again,
 * acting as ButterKnife's Unbinder for that fragment. The constructor looks up each view by id in
 * source and casts it to the field's type; Utils.findRequiredViewAsType fails when a view is
 * missing or of another type, naming the field in its message. unbind sets every field and the
 * stored target to null, so it can run once, and a second call throws IllegalStateException.
 */
package com.soltetec.newstar.module.quote.detail.hs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public class HsFundFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, whose null check uses it to detect a repeated call.
   */
  private HsFundFragment target;

  public HsFundFragment_ViewBinding(HsFundFragment target, View source) {
    this.target = target;

    // Ids come from two R classes, matching the fragment's @BindView annotations, so each field
    // reads the same id its annotation names.
    target.progressContent = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'progressContent'", ProgressContent.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    target.fiveDaysBarChart = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.bar_chart_five_days, "field 'fiveDaysBarChart'", BarChart.class);
    target.mainInputText = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_main_input, "field 'mainInputText'", TextView.class);
    target.mainOutputText = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_main_output, "field 'mainOutputText'", TextView.class);
    target.mainPureInputText = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_main_input_pure, "field 'mainPureInputText'", TextView.class);
    target.fiveDaysPureInputText = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_five_days_input_pure, "field 'fiveDaysPureInputText'", TextView.class);
    target.dateContainer = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.ll_date_container, "field 'dateContainer'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.root, "field 'root'", FixedNestedScrollView.class);
    target.tvTodayFundLabel = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_today_fund_label, "field 'tvTodayFundLabel'", TextView.class);
    target.tvFiveDayFundLabel = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_five_day_fund_label, "field 'tvFiveDayFundLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    HsFundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first makes any later unbind fail the check above; the fields
    // are then cleared through the local copy.
    this.target = null;

    target.progressContent = null;
    target.pieChart = null;
    target.barChart = null;
    target.fiveDaysBarChart = null;
    target.mainInputText = null;
    target.mainOutputText = null;
    target.mainPureInputText = null;
    target.fiveDaysPureInputText = null;
    target.dateContainer = null;
    target.root = null;
    target.tvTodayFundLabel = null;
    target.tvFiveDayFundLabel = null;
  }
}
