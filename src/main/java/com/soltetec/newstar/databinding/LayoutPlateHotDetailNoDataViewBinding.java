/*
 * Wraps the no-data layout for the hot plate detail page: a RelativeLayout root with two text
 * views. bind finds both views in order, using ids from the app's own R. If one is absent, it
 * throws a NullPointerException naming the first absent id and returns no partial binding.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutPlateHotDetailNoDataViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView noDataText;

  public final TextView noViewReminder;

  private LayoutPlateHotDetailNoDataViewBinding(RelativeLayout rootView, TextView noDataText,
      TextView noViewReminder) {
    this.rootView = rootView;
    this.noDataText = noDataText;
    this.noViewReminder = noViewReminder;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutPlateHotDetailNoDataViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPlateHotDetailNoDataViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_plate_hot_detail_no_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPlateHotDetailNoDataViewBinding bind(View rootView) {
    int id;
    missingId: {
      // The view found here is stored in noDataText, and the reminder below is stored in
      // noViewReminder, so the field names differ from the layout ids.
      id = R.id.plate_hot_detail_no_data;
      TextView plateHotDetailNoData = rootView.findViewById(id);
      if (plateHotDetailNoData == null) {
        break missingId;
      }

      id = R.id.plate_hot_detail_no_view_reminder;
      TextView plateHotDetailNoViewReminder = rootView.findViewById(id);
      if (plateHotDetailNoViewReminder == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, even if both text
      // views were found.
      return new LayoutPlateHotDetailNoDataViewBinding((RelativeLayout) rootView,
          plateHotDetailNoData, plateHotDetailNoViewReminder);
    }
    // A null rootView would already have thrown at the first findViewById, so this point is
    // reached only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
