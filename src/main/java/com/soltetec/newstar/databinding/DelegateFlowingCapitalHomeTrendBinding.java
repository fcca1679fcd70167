package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.widget.histogram.DrawOvalLineChart;
import com.soltetec.uranus.R;

/**
 * In this file R means com.soltetec.uranus.R, so only lineChart's ID comes from the imported class.
 */
public final class DelegateFlowingCapitalHomeTrendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawOvalLineChart lineChart;

  private DelegateFlowingCapitalHomeTrendBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawOvalLineChart lineChart) {
    this.rootView = rootView;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateFlowingCapitalHomeTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateFlowingCapitalHomeTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the full com.soltetec.newstar.R because the imported R is the uranus
    // one.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.delegate_flowing_capital_home_trend,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateFlowingCapitalHomeTrendBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // lineChart must be a DrawOvalLineChart; a view of another class under this ID throws
      // ClassCastException on assignment.
      id = R.id.lineChart;
      DrawOvalLineChart lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      return new DelegateFlowingCapitalHomeTrendBinding((ConstraintLayout) rootView, lineChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
