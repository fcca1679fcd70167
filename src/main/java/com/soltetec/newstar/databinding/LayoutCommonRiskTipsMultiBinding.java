/*
 * Wraps the inflated layout_common_risk_tips_multi layout, whose root is a single
 * AppCompatTextView returned by getRoot. Both inflate overloads lead into bind, which rejects a
 * null root and casts it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutCommonRiskTipsMultiBinding implements ViewBinding {
  private final AppCompatTextView rootView;

  private LayoutCommonRiskTipsMultiBinding(AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  public static LayoutCommonRiskTipsMultiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutCommonRiskTipsMultiBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_risk_tips_multi, parent, false);
    // The view was inflated unattached, so it is added here. parent must then be non-null, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCommonRiskTipsMultiBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView throws ClassCastException here.
    return new LayoutCommonRiskTipsMultiBinding((AppCompatTextView) rootView);
  }
}
