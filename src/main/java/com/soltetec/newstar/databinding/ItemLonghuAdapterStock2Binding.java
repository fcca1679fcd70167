/*
 * Wraps the views of the item_longhu_adapter_stock_2 layout so callers can reach them through
 * typed final fields instead of repeated lookups. Either inflate overload builds the layout and
 * hands the new root to bind. bind finds each required child by id in a fixed order, casts the
 * root to LinearLayout and builds the holder. A missing child stops the search and raises an
 * exception that names that id. The fields are set once in the private constructor, so a binding
 * always refers to the views of one inflated tree.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberAutofitTextView;
import com.belromex.android.widget.GeneralNumberTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Instances come only from bind, so every public field is non-null once bind has returned.
 */
public final class ItemLonghuAdapterStock2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final LinearLayout reasonLayout;

  @NonNull
  public final AppCompatTextView reasonText;

  @NonNull
  public final GeneralNumberTextView stockCodeText;

  @NonNull
  public final AppCompatTextView stockNameText;

  @NonNull
  public final GeneralNumberAutofitTextView stockPriceNowText;

  @NonNull
  public final GeneralNumberAutofitTextView stockQuoteChangeText;

  private ItemLonghuAdapterStock2Binding(@NonNull LinearLayout rootLayout,
      @NonNull TagFlowLayout flowLayout, @NonNull LinearLayout reasonLayout,
      @NonNull AppCompatTextView reasonText, @NonNull GeneralNumberTextView stockCodeText,
      @NonNull AppCompatTextView stockNameText,
      @NonNull GeneralNumberAutofitTextView stockPriceNowText,
      @NonNull GeneralNumberAutofitTextView stockQuoteChangeText) {
    this.rootLayout = rootLayout;
    this.flowLayout = flowLayout;
    this.reasonLayout = reasonLayout;
    this.reasonText = reasonText;
    this.stockCodeText = stockCodeText;
    this.stockNameText = stockNameText;
    this.stockPriceNowText = stockPriceNowText;
    this.stockQuoteChangeText = stockQuoteChangeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLonghuAdapterStock2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLonghuAdapterStock2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root itself rather than
    // the parent, while a given parent still supplies matching layout params. With attachToParent
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_longhu_adapter_stock_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLonghuAdapterStock2Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the block it still holds the id of the
    // view that was not found.
    int id;
    // Breaking out of this labeled block skips the constructor and lands on the exception below.
    // For example, if text_reason is absent, flow_layout and layout_reason were already found, id
    // equals R.id.text_reason, and the message carries that resource name.
    missingId: {
      id = R.id.flow_layout;
      TagFlowLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.layout_reason;
      LinearLayout reasonLayout = rootView.findViewById(id);
      if (reasonLayout == null) {
        break missingId;
      }

      id = R.id.text_reason;
      AppCompatTextView reasonText = rootView.findViewById(id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.text_stock_code;
      GeneralNumberTextView stockCodeText = rootView.findViewById(id);
      if (stockCodeText == null) {
        break missingId;
      }

      id = R.id.text_stock_name;
      AppCompatTextView stockNameText = rootView.findViewById(id);
      if (stockNameText == null) {
        break missingId;
      }

      id = R.id.text_stock_price_now;
      GeneralNumberAutofitTextView stockPriceNowText = rootView.findViewById(id);
      if (stockPriceNowText == null) {
        break missingId;
      }

      id = R.id.text_stock_quote_change;
      GeneralNumberAutofitTextView stockQuoteChangeText = rootView.findViewById(id);
      if (stockQuoteChangeText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new ItemLonghuAdapterStock2Binding((LinearLayout) rootView, flowLayout, reasonLayout,
          reasonText, stockCodeText, stockNameText, stockPriceNowText, stockQuoteChangeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
