/*
 * Binds the item_list_title_tab layout, a CardView root whose single looked-up child is titleName;
 * bind either returns a binding with all fields set or throws a NullPointerException naming
 * title_name.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ItemListTitleTabBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * The same object as rootView; bind passes the root for both.
   */
  public final CardView cardView;

  public final TextView titleName;

  private ItemListTitleTabBinding(CardView rootView, CardView cardView,
      TextView titleName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleName = titleName;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ItemListTitleTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater only shapes the root's LayoutParams; attaching is done by
   * addView, which needs a non-null parent.
   */
  public static ItemListTitleTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_title_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one view to find, the check is inline rather than in a labeled block. The cast runs
   * first and throws ClassCastException if the root is not a CardView.
   */
  public static ItemListTitleTabBinding bind(View rootView) {
    CardView cardView = (CardView) rootView;

    TextView titleName = rootView.findViewById(R.id.title_name);
    if (titleName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemListTitleTabBinding((CardView) rootView, cardView, titleName);
  }
}
