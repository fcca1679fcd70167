/*
 * Wraps one cell of the hot plate grid: a LinearLayout root with a coloured rectangle view, an
 * auto-fitting title and an empty-state text. bind finds the three children in a fixed order,
 * using ids from the app's own R. It returns a binding only if each child is present. Otherwise it
 * throws a NullPointerException carrying the resource name of the first absent id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.hotmap.HotRectItemView;

import me.grantland.widget.AutofitTextView;

public final class LayoutPlateHotItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Filled from the view with id item_color_group.
   */
  public final HotRectItemView colorGroup;

  public final AutofitTextView itemTitle;

  public final TextView emptyView;

  private LayoutPlateHotItemBinding(LinearLayout rootView, HotRectItemView colorGroup,
      AutofitTextView itemTitle, TextView emptyView) {
    this.rootView = rootView;
    this.colorGroup = colorGroup;
    this.itemTitle = itemTitle;
    this.emptyView = emptyView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutPlateHotItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPlateHotItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_plate_hot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPlateHotItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.item_color_group;
      HotRectItemView itemColorGroup = rootView.findViewById(id);
      if (itemColorGroup == null) {
        break missingId;
      }

      id = R.id.item_title;
      AutofitTextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      // The empty-state text must exist in the layout even when it is hidden, because a null
      // lookup here aborts the whole bind.
      id = R.id.tvEmptyHotRectItemView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails here with ClassCastException.
      return new LayoutPlateHotItemBinding((LinearLayout) rootView, itemColorGroup, itemTitle,
          emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
