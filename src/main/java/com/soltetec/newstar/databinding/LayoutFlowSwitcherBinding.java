/*
 * Binds layout_flow_switcher, a RelativeLayout root carrying two numbered pairs of views: a
 * GeneralNumberTextView rate and an AppCompatTextView stock name for slots 1 and 2. bind looks up
 * all four ids in order and fails on the first absent one with its resource name. Only after that
 * does it cast the root.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class LayoutFlowSwitcherBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Each numbered field maps to the id with the same suffix; for example, tvHistoryRate2 comes
   * from R.id.tv_history_rate2.
   */
  public final GeneralNumberTextView tvHistoryRate1;

  public final GeneralNumberTextView tvHistoryRate2;

  public final AppCompatTextView tvHistoryStockName1;

  public final AppCompatTextView tvHistoryStockName2;

  /**
   * The arguments come in field declaration order: both rates, then both names. Swapping two
   * arguments of the same type would still compile but would bind the wrong views.
   */
  private LayoutFlowSwitcherBinding(RelativeLayout rootView,
      GeneralNumberTextView tvHistoryRate1, GeneralNumberTextView tvHistoryRate2,
      AppCompatTextView tvHistoryStockName1, AppCompatTextView tvHistoryStockName2) {
    this.rootView = rootView;
    this.tvHistoryRate1 = tvHistoryRate1;
    this.tvHistoryRate2 = tvHistoryRate2;
    this.tvHistoryStockName1 = tvHistoryStockName1;
    this.tvHistoryStockName2 = tvHistoryStockName2;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutFlowSwitcherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutFlowSwitcherBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached. parent, if given, only supplies layout params until the
    // addView below.
    View root = inflater.inflate(R.layout.layout_flow_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutFlowSwitcherBinding bind(View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_history_rate1;
      GeneralNumberTextView tvHistoryRate1 = rootView.findViewById(id);
      if (tvHistoryRate1 == null) {
        break missingId;
      }
      id = R.id.tv_history_rate2;
      GeneralNumberTextView tvHistoryRate2 = rootView.findViewById(id);
      if (tvHistoryRate2 == null) {
        break missingId;
      }
      id = R.id.tv_history_stock_name1;
      AppCompatTextView tvHistoryStockName1 = rootView.findViewById(id);
      if (tvHistoryStockName1 == null) {
        break missingId;
      }
      id = R.id.tv_history_stock_name2;
      AppCompatTextView tvHistoryStockName2 = rootView.findViewById(id);
      if (tvHistoryStockName2 == null) {
        break missingId;
      }

      return new LayoutFlowSwitcherBinding((RelativeLayout) rootView, tvHistoryRate1,
          tvHistoryRate2, tvHistoryStockName1, tvHistoryStockName2);
    }
    // Only reached via break. For example, if only tv_history_stock_name2 is missing, the first
    // three lookups succeed and id holds R.id.tv_history_stock_name2 when its name is resolved for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
