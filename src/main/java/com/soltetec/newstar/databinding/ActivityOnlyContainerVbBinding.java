/*
 * Wraps a layout consisting of a single root FrameLayout, so getRoot and the container field give
 * the same view. bind makes no child lookups and only checks the root for null and casts it.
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

public final class ActivityOnlyContainerVbBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  private final FrameLayout rootView;

  private ActivityOnlyContainerVbBinding(@NonNull FrameLayout rootView,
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
  public static ActivityOnlyContainerVbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlyContainerVbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is what bind needs, so attachment is left to the explicit addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_only_container_vb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlyContainerVbBinding bind(@NonNull View rootView) {
    // With no lookups below, this null check is the only guard; the casts alone would accept null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, not a child; a non-FrameLayout root throws a
    // ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityOnlyContainerVbBinding((FrameLayout) rootView, container);
  }
}
