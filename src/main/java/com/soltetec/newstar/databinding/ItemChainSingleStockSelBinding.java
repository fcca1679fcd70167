/*
 * Binds two text views, a name and an up-down value, beneath a LinearLayout root in the
 * item_chain_single_stock_sel layout. inflate creates the layout detached, adds it to the parent
 * on request, and calls bind. bind throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemChainSingleStockSelBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView tvSelChainName;

  public final GeneralNumberTextView tvSelChainUpDown;

  private ItemChainSingleStockSelBinding(LinearLayout rootView, AppCompatTextView tvSelChainName,
      GeneralNumberTextView tvSelChainUpDown) {
    this.rootView = rootView;
    this.tvSelChainName = tvSelChainName;
    this.tvSelChainUpDown = tvSelChainUpDown;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemChainSingleStockSelBinding inflate(LayoutInflater inflater) {
    // Null parent and false: the view is returned unattached.
    return inflate(inflater, null, false);
  }

  public static ItemChainSingleStockSelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout id is from com.soltetec.newstar.R, and the view ids are from the imported
    // com.soltetec.uranus.R.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.item_chain_single_stock_sel, parent, false);
    // addView is called on the parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChainSingleStockSelBinding bind(View rootView) {
    // id is updated before each lookup so that the code after the block can name the one that
    // failed.
    int id;
    missingId: {
      id = R.id.tv_sel_chain_name;
      AppCompatTextView tvSelChainName = rootView.findViewById(id);
      if (tvSelChainName == null) {
        break missingId;
      }

      id = R.id.tv_sel_chain_up_down;
      GeneralNumberTextView tvSelChainUpDown = rootView.findViewById(id);
      if (tvSelChainUpDown == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ItemChainSingleStockSelBinding((LinearLayout) rootView, tvSelChainName,
          tvSelChainUpDown);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
