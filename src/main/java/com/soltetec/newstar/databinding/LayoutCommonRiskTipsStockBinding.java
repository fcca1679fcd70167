/*
 * Binding for layout_common_risk_tips_stock, a layout made of one AppCompatTextView root. The
 * one-argument inflate delegates with no parent and no attachment, and the three-argument form
 * inflates, attaches on request and calls bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutCommonRiskTipsStockBinding implements ViewBinding {
  private final AppCompatTextView rootView;

  private LayoutCommonRiskTipsStockBinding(AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  public static LayoutCommonRiskTipsStockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutCommonRiskTipsStockBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_risk_tips_stock, parent, false);
    // Attaching happens after inflation, so the view is added exactly once even though parent was
    // also passed to the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null view throws NullPointerException naming rootView, and a view that is not an
   * AppCompatTextView fails the cast.
   */
  public static LayoutCommonRiskTipsStockBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutCommonRiskTipsStockBinding((AppCompatTextView) rootView);
  }
}
