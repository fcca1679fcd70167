/*
 * Gives typed, final references to the views of the trend_chip_distribution_layout resource: the
 * two chip charts, the title, the error page, the description and empty-state text, the
 * placeholder views and two included sub-layouts. Instances come only from bind, which both
 * inflate overloads call after inflating the layout. bind looks up each required view by ID under
 * the root, in a fixed order, and stops at the first one it cannot find. It then throws a
 * NullPointerException that names that view's resource ID. Once built, the binding holds the same
 * view objects for its whole life and never looks them up again.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;
import com.soltetec.aidiagnosis.widget.histogram.ChipHorizontalBarChart;
import com.soltetec.aidiagnosis.widget.histogram.ChipKlineChartView;
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage;
import com.soltetec.aidiagnosis.widget.titlebar.AiCommonTitle;

public final class TrendChipDistributionLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the ViewBinding contract has one entry point
   * to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipHorizontalBarChart chipDistributionHorBarChart;

  @NonNull
  public final ChipKlineChartView chipDistributionKlineChart;

  @NonNull
  public final AiCommonTitle chipDistributionTitle;

  @NonNull
  public final FrameLayout flHorBarChart;

  /**
   * Holds a binding object, not a raw View. bind passes the included layout's root to
   * IncludeChipProfitLayoutBinding.bind, so callers reach the inner views through this field.
   */
  @NonNull
  public final IncludeChipProfitLayoutBinding incChipProfitLayout;

  @NonNull
  public final IncludeStockChipTableLayoutBinding incStockChipTableLayout;

  @NonNull
  public final LinearLayout llChipDistribution;

  @NonNull
  public final LinearLayout llChipDistributionChart;

  @NonNull
  public final DiagnosisErrorPage llErrorPage;

  @NonNull
  public final LinearLayout rlChipDistributionIndicator;

  /**
   * Points to the same LinearLayout as rootView, because bind casts the root itself instead of
   * looking it up by ID. Changing one of them through its properties changes both.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvChipDistributionDesc;

  @NonNull
  public final TextView tvHorEmptyView;

  @NonNull
  public final View vHorBarDefault;

  @NonNull
  public final View vKlineBarSpace;

  @NonNull
  public final View vKlineDefault;

  /**
   * Private, so bind is the only way to create an instance, and every reference has passed bind's
   * null check first.
   */
  private TrendChipDistributionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChipHorizontalBarChart chipDistributionHorBarChart,
      @NonNull ChipKlineChartView chipDistributionKlineChart,
      @NonNull AiCommonTitle chipDistributionTitle, @NonNull FrameLayout flHorBarChart,
      @NonNull IncludeChipProfitLayoutBinding incChipProfitLayout,
      @NonNull IncludeStockChipTableLayoutBinding incStockChipTableLayout,
      @NonNull LinearLayout llChipDistribution, @NonNull LinearLayout llChipDistributionChart,
      @NonNull DiagnosisErrorPage llErrorPage, @NonNull LinearLayout rlChipDistributionIndicator,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvChipDistributionDesc,
      @NonNull TextView tvHorEmptyView, @NonNull View vHorBarDefault,
      @NonNull View vKlineBarSpace, @NonNull View vKlineDefault) {
    this.rootView = rootView;
    this.chipDistributionHorBarChart = chipDistributionHorBarChart;
    this.chipDistributionKlineChart = chipDistributionKlineChart;
    this.chipDistributionTitle = chipDistributionTitle;
    this.flHorBarChart = flHorBarChart;
    this.incChipProfitLayout = incChipProfitLayout;
    this.incStockChipTableLayout = incStockChipTableLayout;
    this.llChipDistribution = llChipDistribution;
    this.llChipDistributionChart = llChipDistributionChart;
    this.llErrorPage = llErrorPage;
    this.rlChipDistributionIndicator = rlChipDistributionIndicator;
    this.rootLayout = rootLayout;
    this.tvChipDistributionDesc = tvChipDistributionDesc;
    this.tvHorEmptyView = tvHorEmptyView;
    this.vHorBarDefault = vHorBarDefault;
    this.vKlineBarSpace = vKlineBarSpace;
    this.vKlineDefault = vKlineDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost LinearLayout of the inflated layout, which is the view to add to a
    // container or set as content.
    return rootView;
  }

  @NonNull
  public static TrendChipDistributionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. With a null parent, LayoutInflater does not build
    // layout params from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendChipDistributionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params suited to it, but always with attach set to
    // false. With attach set to true, LayoutInflater would return the parent, and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.trend_chip_distribution_layout, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand. When attachToParent is true, the caller must supply a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendChipDistributionLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID last tried, so the code after the labelled block can name exactly which view
    // was missing.
    int id;
    // Each break leaves this block and skips the return, so control falls through to the throw
    // below. The block ends normally only by returning a complete binding.
    missingId: {
      id = R.id.chip_distribution_hor_bar_chart;
      ChipHorizontalBarChart chipDistributionHorBarChart = rootView.findViewById(id);
      if (chipDistributionHorBarChart == null) {
        break missingId;
      }

      id = R.id.chip_distribution_kline_chart;
      ChipKlineChartView chipDistributionKlineChart = rootView.findViewById(id);
      if (chipDistributionKlineChart == null) {
        break missingId;
      }

      id = R.id.chip_distribution_title;
      AiCommonTitle chipDistributionTitle = rootView.findViewById(id);
      if (chipDistributionTitle == null) {
        break missingId;
      }

      id = R.id.fl_hor_bar_chart;
      FrameLayout flHorBarChart = rootView.findViewById(id);
      if (flHorBarChart == null) {
        break missingId;
      }

      id = R.id.inc_chip_profit_layout;
      View incChipProfitLayout = rootView.findViewById(id);
      if (incChipProfitLayout == null) {
        break missingId;
      }
      // The included view is wrapped right after its own null check. The binding object, not the
      // View, is what the constructor receives.
      IncludeChipProfitLayoutBinding binding_incChipProfitLayout = IncludeChipProfitLayoutBinding.bind(incChipProfitLayout);

      id = R.id.inc_stock_chip_table_layout;
      View incStockChipTableLayout = rootView.findViewById(id);
      if (incStockChipTableLayout == null) {
        break missingId;
      }
      IncludeStockChipTableLayoutBinding binding_incStockChipTableLayout = IncludeStockChipTableLayoutBinding.bind(incStockChipTableLayout);

      id = R.id.ll_chip_distribution;
      LinearLayout llChipDistribution = rootView.findViewById(id);
      if (llChipDistribution == null) {
        break missingId;
      }

      id = R.id.ll_chip_distribution_chart;
      LinearLayout llChipDistributionChart = rootView.findViewById(id);
      if (llChipDistributionChart == null) {
        break missingId;
      }

      id = R.id.ll_error_page;
      DiagnosisErrorPage llErrorPage = rootView.findViewById(id);
      if (llErrorPage == null) {
        break missingId;
      }

      id = R.id.rl_chip_distribution_indicator;
      LinearLayout rlChipDistributionIndicator = rootView.findViewById(id);
      if (rlChipDistributionIndicator == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast to LinearLayout. A root of any other type fails
      // here with ClassCastException instead of the missing-ID error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_chip_distribution_desc;
      TextView tvChipDistributionDesc = rootView.findViewById(id);
      if (tvChipDistributionDesc == null) {
        break missingId;
      }

      id = R.id.tvHorEmptyView;
      TextView tvHorEmptyView = rootView.findViewById(id);
      if (tvHorEmptyView == null) {
        break missingId;
      }

      id = R.id.v_hor_bar_default;
      View vHorBarDefault = rootView.findViewById(id);
      if (vHorBarDefault == null) {
        break missingId;
      }

      id = R.id.v_kline_bar_space;
      View vKlineBarSpace = rootView.findViewById(id);
      if (vKlineBarSpace == null) {
        break missingId;
      }

      id = R.id.v_kline_default;
      View vKlineDefault = rootView.findViewById(id);
      if (vKlineDefault == null) {
        break missingId;
      }

      return new TrendChipDistributionLayoutBinding((LinearLayout) rootView,
          chipDistributionHorBarChart, chipDistributionKlineChart, chipDistributionTitle,
          flHorBarChart, binding_incChipProfitLayout, binding_incStockChipTableLayout,
          llChipDistribution, llChipDistributionChart, llErrorPage, rlChipDistributionIndicator,
          rootLayout, tvChipDistributionDesc, tvHorEmptyView, vHorBarDefault, vKlineBarSpace,
          vKlineDefault);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast here means a layout edit that removes or renames a required ID shows up at bind
    // time, not as a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
