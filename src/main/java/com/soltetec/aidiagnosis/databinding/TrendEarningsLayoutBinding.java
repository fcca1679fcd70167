/*
 * Gives typed references to the views of the trend_earnings_layout resource: a chart container, an
 * oval line chart, a placeholder image, an error page, a title, a description and an included
 * indicator layout. The inflate overloads inflate the layout without attaching it, optionally add
 * it to the parent, then call bind. bind resolves each required ID under the root in a fixed order
 * and throws a NullPointerException naming the first ID it cannot find. The included indicator is
 * wrapped in its own binding class, so its inner views are reached through that field.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;
import com.soltetec.aidiagnosis.widget.histogram.DrawOvalLineChart;
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage;
import com.soltetec.aidiagnosis.widget.titlebar.AiCommonTitle;

public final class TrendEarningsLayoutBinding implements ViewBinding {
  /**
   * The private root, exposed through getRoot. The public rootLayout field refers to the same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTrendEarningsChart;

  /**
   * Built by IncludeTrendEarningsIndicatorBinding.bind from the included layout's root view. It
   * exposes that sub-layout's views rather than a plain View.
   */
  @NonNull
  public final IncludeTrendEarningsIndicatorBinding incTrendEarningsIndicator;

  @NonNull
  public final AppCompatImageView ivTrendEarningsDefault;

  @NonNull
  public final LinearLayout llTrendEarningsChart;

  /**
   * Identical to rootView: bind fills it by casting the root, not by ID lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final DrawOvalLineChart trendEarningsChart;

  @NonNull
  public final DiagnosisErrorPage trendEarningsErrorPage;

  @NonNull
  public final AiCommonTitle trendEarningsTitle;

  @NonNull
  public final TextView tvTrendEarningsDesc;

  /**
   * Private, so instances exist only through bind, after every reference has been checked for
   * null.
   */
  private TrendEarningsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flTrendEarningsChart,
      @NonNull IncludeTrendEarningsIndicatorBinding incTrendEarningsIndicator,
      @NonNull AppCompatImageView ivTrendEarningsDefault,
      @NonNull LinearLayout llTrendEarningsChart, @NonNull LinearLayout rootLayout,
      @NonNull DrawOvalLineChart trendEarningsChart,
      @NonNull DiagnosisErrorPage trendEarningsErrorPage, @NonNull AiCommonTitle trendEarningsTitle,
      @NonNull TextView tvTrendEarningsDesc) {
    this.rootView = rootView;
    this.flTrendEarningsChart = flTrendEarningsChart;
    this.incTrendEarningsIndicator = incTrendEarningsIndicator;
    this.ivTrendEarningsDefault = ivTrendEarningsDefault;
    this.llTrendEarningsChart = llTrendEarningsChart;
    this.rootLayout = rootLayout;
    this.trendEarningsChart = trendEarningsChart;
    this.trendEarningsErrorPage = trendEarningsErrorPage;
    this.trendEarningsTitle = trendEarningsTitle;
    this.tvTrendEarningsDesc = tvTrendEarningsDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost LinearLayout of this layout.
    return rootView;
  }

  @NonNull
  public static TrendEarningsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, no attachment, so the root's layout_ attributes do not yield
    // layout params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendEarningsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the layout root, the view bind expects.
    View root = inflater.inflate(R.layout.trend_earnings_layout, parent, false);
    if (attachToParent) {
      // Adding is done by hand after inflation. When attachToParent is true, parent must be
      // non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendEarningsLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails it still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.fl_trend_earnings_chart;
      FrameLayout flTrendEarningsChart = rootView.findViewById(id);
      if (flTrendEarningsChart == null) {
        break missingId;
      }

      id = R.id.inc_trend_earnings_indicator;
      View incTrendEarningsIndicator = rootView.findViewById(id);
      if (incTrendEarningsIndicator == null) {
        break missingId;
      }
      // The include's root is bound to its own class immediately after its null check. The
      // constructor stores this wrapper, not the View.
      IncludeTrendEarningsIndicatorBinding binding_incTrendEarningsIndicator = IncludeTrendEarningsIndicatorBinding.bind(incTrendEarningsIndicator);

      id = R.id.iv_trend_earnings_default;
      AppCompatImageView ivTrendEarningsDefault = rootView.findViewById(id);
      if (ivTrendEarningsDefault == null) {
        break missingId;
      }

      id = R.id.ll_trend_earnings_chart;
      LinearLayout llTrendEarningsChart = rootView.findViewById(id);
      if (llTrendEarningsChart == null) {
        break missingId;
      }

      // Uses the root itself, so there is nothing to check. A root of another type throws
      // ClassCastException rather than the missing-ID error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.trend_earnings_chart;
      DrawOvalLineChart trendEarningsChart = rootView.findViewById(id);
      if (trendEarningsChart == null) {
        break missingId;
      }

      id = R.id.trend_earnings_error_page;
      DiagnosisErrorPage trendEarningsErrorPage = rootView.findViewById(id);
      if (trendEarningsErrorPage == null) {
        break missingId;
      }

      id = R.id.trend_earnings_title;
      AiCommonTitle trendEarningsTitle = rootView.findViewById(id);
      if (trendEarningsTitle == null) {
        break missingId;
      }

      id = R.id.tv_trend_earnings_desc;
      TextView tvTrendEarningsDesc = rootView.findViewById(id);
      if (tvTrendEarningsDesc == null) {
        break missingId;
      }

      return new TrendEarningsLayoutBinding((LinearLayout) rootView, flTrendEarningsChart,
          binding_incTrendEarningsIndicator, ivTrendEarningsDefault, llTrendEarningsChart,
          rootLayout, trendEarningsChart, trendEarningsErrorPage, trendEarningsTitle,
          tvTrendEarningsDesc);
    }
    // Runs only after a break. getResourceName supplies the ID's package:type/name text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
