/*
 * Holds typed references to the views of the vd_report_forecast_view layout, which combines a
 * title bar, a grouped bar chart of profit forecasts with its tab bar, unit label and placeholder,
 * a rating table and summary, and error and empty-state views. inflate inflates the layout
 * unattached, optionally adds it to the parent, and passes the root to bind. bind resolves each
 * child by ID in a fixed order, wraps one sub-layout in its own binding, and throws on the first
 * missing view, so a returned instance has every field set. The root must be a LinearLayout.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;
import com.soltetec.aidiagnosis.widget.histogram.GroupBarChart;
import com.soltetec.aidiagnosis.widget.rating.RatingStepView;
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage;
import com.soltetec.aidiagnosis.widget.tabbar.TabBar;
import com.soltetec.aidiagnosis.widget.titlebar.AiCommonTitle;
import com.belromex.view.text.YtxTextView;

public final class VdReportForecastViewBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final DiagnosisErrorPage chartErrorPage;

  public final AppCompatImageView chartPlaceHolder;

  public final GroupBarChart chartProfitForecast;

  /**
   * The same object as rootView; bind casts the root instead of looking it up by ID.
   */
  public final LinearLayout llRoot;

  /**
   * A nested binding for a sub-layout, so its children are reached through this object rather than
   * as direct fields here.
   */
  public final IncludeForecastChartIndicatorBinding incForecastChartIndicator;

  public final LinearLayout llChartProfitForecast;

  public final LinearLayout llReportForecast;

  public final DiagnosisErrorPage reportErrorPage;

  public final TabBar rgProfitForecast;

  public final RecyclerView rvRatingTable;

  /**
   * Typed as a plain View, so any view type that carries the space_bottom ID satisfies the lookup.
   */
  public final View spaceBottom;

  public final AiCommonTitle titleBarReportForecast;

  public final YtxTextView tvChartYUnit;

  public final TextView tvEmptyView;

  public final YtxTextView tvProfitForecastLabel;

  public final YtxTextView tvRatingStatistics;

  public final RatingStepView tvRatingStatisticsLabel;

  public final TextView tvReportDesc;

  public final TextView tvTvRatingStatisticsDesc;

  /**
   * Private; bind is the only caller, and it passes the root twice, once as rootView and once as
   * llRoot.
   */
  private VdReportForecastViewBinding(LinearLayout rootView,
      DiagnosisErrorPage chartErrorPage, AppCompatImageView chartPlaceHolder,
      GroupBarChart chartProfitForecast, LinearLayout llRoot,
      IncludeForecastChartIndicatorBinding incForecastChartIndicator,
      LinearLayout llChartProfitForecast, LinearLayout llReportForecast,
      DiagnosisErrorPage reportErrorPage, TabBar rgProfitForecast,
      RecyclerView rvRatingTable, View spaceBottom, AiCommonTitle titleBarReportForecast,
      YtxTextView tvChartYUnit, TextView tvEmptyView,
      YtxTextView tvProfitForecastLabel, YtxTextView tvRatingStatistics,
      RatingStepView tvRatingStatisticsLabel, TextView tvReportDesc,
      TextView tvTvRatingStatisticsDesc) {
    this.rootView = rootView;
    this.chartErrorPage = chartErrorPage;
    this.chartPlaceHolder = chartPlaceHolder;
    this.chartProfitForecast = chartProfitForecast;
    this.llRoot = llRoot;
    this.incForecastChartIndicator = incForecastChartIndicator;
    this.llChartProfitForecast = llChartProfitForecast;
    this.llReportForecast = llReportForecast;
    this.reportErrorPage = reportErrorPage;
    this.rgProfitForecast = rgProfitForecast;
    this.rvRatingTable = rvRatingTable;
    this.spaceBottom = spaceBottom;
    this.titleBarReportForecast = titleBarReportForecast;
    this.tvChartYUnit = tvChartYUnit;
    this.tvEmptyView = tvEmptyView;
    this.tvProfitForecastLabel = tvProfitForecastLabel;
    this.tvRatingStatistics = tvRatingStatistics;
    this.tvRatingStatisticsLabel = tvRatingStatisticsLabel;
    this.tvReportDesc = tvReportDesc;
    this.tvTvRatingStatisticsDesc = tvTvRatingStatisticsDesc;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VdReportForecastViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VdReportForecastViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand keeps root equal to the layout root, which bind
    // casts; a true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.vd_report_forecast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VdReportForecastViewBinding bind(View rootView) {
    // Holds the ID of the lookup in progress, so the exception after a break can name the missing
    // view.
    int id;
    missingId: {
      id = R.id.chart_error_page;
      DiagnosisErrorPage chartErrorPage = rootView.findViewById(id);
      if (chartErrorPage == null) {
        break missingId;
      }

      id = R.id.chart_place_holder;
      AppCompatImageView chartPlaceHolder = rootView.findViewById(id);
      if (chartPlaceHolder == null) {
        break missingId;
      }

      id = R.id.chart_profit_forecast;
      GroupBarChart chartProfitForecast = rootView.findViewById(id);
      if (chartProfitForecast == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself is this view; a root that is
      // not a LinearLayout fails with ClassCastException at this cast.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.inc_forecast_chart_indicator;
      // Found as a plain View because it is handed to IncludeForecastChartIndicatorBinding.bind
      // rather than kept as is; that nested binding is built only after the null check passes.
      View incForecastChartIndicator = rootView.findViewById(id);
      if (incForecastChartIndicator == null) {
        break missingId;
      }
      IncludeForecastChartIndicatorBinding binding_incForecastChartIndicator = IncludeForecastChartIndicatorBinding.bind(incForecastChartIndicator);

      id = R.id.ll_chart_profit_forecast;
      LinearLayout llChartProfitForecast = rootView.findViewById(id);
      if (llChartProfitForecast == null) {
        break missingId;
      }

      id = R.id.ll_report_forecast;
      LinearLayout llReportForecast = rootView.findViewById(id);
      if (llReportForecast == null) {
        break missingId;
      }

      id = R.id.report_error_page;
      DiagnosisErrorPage reportErrorPage = rootView.findViewById(id);
      if (reportErrorPage == null) {
        break missingId;
      }

      id = R.id.rg_profit_forecast;
      TabBar rgProfitForecast = rootView.findViewById(id);
      if (rgProfitForecast == null) {
        break missingId;
      }

      id = R.id.rv_rating_table;
      RecyclerView rvRatingTable = rootView.findViewById(id);
      if (rvRatingTable == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      View spaceBottom = rootView.findViewById(id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.title_bar_report_forecast;
      AiCommonTitle titleBarReportForecast = rootView.findViewById(id);
      if (titleBarReportForecast == null) {
        break missingId;
      }

      id = R.id.tv_chart_y_unit;
      YtxTextView tvChartYUnit = rootView.findViewById(id);
      if (tvChartYUnit == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_profit_forecast_label;
      YtxTextView tvProfitForecastLabel = rootView.findViewById(id);
      if (tvProfitForecastLabel == null) {
        break missingId;
      }

      id = R.id.tv_rating_statistics;
      YtxTextView tvRatingStatistics = rootView.findViewById(id);
      if (tvRatingStatistics == null) {
        break missingId;
      }

      id = R.id.tv_rating_statistics_label;
      // The view with this ID is read as a RatingStepView; a view of any other type under this ID
      // fails with ClassCastException at this assignment.
      RatingStepView tvRatingStatisticsLabel = rootView.findViewById(id);
      if (tvRatingStatisticsLabel == null) {
        break missingId;
      }

      id = R.id.tv_report_desc;
      TextView tvReportDesc = rootView.findViewById(id);
      if (tvReportDesc == null) {
        break missingId;
      }

      id = R.id.tv_tv_rating_statistics_desc;
      TextView tvTvRatingStatisticsDesc = rootView.findViewById(id);
      if (tvTvRatingStatisticsDesc == null) {
        break missingId;
      }

      // Reached only when all eighteen ID lookups succeed; the same root is passed twice, first as
      // rootView and then, already cast, as llRoot.
      return new VdReportForecastViewBinding((LinearLayout) rootView, chartErrorPage,
          chartPlaceHolder, chartProfitForecast, llRoot, binding_incForecastChartIndicator, llChartProfitForecast,
          llReportForecast, reportErrorPage, rgProfitForecast, rvRatingTable, spaceBottom,
          titleBarReportForecast, tvChartYUnit, tvEmptyView, tvProfitForecastLabel,
          tvRatingStatistics, tvRatingStatisticsLabel, tvReportDesc, tvTvRatingStatisticsDesc);
    }
    // For example, if tv_report_desc is absent while every earlier view exists, the message ends
    // with its full resource name, and tv_tv_rating_statistics_desc is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
