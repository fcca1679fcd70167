/*
 * Wraps the multidimensional-select layout, whose root FrameLayout is its only bound view, so
 * getRoot and the container field return one and the same object.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ActivityMultidimensionalSelectLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  private final FrameLayout rootView;

  private ActivityMultidimensionalSelectLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultidimensionalSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultidimensionalSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multidimensional_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultidimensionalSelectLayoutBinding bind(@NonNull View rootView) {
    // No child lookup follows, so without this check a null root would pass the casts below and
    // yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast rather than looked up: a root that is not a FrameLayout throws a ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityMultidimensionalSelectLayoutBinding((FrameLayout) rootView, container);
  }
}
