/*
 * Wraps the error layout for the hot plate detail page: a LinearLayout root with an error view and
 * a reminder text. The short R import is com.soltetec.uranus.R, so the layout and the reminder id
 * carry the full com.soltetec.newstar.R prefix. The container field is the root itself rather than
 * a looked-up child, and bind throws a NullPointerException naming the first id it cannot find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.ErrorView;
import com.soltetec.uranus.R;

public final class LayoutPlateHotDetailErrorViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ErrorView errorView;

  public final LinearLayout container;

  public final TextView reminderText;

  /**
   * The parameter order is errorView, reminderText, container, which differs from the field order;
   * bind passes its arguments in this parameter order.
   */
  private LayoutPlateHotDetailErrorViewBinding(LinearLayout rootView, ErrorView errorView,
      TextView reminderText, LinearLayout container) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.container = container;
    this.reminderText = reminderText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutPlateHotDetailErrorViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPlateHotDetailErrorViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.soltetec.newstar.R.layout.layout_plate_hot_detail_error_view,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPlateHotDetailErrorViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.plate_hot_detail_error_view;
      ErrorView plateHotDetailErrorView = rootView.findViewById(id);
      if (plateHotDetailErrorView == null) {
        break missingId;
      }

      // This lookup runs after the error view, so if both views are absent the exception names
      // plate_hot_detail_error_view.
      id = com.soltetec.newstar.R.id.plate_hot_detail_view_reminder;
      TextView plateHotDetailViewReminder = rootView.findViewById(id);
      if (plateHotDetailViewReminder == null) {
        break missingId;
      }

      // container and rootView refer to the same LinearLayout, and no lookup is done for it.
      LinearLayout container = (LinearLayout) rootView;

      return new LayoutPlateHotDetailErrorViewBinding((LinearLayout) rootView,
          plateHotDetailErrorView, plateHotDetailViewReminder, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
