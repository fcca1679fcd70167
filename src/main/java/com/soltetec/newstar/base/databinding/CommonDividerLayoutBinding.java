/*
 * Binds the layout common_divider_layout. It has no child views to look up, so the binding holds
 * only the inflated root.
 */
package com.soltetec.newstar.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.R;

public final class CommonDividerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CommonDividerLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDividerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDividerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent still supplies layout params. The view is added only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.common_divider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDividerLayoutBinding bind(@NonNull View rootView) {
    // Only null is rejected here; any view is accepted as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommonDividerLayoutBinding(rootView);
  }
}
