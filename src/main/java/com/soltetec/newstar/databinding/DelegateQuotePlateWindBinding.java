/*
 * Wraps the delegate_quote_plate_wind layout by keeping its LinearLayout root, its header text
 * view and its RecyclerView in final fields. Both inflate overloads build the view tree and hand
 * its root to bind, so fresh and existing trees follow the same path. If either id is absent, bind
 * throws a NullPointerException that names that id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class DelegateQuotePlateWindBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MediumBoldTextView plateWindHeader;

  public final RecyclerView plateWindRecycleView;

  private DelegateQuotePlateWindBinding(LinearLayout rootView, MediumBoldTextView plateWindHeader,
      RecyclerView plateWindRecycleView) {
    this.rootView = rootView;
    this.plateWindHeader = plateWindHeader;
    this.plateWindRecycleView = plateWindRecycleView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateQuotePlateWindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateQuotePlateWindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_* attributes resolve against it. Attaching
    // happens separately below, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.delegate_quote_plate_wind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateQuotePlateWindBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Reaching the
    // return means both views were found.
    missingId: {
      id = R.id.plate_wind_header;
      MediumBoldTextView plateWindHeader = rootView.findViewById(id);
      if (plateWindHeader == null) {
        break missingId;
      }

      id = R.id.plate_wind_recycle_view;
      RecyclerView plateWindRecycleView = rootView.findViewById(id);
      if (plateWindRecycleView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout, and any other root type throws
      // ClassCastException.
      return new DelegateQuotePlateWindBinding((LinearLayout) rootView, plateWindHeader,
          plateWindRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
