/*
 * Wraps the title bar of the hot plate view: a RelativeLayout root with a colour legend, a hot
 * label, a no-data row and a rate label. bind looks up the four children in order and throws a
 * NullPointerException naming the first id it cannot find, so callers get either all four views or
 * none. Both inflate overloads route through bind. The one-argument form passes a null parent and
 * does not attach.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutPlateHotTitleBarBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout titleBarColor;

  public final TextView titleBarHot;

  public final LinearLayout titleBarNoData;

  public final TextView titleBarRate;

  private LayoutPlateHotTitleBarBinding(RelativeLayout rootView, LinearLayout titleBarColor,
      TextView titleBarHot, LinearLayout titleBarNoData, TextView titleBarRate) {
    this.rootView = rootView;
    this.titleBarColor = titleBarColor;
    this.titleBarHot = titleBarHot;
    this.titleBarNoData = titleBarNoData;
    this.titleBarRate = titleBarRate;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutPlateHotTitleBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPlateHotTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false to the inflater and then calling addView adds the root exactly once. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_plate_hot_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPlateHotTitleBarBinding bind(View rootView) {
    int id;
    missingId: {
      // Only title_bar_color comes from com.soltetec.newstar.R. The other three ids come from
      // com.soltetec.uranus.R.
      id = R.id.title_bar_color;
      LinearLayout titleBarColor = rootView.findViewById(id);
      if (titleBarColor == null) {
        break missingId;
      }

      // If title_bar_color was found but this lookup fails, id now holds title_bar_hot, and the
      // exception message names it.
      id = com.soltetec.uranus.R.id.title_bar_hot;
      TextView titleBarHot = rootView.findViewById(id);
      if (titleBarHot == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.title_bar_no_data;
      LinearLayout titleBarNoData = rootView.findViewById(id);
      if (titleBarNoData == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.title_bar_rate;
      TextView titleBarRate = rootView.findViewById(id);
      if (titleBarRate == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, even after all
      // four lookups succeed.
      return new LayoutPlateHotTitleBarBinding((RelativeLayout) rootView, titleBarColor,
          titleBarHot, titleBarNoData, titleBarRate);
    }
    // getResourceName resolves the int id against rootView's resources to build a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
