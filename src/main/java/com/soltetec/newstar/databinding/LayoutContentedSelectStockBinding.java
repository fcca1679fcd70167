/*
 * Binds layout_contented_select_stock: a LinearLayout root holding an add image, an llAdd
 * container, and the text views tv_stock_code, tv_stock_name, tv_stock_price and tv_stock_update.
 * bind resolves each child by id in a fixed order and stops at the first one missing, throwing
 * with that id's resource name. When bind returns normally, every field is non-null.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.DinBoldTextView;

import me.grantland.widget.AutofitTextView;

public final class LayoutContentedSelectStockBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * This is the same LinearLayout instance as rootView, because bind casts the root once for each.
   */
  public final LinearLayout rootLayout;

  public final ImageView imgAddOptional;

  public final LinearLayout llAdd;

  public final DinBoldTextView tvStockCode;

  /**
   * Unlike the other text fields, this is an AutofitTextView. findViewById's result is cast on
   * assignment, so the tv_stock_name view must be of that type or bind fails with
   * ClassCastException.
   */
  public final AutofitTextView tvStockName;

  public final DinBoldTextView tvStockPrice;

  public final DinBoldTextView tvStockUpdate;

  private LayoutContentedSelectStockBinding(LinearLayout rootView, LinearLayout rootLayout,
      ImageView imgAddOptional, LinearLayout llAdd, DinBoldTextView tvStockCode,
      AutofitTextView tvStockName, DinBoldTextView tvStockPrice, DinBoldTextView tvStockUpdate) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.imgAddOptional = imgAddOptional;
    this.llAdd = llAdd;
    this.tvStockCode = tvStockCode;
    this.tvStockName = tvStockName;
    this.tvStockPrice = tvStockPrice;
    this.tvStockUpdate = tvStockUpdate;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutContentedSelectStockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutContentedSelectStockBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_contented_select_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutContentedSelectStockBinding bind(View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view error.
      LinearLayout rootLayout = (LinearLayout) rootView;
      id = R.id.img_add_optional;
      ImageView imgAddOptional = rootView.findViewById(id);
      if (imgAddOptional == null) {
        break missingId;
      }
      id = R.id.llAdd;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }
      // These ids come from com.soltetec.uranus.R, while the others come from this module's R. All of
      // them must resolve to views inside this layout.
      id = com.soltetec.uranus.R.id.tv_stock_code;
      DinBoldTextView tvStockCode = rootView.findViewById(id);
      if (tvStockCode == null) {
        break missingId;
      }
      id = com.soltetec.uranus.R.id.tv_stock_name;
      AutofitTextView tvStockName = rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }
      id = com.soltetec.uranus.R.id.tv_stock_price;
      DinBoldTextView tvStockPrice = rootView.findViewById(id);
      if (tvStockPrice == null) {
        break missingId;
      }
      id = R.id.tv_stock_update;
      DinBoldTextView tvStockUpdate = rootView.findViewById(id);
      if (tvStockUpdate == null) {
        break missingId;
      }

      // Every lookup succeeded, so all views passed here are non-null.
      return new LayoutContentedSelectStockBinding((LinearLayout) rootView, rootLayout,
          imgAddOptional, llAdd, tvStockCode, tvStockName, tvStockPrice, tvStockUpdate);
    }
    // Reached only by a break, and id still holds the last id tried. For example, if llAdd is
    // absent, id is R.id.llAdd and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
