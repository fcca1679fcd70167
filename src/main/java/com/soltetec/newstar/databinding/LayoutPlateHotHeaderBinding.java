/*
 * Wraps the header row of the hot plate list: a LinearLayout root with a count text and a bold
 * title. The short R here refers to com.soltetec.uranus.R, so the layout resource carries the full
 * com.soltetec.newstar.R prefix. bind requires both children and throws a NullPointerException
 * with the resource name of the first id it cannot find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.uranus.R;

public final class LayoutPlateHotHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView headerCount;

  public final MediumBoldTextView headerTitle;

  private LayoutPlateHotHeaderBinding(LinearLayout rootView, TextView headerCount,
      MediumBoldTextView headerTitle) {
    this.rootView = rootView;
    this.headerCount = headerCount;
    this.headerTitle = headerTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutPlateHotHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPlateHotHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added with addView
    // after inflation rather than by the inflater.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.layout_plate_hot_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPlateHotHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      // header_count comes from com.soltetec.uranus.R and header_title from com.soltetec.newstar.R. Both
      // must be present in the inflated tree.
      id = R.id.header_count;
      TextView headerCount = rootView.findViewById(id);
      if (headerCount == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.header_title;
      MediumBoldTextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new LayoutPlateHotHeaderBinding((LinearLayout) rootView, headerCount, headerTitle);
    }
    // id holds either header_count or header_title, depending on which lookup failed, so the
    // message names exactly one of them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
