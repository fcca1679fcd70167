/*
 * Wraps the strategy layout, whose root FrameLayout is both what getRoot returns and the container
 * field. bind makes no child lookups and only casts the root.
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

public final class ActivityMyStrategyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  private final FrameLayout rootView;

  private ActivityMyStrategyBinding(@NonNull FrameLayout rootView,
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
  public static ActivityMyStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_my_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyStrategyBinding bind(@NonNull View rootView) {
    // Needed because no lookup follows: a null root would otherwise pass the casts and produce a
    // binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws a ClassCastException here.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityMyStrategyBinding((FrameLayout) rootView, container);
  }
}
