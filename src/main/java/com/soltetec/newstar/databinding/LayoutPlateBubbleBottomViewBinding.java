/*
 * Wraps a layout with no looked-up children, so the binding holds only its LinearLayout root. Both
 * inflate overloads end in bind. LayoutPlateBubbleViewBinding also calls bind to wrap its
 * cloud_bottom_view child.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutPlateBubbleBottomViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  private LayoutPlateBubbleBottomViewBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutPlateBubbleBottomViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPlateBubbleBottomViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_plate_bubble_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPlateBubbleBottomViewBinding bind(View rootView) {
    // A null root is caught here and reported by name before the LinearLayout cast. That cast
    // fails with ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutPlateBubbleBottomViewBinding((LinearLayout) rootView);
  }
}
