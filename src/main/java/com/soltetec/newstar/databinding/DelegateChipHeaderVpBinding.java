/*
 * Inflates delegate_chip_header_vp, or binds an existing tree, and exposes a FrameLayout and a
 * CommonTabLayout found under its LinearLayout root. Both inflate overloads end in bind, which
 * resolves the two IDs in order and stops at the first one missing.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.CommonTabLayout;
import com.soltetec.newstar.R;

public final class DelegateChipHeaderVpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTopTabContainer;

  @NonNull
  public final CommonTabLayout tabLayoutChipTop;

  /**
   * Private, and bind is the only caller, so neither field is ever null.
   */
  private DelegateChipHeaderVpBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flTopTabContainer, @NonNull CommonTabLayout tabLayoutChipTop) {
    this.rootView = rootView;
    this.flTopTabContainer = flTopTabContainer;
    this.tabLayoutChipTop = tabLayoutChipTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateChipHeaderVpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateChipHeaderVpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delegate_chip_header_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateChipHeaderVpBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Looked up first, so if both views are missing, the message names only
      // fl_top_tab_container.
      id = R.id.fl_top_tab_container;
      FrameLayout flTopTabContainer = rootView.findViewById(id);
      if (flTopTabContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout_chip_top;
      CommonTabLayout tabLayoutChipTop = rootView.findViewById(id);
      if (tabLayoutChipTop == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new DelegateChipHeaderVpBinding((LinearLayout) rootView, flTopTabContainer,
          tabLayoutChipTop);
    }
    // id still holds the ID of the failed lookup, for example R.id.tab_layout_chip_top when only
    // the tab layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
