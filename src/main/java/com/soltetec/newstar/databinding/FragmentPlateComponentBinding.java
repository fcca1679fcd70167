/*
 * Holds typed references to the views of the fragment_plate_component layout, so callers never
 * look them up by id themselves. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind casts the root to ProgressContent, finds six child views by id in a
 * fixed order and builds the holder through the private constructor. If any lookup returns null,
 * bind throws a NullPointerException naming the first missing id, so a returned instance has every
 * field set.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.FixedRecycleView;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.uranus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentPlateComponentBinding implements ViewBinding {
  @NonNull
  private final ProgressContent rootView;

  @NonNull
  public final ProgressContent content;

  @NonNull
  public final FixedRecycleView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPrice;

  private FragmentPlateComponentBinding(@NonNull ProgressContent rootView,
      @NonNull ProgressContent content, @NonNull FixedRecycleView recyclerView,
      @NonNull SmartRefreshLayout smartLayout, @NonNull View topDivider, @NonNull TextView tvName,
      @NonNull TextView tvPercent, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.content = content;
    this.recyclerView = recyclerView;
    this.smartLayout = smartLayout;
    this.topDivider = topDivider;
    this.tvName = tvName;
    this.tvPercent = tvPercent;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ProgressContent getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlateComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlateComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. A non-null parent only supplies layout params,
    // and attaching happens below, so both paths end in bind.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.fragment_plate_component, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlateComponentBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ProgressContent fails with
    // ClassCastException instead of the missing-view error.
    ProgressContent content = (ProgressContent) rootView;

    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // These ids come from com.soltetec.uranus.R, except smart_layout, which comes from
      // com.soltetec.newstar.R. Each constant must match an id in the inflated layout, or bind throws.
      id = R.id.recycler_view;
      FixedRecycleView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.smart_layout;
      SmartRefreshLayout smartLayout = rootView.findViewById(id);
      if (smartLayout == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      return new FragmentPlateComponentBinding((ProgressContent) rootView, content, recyclerView,
          smartLayout, topDivider, tvName, tvPercent, tvPrice);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. An id
    // unknown to these resources would make it throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
