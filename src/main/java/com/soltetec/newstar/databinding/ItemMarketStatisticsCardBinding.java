/*
 * Holds typed references to the five required children of the item_market_statistics_card layout,
 * whose root is a ConstraintLayout. inflate builds the tree and hands it to bind. bind looks up
 * each child by id, stops at the first absent one and throws with that id's resource name;
 * otherwise it builds the binding through the private constructor. The ids are read from two
 * generated R classes, so each lookup only succeeds when the class it uses holds the id the layout
 * declares.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.uranus.R;
import com.belromex.android.widget.GeneralNumberTextView;

/**
 * Fields are final and set once, so one binding always describes one inflated card.
 */
public final class ItemMarketStatisticsCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final MediumBoldTextView cardNameText;

  @NonNull
  public final GeneralNumberTextView dayRiseP5Text;

  @NonNull
  public final AppCompatTextView dayRiseP5KeyText;

  @NonNull
  public final GeneralNumberTextView stockNumText;

  @NonNull
  public final AppCompatTextView stockNumSuffixText;

  private ItemMarketStatisticsCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MediumBoldTextView cardNameText, @NonNull GeneralNumberTextView dayRiseP5Text,
      @NonNull AppCompatTextView dayRiseP5KeyText, @NonNull GeneralNumberTextView stockNumText,
      @NonNull AppCompatTextView stockNumSuffixText) {
    this.rootLayout = rootLayout;
    this.cardNameText = cardNameText;
    this.dayRiseP5Text = dayRiseP5Text;
    this.dayRiseP5KeyText = dayRiseP5KeyText;
    this.stockNumText = stockNumText;
    this.stockNumSuffixText = stockNumSuffixText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemMarketStatisticsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketStatisticsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.soltetec.newstar.R, while most ids in bind come from
    // com.soltetec.uranus.R. Each id must match the one declared in this layout, or bind throws.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.item_market_statistics_card, parent, false);
    // The view is added only after inflating with attach false, which keeps bind's input the
    // layout root rather than the parent. A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketStatisticsCardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first null breaks out with id still set to that
    // lookup's id. For example, a missing tv_stock_num leaves id at R.id.tv_stock_num, after the
    // three earlier views were found.
    missingId: {
      id = R.id.tv_card_name;
      MediumBoldTextView cardNameText = rootView.findViewById(id);
      if (cardNameText == null) {
        break missingId;
      }

      id = R.id.tv_day_rise_p5;
      GeneralNumberTextView dayRiseP5Text = rootView.findViewById(id);
      if (dayRiseP5Text == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.tv_day_rise_p5_key;
      AppCompatTextView dayRiseP5KeyText = rootView.findViewById(id);
      if (dayRiseP5KeyText == null) {
        break missingId;
      }

      id = R.id.tv_stock_num;
      GeneralNumberTextView stockNumText = rootView.findViewById(id);
      if (stockNumText == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.tv_stock_num_suffix;
      AppCompatTextView stockNumSuffixText = rootView.findViewById(id);
      if (stockNumSuffixText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ItemMarketStatisticsCardBinding((ConstraintLayout) rootView, cardNameText,
          dayRiseP5Text, dayRiseP5KeyText, stockNumText, stockNumSuffixText);
    }
    // Reached only through a break, since the end of the block returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
