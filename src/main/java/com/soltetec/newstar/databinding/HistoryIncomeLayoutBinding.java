/*
 * Binds history_income_layout: a LinearLayout root with a text view found by
 * chart_status_empty_error and a DrawOvalLineChart found by history_chart. inflate produces the
 * tree and bind looks up both children in that order before building the holder. The first missing
 * one stops the lookup and is named in the NullPointerException.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.widget.histogram.DrawOvalLineChart;
import com.soltetec.newstar.R;

public final class HistoryIncomeLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView chartStatusEmptyError;

  @NonNull
  public final DrawOvalLineChart historyChart;

  private HistoryIncomeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView chartStatusEmptyError,
      @NonNull DrawOvalLineChart historyChart) {
    this.rootView = rootView;
    this.chartStatusEmptyError = chartStatusEmptyError;
    this.historyChart = historyChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryIncomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryIncomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView attaches the root below when attachToParent is
    // true, which then needs parent non-null.
    View root = inflater.inflate(R.layout.history_income_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryIncomeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chart_status_empty_error;
      AppCompatTextView chartStatusEmptyError = rootView.findViewById(R.id.chart_status_empty_error);
      if (chartStatusEmptyError == null) {
        break missingId;
      }

      // Overwriting id here means a missing chart is reported as history_chart, while a missing
      // text view is reported before this lookup runs.
      id = R.id.history_chart;
      DrawOvalLineChart historyChart = rootView.findViewById(R.id.history_chart);
      if (historyChart == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new HistoryIncomeLayoutBinding((LinearLayout) rootView, chartStatusEmptyError,
          historyChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
