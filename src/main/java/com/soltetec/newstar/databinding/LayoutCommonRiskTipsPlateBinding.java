/*
 * Binding for layout_common_risk_tips_plate, whose whole content is one AppCompatTextView serving
 * as the root. inflate creates the view detached and optionally adds it to parent, then bind
 * null-checks and casts it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutCommonRiskTipsPlateBinding implements ViewBinding {
  private final AppCompatTextView rootView;

  private LayoutCommonRiskTipsPlateBinding(AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  public static LayoutCommonRiskTipsPlateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutCommonRiskTipsPlateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // adding the view. A null parent is allowed here.
    View root = inflater.inflate(R.layout.layout_common_risk_tips_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCommonRiskTipsPlateBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutCommonRiskTipsPlateBinding((AppCompatTextView) rootView);
  }
}
