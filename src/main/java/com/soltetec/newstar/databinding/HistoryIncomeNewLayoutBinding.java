/*
 * Binds history_income_new_layout, whose root is a ProgressContent, and exposes the
 * DrawOvalLineChart found by history_chart. inflate builds the tree and bind performs the single
 * lookup, throwing a NullPointerException with the ID's resource name if the chart is absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.widget.histogram.DrawOvalLineChart;
import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.ProgressContent;

public final class HistoryIncomeNewLayoutBinding implements ViewBinding {

  @NonNull
  private final ProgressContent rootView;

  @NonNull
  public final DrawOvalLineChart historyChart;

  private HistoryIncomeNewLayoutBinding(@NonNull ProgressContent rootView,
      @NonNull DrawOvalLineChart historyChart) {
    this.rootView = rootView;
    this.historyChart = historyChart;
  }

  @Override
  @NonNull
  public ProgressContent getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryIncomeNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryIncomeNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false leaves attachment to the check below; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.history_income_new_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryIncomeNewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.history_chart;
      DrawOvalLineChart historyChart = rootView.findViewById(R.id.history_chart);
      if (historyChart == null) {
        break missingId;
      }

      // The root is cast to ProgressContent, so the layout's top element must be that type.
      return new HistoryIncomeNewLayoutBinding((ProgressContent) rootView, historyChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
