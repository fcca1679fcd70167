/*
 * Binds the views of the item_stock_list layout to typed fields, so a stock row can be filled
 * without repeated lookups. Callers can call an inflate overload, which hands the new root to
 * bind, or they can pass an already inflated root straight to bind. bind resolves eight views in a
 * fixed order and builds the holder only when all of them are present. The first view that is
 * missing aborts the call with an exception that names its id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberAutofitTextView;
import com.belromex.android.widget.GeneralNumberTextView;

import me.grantland.widget.AutofitTextView;

public final class ItemStockListBinding implements ViewBinding {
  /**
   * This field is private and exposed through getRoot. The cast in bind requires the layout's root
   * to be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final GeneralNumberAutofitTextView costPrice;

  public final Guideline guideLinePercent;

  public final Guideline guideLinePriceLayout;

  public final GeneralNumberTextView latestPrice;

  public final TextView stockCode;

  public final AutofitTextView stockName;

  public final GeneralNumberTextView tvPercent;

  public final GeneralNumberTextView tvTotalPercent;

  private ItemStockListBinding(ConstraintLayout rootView,
      GeneralNumberAutofitTextView costPrice, Guideline guideLinePercent,
      Guideline guideLinePriceLayout, GeneralNumberTextView latestPrice, TextView stockCode,
      AutofitTextView stockName, GeneralNumberTextView tvPercent,
      GeneralNumberTextView tvTotalPercent) {
    this.rootView = rootView;
    this.costPrice = costPrice;
    this.guideLinePercent = guideLinePercent;
    this.guideLinePriceLayout = guideLinePriceLayout;
    this.latestPrice = latestPrice;
    this.stockCode = stockCode;
    this.stockName = stockName;
    this.tvPercent = tvPercent;
    this.tvTotalPercent = tvTotalPercent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemStockListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The
   * inflater always gets false so that it returns the inflated root and not the parent, which bind
   * needs. parent still supplies the layout params, and attaching is done by hand afterwards.
   */
  public static ItemStockListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStockListBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so on any break the variable id names the view
    // that was not found. If both stock_code and stock_name are absent, only stock_code is
    // reported, because the lookups run in order.
    missingId: {
      id = R.id.cost_price;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type. A view with the right id but another class therefore fails here with
      // ClassCastException, not through the missing-id path.
      GeneralNumberAutofitTextView costPrice = rootView.findViewById(id);
      if (costPrice == null) {
        break missingId;
      }

      id = R.id.guide_line_percent;
      Guideline guideLinePercent = rootView.findViewById(id);
      if (guideLinePercent == null) {
        break missingId;
      }

      id = R.id.guide_line_price_layout;
      Guideline guideLinePriceLayout = rootView.findViewById(id);
      if (guideLinePriceLayout == null) {
        break missingId;
      }

      id = R.id.latest_price;
      GeneralNumberTextView latestPrice = rootView.findViewById(id);
      if (latestPrice == null) {
        break missingId;
      }

      id = R.id.stock_code;
      TextView stockCode = rootView.findViewById(id);
      if (stockCode == null) {
        break missingId;
      }

      id = R.id.stock_name;
      AutofitTextView stockName = rootView.findViewById(id);
      if (stockName == null) {
        break missingId;
      }

      // These two ids come from com.soltetec.uranus.R. findViewById matches only the integer, so the
      // layout must declare those same id values.
      id = com.soltetec.uranus.R.id.tv_percent;
      GeneralNumberTextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_total_percent;
      GeneralNumberTextView tvTotalPercent = rootView.findViewById(id);
      if (tvTotalPercent == null) {
        break missingId;
      }

      return new ItemStockListBinding((ConstraintLayout) rootView, costPrice, guideLinePercent,
          guideLinePriceLayout, latestPrice, stockCode, stockName, tvPercent, tvTotalPercent);
    }
    // getResourceName returns the full package:type/entry name. A missing latest_price therefore
    // yields a message ending in id/latest_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
