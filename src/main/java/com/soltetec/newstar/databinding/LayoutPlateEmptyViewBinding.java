/*
 * Wraps a layout whose root is itself a single TextView. No ids are looked up: bind checks for
 * null, casts the root to TextView and stores that one view in both fields.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutPlateEmptyViewBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView text;

  private LayoutPlateEmptyViewBinding(TextView rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static LayoutPlateEmptyViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPlateEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_plate_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPlateEmptyViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and rootView end up as the same object, so changes made through either field affect the
    // one view that getRoot returns.
    TextView text = (TextView) rootView;

    return new LayoutPlateEmptyViewBinding((TextView) rootView, text);
  }
}
