/*
 * Wraps the hot plate detail screen: a LinearLayout root holding a title bar and a hot plate view.
 * bind returns a binding only when it finds both children. Otherwise it throws a
 * NullPointerException naming the id that was not found.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.titlebar.UniteTitleBar;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item.hot.PlateHotView;

public final class LayoutPlateHotDetailActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PlateHotView plateHotView;

  public final UniteTitleBar titleBar;

  private LayoutPlateHotDetailActivityBinding(LinearLayout rootView, PlateHotView plateHotView,
      UniteTitleBar titleBar) {
    this.rootView = rootView;
    this.plateHotView = plateHotView;
    this.titleBar = titleBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutPlateHotDetailActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPlateHotDetailActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_plate_hot_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPlateHotDetailActivityBinding bind(View rootView) {
    int id;
    missingId: {
      // The hot view is looked up under activity_plate_hot and then stored in the plateHotView
      // field, so the field name does not match the layout id.
      id = R.id.activity_plate_hot;
      PlateHotView activityPlateHot = rootView.findViewById(id);
      if (activityPlateHot == null) {
        break missingId;
      }

      // The title bar id comes from com.soltetec.uranus.R, while activity_plate_hot comes from the
      // app's own R.
      id = com.soltetec.uranus.R.id.title_bar;
      UniteTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even after both
      // lookups succeed.
      return new LayoutPlateHotDetailActivityBinding((LinearLayout) rootView, activityPlateHot,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
