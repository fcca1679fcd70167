/*
 * Gives typed access to the fragment_portfolio_appearance layout: a chart with its containers, a
 * no-data view, several LinearLayout rows and six tab text views. inflate builds the tree from the
 * layout, optionally adds it to a parent, then calls bind. bind checks seventeen child ids one
 * after another and also takes the root itself as llRoot. Any null lookup ends in a
 * NullPointerException that names that id. Otherwise every field of the instance is non-null, and
 * rootView and llRoot hold the same LinearLayout.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.trendtrack.widget.chart.NoChartDataView;
import com.soltetec.newstar.module.trendtrack.widget.chart.PortfolioAppearanceChart;

public final class FragmentPortfolioAppearanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PortfolioAppearanceChart chart;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final ConstraintLayout clChartContainer;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llDesc;

  @NonNull
  public final LinearLayout llLegend;

  @NonNull
  public final LinearLayout llMax;

  @NonNull
  public final LinearLayout llRetracement;

  @NonNull
  public final LinearLayout llRise;

  @NonNull
  public final LinearLayout llSum;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final NoChartDataView noChart;

  @NonNull
  public final AppCompatTextView tvTabHalfYear;

  @NonNull
  public final AppCompatTextView tvTabMonth;

  @NonNull
  public final AppCompatTextView tvTabNow;

  @NonNull
  public final AppCompatTextView tvTabQuarter;

  @NonNull
  public final AppCompatTextView tvTabWeek;

  @NonNull
  public final AppCompatTextView tvTabYear;

  private FragmentPortfolioAppearanceBinding(@NonNull LinearLayout rootView,
      @NonNull PortfolioAppearanceChart chart, @NonNull FrameLayout chartContainer,
      @NonNull ConstraintLayout clChartContainer, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llDesc, @NonNull LinearLayout llLegend, @NonNull LinearLayout llMax,
      @NonNull LinearLayout llRetracement, @NonNull LinearLayout llRise,
      @NonNull LinearLayout llSum, @NonNull LinearLayout llTab, @NonNull NoChartDataView noChart,
      @NonNull AppCompatTextView tvTabHalfYear, @NonNull AppCompatTextView tvTabMonth,
      @NonNull AppCompatTextView tvTabNow, @NonNull AppCompatTextView tvTabQuarter,
      @NonNull AppCompatTextView tvTabWeek, @NonNull AppCompatTextView tvTabYear) {
    this.rootView = rootView;
    this.chart = chart;
    this.chartContainer = chartContainer;
    this.clChartContainer = clChartContainer;
    this.llRoot = llRoot;
    this.llDesc = llDesc;
    this.llLegend = llLegend;
    this.llMax = llMax;
    this.llRetracement = llRetracement;
    this.llRise = llRise;
    this.llSum = llSum;
    this.llTab = llTab;
    this.noChart = noChart;
    this.tvTabHalfYear = tvTabHalfYear;
    this.tvTabMonth = tvTabMonth;
    this.tvTabNow = tvTabNow;
    this.tvTabQuarter = tvTabQuarter;
    this.tvTabWeek = tvTabWeek;
    this.tvTabYear = tvTabYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortfolioAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no layout params are derived and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortfolioAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only shapes the root's layout params until the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_portfolio_appearance, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortfolioAppearanceBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in the order written. The first null leaves the block, so only one missing id
      // is reported even if several are absent.
      id = R.id.chart;
      // The findViewById result is assigned to the declared type with no check, so a view with
      // this id but another class throws ClassCastException here rather than reaching the
      // missing-view branch.
      PortfolioAppearanceChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chart_container;
      FrameLayout chartContainer = rootView.findViewById(id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.cl_chart_container;
      ConstraintLayout clChartContainer = rootView.findViewById(id);
      if (clChartContainer == null) {
        break missingId;
      }

      // This cast sits after the first three lookups. If chart_container is missing, for example,
      // that id is reported, and a root of the wrong type would only fail once chart,
      // chart_container and cl_chart_container are all found.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_desc;
      LinearLayout llDesc = rootView.findViewById(id);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.ll_legend;
      LinearLayout llLegend = rootView.findViewById(id);
      if (llLegend == null) {
        break missingId;
      }

      id = R.id.ll_max;
      LinearLayout llMax = rootView.findViewById(id);
      if (llMax == null) {
        break missingId;
      }

      id = R.id.ll_retracement;
      LinearLayout llRetracement = rootView.findViewById(id);
      if (llRetracement == null) {
        break missingId;
      }

      id = R.id.ll_rise;
      LinearLayout llRise = rootView.findViewById(id);
      if (llRise == null) {
        break missingId;
      }

      id = R.id.ll_sum;
      LinearLayout llSum = rootView.findViewById(id);
      if (llSum == null) {
        break missingId;
      }

      // ll_tab is the one id taken from com.soltetec.uranus.R here. All others come from
      // com.soltetec.newstar.R.
      id = com.soltetec.uranus.R.id.ll_tab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.no_chart;
      NoChartDataView noChart = rootView.findViewById(id);
      if (noChart == null) {
        break missingId;
      }

      // The six tab views are checked from half year to year in that order, so with tv_tab_month
      // and tv_tab_week both missing, only tv_tab_month is named.
      id = R.id.tv_tab_half_year;
      AppCompatTextView tvTabHalfYear = rootView.findViewById(id);
      if (tvTabHalfYear == null) {
        break missingId;
      }

      id = R.id.tv_tab_month;
      AppCompatTextView tvTabMonth = rootView.findViewById(id);
      if (tvTabMonth == null) {
        break missingId;
      }

      id = R.id.tv_tab_now;
      AppCompatTextView tvTabNow = rootView.findViewById(id);
      if (tvTabNow == null) {
        break missingId;
      }

      id = R.id.tv_tab_quarter;
      AppCompatTextView tvTabQuarter = rootView.findViewById(id);
      if (tvTabQuarter == null) {
        break missingId;
      }

      id = R.id.tv_tab_week;
      AppCompatTextView tvTabWeek = rootView.findViewById(id);
      if (tvTabWeek == null) {
        break missingId;
      }

      id = R.id.tv_tab_year;
      AppCompatTextView tvTabYear = rootView.findViewById(id);
      if (tvTabYear == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as llRoot.
      return new FragmentPortfolioAppearanceBinding((LinearLayout) rootView, chart, chartContainer,
          clChartContainer, llRoot, llDesc, llLegend, llMax, llRetracement, llRise, llSum, llTab,
          noChart, tvTabHalfYear, tvTabMonth, tvTabNow, tvTabQuarter, tvTabWeek, tvTabYear);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
