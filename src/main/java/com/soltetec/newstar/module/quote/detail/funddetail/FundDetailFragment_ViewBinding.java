/*
 * Fills the fragment's @BindView fields with views from the layout and clears them again on
 * unbind. The constructor looks up each view with Utils.findRequiredViewAsType, which fails if an
 * id is missing or the view has another type. unbind sets the same nine fields back to null, so
 * the fragment keeps no references to the old view.
 */
package com.soltetec.newstar.module.quote.detail.funddetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public class FundDetailFragment_ViewBinding implements Unbinder {
  private FundDetailFragment target;

  public FundDetailFragment_ViewBinding(FundDetailFragment target, View source) {
    this.target = target;

    // progress_content comes from the uranus R imported above. The other ids are spelled with the
    // newstar R, matching the annotations in the fragment.
    target.progressContent = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'progressContent'", ProgressContent.class);
    target.fiveDaysBarChart = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.bar_chart_five_days, "field 'fiveDaysBarChart'", BarChart.class);
    target.mainInputText = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_main_input, "field 'mainInputText'", TextView.class);
    target.mainOutputText = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_main_output, "field 'mainOutputText'", TextView.class);
    target.mainPureInputText = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_main_input_pure, "field 'mainPureInputText'", TextView.class);
    target.dateContainer = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.ll_date_container, "field 'dateContainer'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.root, "field 'root'", NestedScrollView.class);
    target.tvTodayFundLabel = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_today_fund_label, "field 'tvTodayFundLabel'", TextView.class);
    target.tvFiveDayFundLabel = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_five_day_fund_label, "field 'tvFiveDayFundLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    FundDetailFragment target = this.target;
    // A second unbind throws. target is cleared before the fields, so later calls see null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressContent = null;
    target.fiveDaysBarChart = null;
    target.mainInputText = null;
    target.mainOutputText = null;
    target.mainPureInputText = null;
    target.dateContainer = null;
    target.root = null;
    target.tvTodayFundLabel = null;
    target.tvFiveDayFundLabel = null;
  }
}
