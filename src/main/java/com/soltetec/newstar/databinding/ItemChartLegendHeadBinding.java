/*
 * Wraps the item_chart_legend_head layout, whose binding exposes only its ConstraintLayout root
 * and no child views; the inflate overloads create the tree and pass it to bind, which only checks
 * for null and casts.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ItemChartLegendHeadBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private ItemChartLegendHeadBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemChartLegendHeadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChartLegendHeadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chart_legend_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChartLegendHeadBinding bind(View rootView) {
    // With no child lookups, this check is the only null guard; the cast below throws
    // ClassCastException if the root is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemChartLegendHeadBinding((ConstraintLayout) rootView);
  }
}
