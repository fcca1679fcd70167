/*
 * Inflates delegate_chip_header_bar, or binds an existing tree, and keeps the single BarChart
 * found under it beside the LinearLayout root. Both inflate overloads finish in bind, which throws
 * if bar_chart_chip is not found.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.soltetec.newstar.R;

public final class DelegateChipHeaderBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart barChartChip;

  private DelegateChipHeaderBarBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart barChartChip) {
    this.rootView = rootView;
    this.barChartChip = barChartChip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateChipHeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateChipHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delegate_chip_header_bar, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent; inflation itself
      // never attaches, so bind receives the layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateChipHeaderBarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.bar_chart_chip;
      BarChart barChartChip = rootView.findViewById(id);
      if (barChartChip == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after the chart is found, so a root of another type
      // throws ClassCastException here.
      return new DelegateChipHeaderBarBinding((LinearLayout) rootView, barChartChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
