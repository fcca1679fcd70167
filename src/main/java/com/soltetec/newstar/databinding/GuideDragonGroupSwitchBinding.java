/*
 * Wraps the guide_dragon_group_switch layout, whose root is a RelativeLayout, in a binding that
 * exposes only that root; inflate creates the layout and bind checks and casts the root.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class GuideDragonGroupSwitchBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  private GuideDragonGroupSwitchBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideDragonGroupSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideDragonGroupSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_dragon_group_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideDragonGroupSwitchBinding bind(@NonNull View rootView) {
    // No child views are looked up, so a null root, reported with the message rootView, and a root
    // that is not a RelativeLayout, which fails the cast below, are the only failures.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GuideDragonGroupSwitchBinding((RelativeLayout) rootView);
  }
}
