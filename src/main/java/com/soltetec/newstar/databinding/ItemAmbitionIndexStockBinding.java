/*
 * Binds seven views of the item_ambition_index_stock layout, mostly AutofitTextView fields, to a
 * LinearLayout root. The layout resource comes from com.soltetec.newstar.R, and every view id
 * comes from the imported com.soltetec.uranus.R. inflate builds the view detached, adds it to the
 * parent only on request, then calls bind. bind looks the ids up in order and stops at the first
 * one that is missing. It then throws with that id's resource name, so a returned binding holds no
 * null view.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

import me.grantland.widget.AutofitTextView;

/**
 * Each public final field is set once by the private constructor, which only bind calls.
 */
public final class ItemAmbitionIndexStockBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivOptional;

  public final RelativeLayout rlOptional;

  public final RelativeLayout rlStockName;

  public final AutofitTextView tvStockName;

  public final AutofitTextView tvStockPrice;

  public final AutofitTextView tvStockTime;

  public final AutofitTextView tvStockValue;

  private ItemAmbitionIndexStockBinding(LinearLayout rootView, ImageView ivOptional,
      RelativeLayout rlOptional, RelativeLayout rlStockName, AutofitTextView tvStockName,
      AutofitTextView tvStockPrice, AutofitTextView tvStockTime, AutofitTextView tvStockValue) {
    this.rootView = rootView;
    this.ivOptional = ivOptional;
    this.rlOptional = rlOptional;
    this.rlStockName = rlStockName;
    this.tvStockName = tvStockName;
    this.tvStockPrice = tvStockPrice;
    this.tvStockTime = tvStockTime;
    this.tvStockValue = tvStockValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemAmbitionIndexStockBinding inflate(LayoutInflater inflater) {
    // A null parent with false yields a detached root that has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  public static ItemAmbitionIndexStockBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout comes from com.soltetec.newstar.R, while the imported R used for the view ids is
    // com.soltetec.uranus.R. Both must agree with the ids inside this layout.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.item_ambition_index_stock, parent, false);
    // attachToParent true with a null parent fails here, because addView is called on the parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAmbitionIndexStockBinding bind(View rootView) {
    // id always holds the id of the lookup in progress, and the code after the labelled block
    // relies on that to name the failure.
    int id;
    missingId: {
      // R here is com.soltetec.uranus.R because of the import, so all seven lookups use its ids.
      id = R.id.iv_optional;
      ImageView ivOptional = rootView.findViewById(id);
      if (ivOptional == null) {
        break missingId;
      }

      id = R.id.rl_optional;
      RelativeLayout rlOptional = rootView.findViewById(id);
      if (rlOptional == null) {
        break missingId;
      }

      id = R.id.rl_stock_name;
      RelativeLayout rlStockName = rootView.findViewById(id);
      if (rlStockName == null) {
        break missingId;
      }

      id = R.id.tv_stock_name;
      AutofitTextView tvStockName = rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_stock_price;
      AutofitTextView tvStockPrice = rootView.findViewById(id);
      if (tvStockPrice == null) {
        break missingId;
      }

      id = R.id.tv_stock_time;
      AutofitTextView tvStockTime = rootView.findViewById(id);
      if (tvStockTime == null) {
        break missingId;
      }

      id = R.id.tv_stock_value;
      AutofitTextView tvStockValue = rootView.findViewById(id);
      if (tvStockValue == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ItemAmbitionIndexStockBinding((LinearLayout) rootView, ivOptional, rlOptional,
          rlStockName, tvStockName, tvStockPrice, tvStockTime, tvStockValue);
    }
    // Converts the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
