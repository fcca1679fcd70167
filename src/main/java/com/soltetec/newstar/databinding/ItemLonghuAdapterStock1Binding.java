/*
 * Binds the item_longhu_adapter_stock_1 layout, a LinearLayout root whose looked-up children
 * include a TagFlowLayout, a reason row and several number text views. Both inflate overloads end
 * in bind, which resolves the children one by one in field order and passes them, with the root,
 * to the private constructor. A returned binding never has a null field. The first failed lookup
 * ends bind with a NullPointerException naming that id, and later views are not looked up.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberAutofitTextView;
import com.belromex.android.widget.GeneralNumberTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ItemLonghuAdapterStock1Binding implements ViewBinding {
  /**
   * Not looked up by id; it is the root view handed to bind and returned by getRoot.
   */
  private final LinearLayout rootView;

  public final TagFlowLayout flowLayout;

  public final LinearLayout layoutReason;

  public final AppCompatTextView textReason;

  public final GeneralNumberTextView textStockCode;

  public final AppCompatTextView textStockName;

  public final GeneralNumberTextView textStockPriceCost;

  public final GeneralNumberTextView textStockPriceNow;

  public final GeneralNumberAutofitTextView textStockQuoteChange;

  public final GeneralNumberAutofitTextView textStockRateOfReturn;

  /**
   * Private so that the only way to an instance is bind, after all child lookups have succeeded.
   */
  private ItemLonghuAdapterStock1Binding(LinearLayout rootView, TagFlowLayout flowLayout,
      LinearLayout layoutReason, AppCompatTextView textReason,
      GeneralNumberTextView textStockCode, AppCompatTextView textStockName,
      GeneralNumberTextView textStockPriceCost, GeneralNumberTextView textStockPriceNow,
      GeneralNumberAutofitTextView textStockQuoteChange,
      GeneralNumberAutofitTextView textStockRateOfReturn) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.layoutReason = layoutReason;
    this.textReason = textReason;
    this.textStockCode = textStockCode;
    this.textStockName = textStockName;
    this.textStockPriceCost = textStockPriceCost;
    this.textStockPriceNow = textStockPriceNow;
    this.textStockQuoteChange = textStockQuoteChange;
    this.textStockRateOfReturn = textStockRateOfReturn;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not applied until it is added
   * to a container with parameters of its own.
   */
  public static ItemLonghuAdapterStock1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build LayoutParams and never attaches. With attachToParent
   * true this method calls addView itself, which throws a NullPointerException if parent is null.
   */
  public static ItemLonghuAdapterStock1Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_longhu_adapter_stock_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed check breaks out with id still set, so the order of the blocks decides which id is
   * reported; with flow_layout and text_reason both missing, the message names flow_layout.
   */
  public static ItemLonghuAdapterStock1Binding bind(View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.flow_layout;
      TagFlowLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.layout_reason;
      LinearLayout layoutReason = rootView.findViewById(id);
      if (layoutReason == null) {
        break missingId;
      }

      id = R.id.text_reason;
      AppCompatTextView textReason = rootView.findViewById(id);
      if (textReason == null) {
        break missingId;
      }

      id = R.id.text_stock_code;
      GeneralNumberTextView textStockCode = rootView.findViewById(id);
      if (textStockCode == null) {
        break missingId;
      }

      id = R.id.text_stock_name;
      AppCompatTextView textStockName = rootView.findViewById(id);
      if (textStockName == null) {
        break missingId;
      }

      id = R.id.text_stock_price_cost;
      GeneralNumberTextView textStockPriceCost = rootView.findViewById(id);
      if (textStockPriceCost == null) {
        break missingId;
      }

      id = R.id.text_stock_price_now;
      GeneralNumberTextView textStockPriceNow = rootView.findViewById(id);
      if (textStockPriceNow == null) {
        break missingId;
      }

      id = R.id.text_stock_quote_change;
      GeneralNumberAutofitTextView textStockQuoteChange = rootView.findViewById(id);
      if (textStockQuoteChange == null) {
        break missingId;
      }

      id = R.id.text_stock_rate_of_return;
      GeneralNumberAutofitTextView textStockRateOfReturn = rootView.findViewById(id);
      if (textStockRateOfReturn == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a missing child is reported before a
      // wrong root type raises ClassCastException.
      return new ItemLonghuAdapterStock1Binding((LinearLayout) rootView, flowLayout, layoutReason,
          textReason, textStockCode, textStockName, textStockPriceCost, textStockPriceNow,
          textStockQuoteChange, textStockRateOfReturn);
    }
    // getResourceName turns the failed id into its full package:type/entry name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
