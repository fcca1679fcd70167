/*
 * Binds the fragment_preview_index_v2 layout, whose LinearLayout root holds two FrameLayout
 * containers. inflate builds the tree and calls bind, which finds both containers by id and also
 * exposes the root as llRoot. A missing container ends in a NullPointerException naming its id;
 * otherwise both fields and the root are set.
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

import com.soltetec.uranus.R;

public final class FragmentPreviewIndexV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flChartContainer;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final FrameLayout pankouContainer;

  private FragmentPreviewIndexV2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flChartContainer, @NonNull LinearLayout llRoot,
      @NonNull FrameLayout pankouContainer) {
    this.rootView = rootView;
    this.flChartContainer = flChartContainer;
    this.llRoot = llRoot;
    this.pankouContainer = pankouContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewIndexV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and no layout params come from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewIndexV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent, if any, only supplies layout params
    // here.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.fragment_preview_index_v2, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewIndexV2Binding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.fl_chart_container;
      FrameLayout flChartContainer = rootView.findViewById(id);
      if (flChartContainer == null) {
        break missingId;
      }

      // The root cast sits between the two lookups, so a missing fl_chart_container is reported
      // before a root of the wrong type could fail.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.pankou_container;
      FrameLayout pankouContainer = rootView.findViewById(id);
      if (pankouContainer == null) {
        break missingId;
      }

      return new FragmentPreviewIndexV2Binding((LinearLayout) rootView, flChartContainer, llRoot,
          pankouContainer);
    }
    // getResourceName converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
