/*
 * Binds the item_time_tag layout, whose root is itself the TextView timeTag, so no child lookup
 * takes place.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

public final class ItemTimeTagBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView timeTag;

  private ItemTimeTagBinding(TextView rootView, TextView timeTag) {
    this.rootView = rootView;
    this.timeTag = timeTag;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemTimeTagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The inflater is never asked to attach, so
   * root is the tag view itself.
   */
  public static ItemTimeTagBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_time_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null root throws NullPointerException with the message rootView. Otherwise the root is cast
   * once for timeTag and once for rootView, so both fields hold the same TextView. A root that is
   * not a TextView throws ClassCastException.
   */
  public static ItemTimeTagBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    TextView timeTag = (TextView) rootView;

    return new ItemTimeTagBinding((TextView) rootView, timeTag);
  }
}
