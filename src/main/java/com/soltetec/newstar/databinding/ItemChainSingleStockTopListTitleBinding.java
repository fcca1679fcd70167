/*
 * Wraps the root of the item_chain_single_stock_top_list_title layout and binds no child views, so
 * bind only checks the root and casts it. inflate creates the view detached and attaches it on
 * request.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ItemChainSingleStockTopListTitleBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ItemChainSingleStockTopListTitleBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemChainSingleStockTopListTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChainSingleStockTopListTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chain_single_stock_top_list_title, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChainSingleStockTopListTitleBinding bind(View rootView) {
    // Without child lookups, nothing else would reject a null root before the cast, so the check
    // is made explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ItemChainSingleStockTopListTitleBinding((LinearLayout) rootView);
  }
}
