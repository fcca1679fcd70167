/*
 * Binds the item_adjust_history_list row layout: a ConstraintLayout root with an image, a
 * horizontal scroll view, two AutofitTextViews and seven DigitalTextViews. inflate builds the tree
 * and passes the root to bind, which looks up ten children in a fixed order and fills the holder
 * only when all are present. If a lookup returns null, control leaves the labeled block and a
 * NullPointerException names that ID. A view of the wrong type fails instead with a
 * ClassCastException at its assignment.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.module.multidimensional.view.SubHorizontalScrollView;
import com.soltetec.newstar.support.widget.DigitalTextView;
import com.soltetec.uranus.R;

import me.grantland.widget.AutofitTextView;

/**
 * Here the unqualified R is com.soltetec.uranus.R. Only the layout and sv_history_stock are taken from
 * com.soltetec.newstar.R.
 */
public final class ItemAdjustHistoryListBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the ID ivFlag. Field names here do not follow their IDs; increaseText, for example,
   * comes from tv_increase, so trace each field by the ID passed to findViewById.
   */
  @NonNull
  public final ImageView flagImage;

  /**
   * Bound from sv_history_stock, the ID that ItemAdjustHistoryHeaderBinding uses for
   * svHistoryStock.
   */
  @NonNull
  public final SubHorizontalScrollView historyScrollView;

  @NonNull
  public final DigitalTextView increaseText;

  @NonNull
  public final DigitalTextView lastPriceText;

  @NonNull
  public final AutofitTextView plateCodeText;

  @NonNull
  public final AutofitTextView plateNameText;

  /**
   * rrInFiveDayText, rrInThreeDayText and rrInTwoDayText come from tv_rr_in_five_day,
   * tv_rr_in_three_day and tv_rr_in_two_day, and all three must be DigitalTextView.
   */
  @NonNull
  public final DigitalTextView rrInFiveDayText;

  @NonNull
  public final DigitalTextView rrInThreeDayText;

  @NonNull
  public final DigitalTextView rrInTwoDayText;

  @NonNull
  public final DigitalTextView selectionPriceText;

  private ItemAdjustHistoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView flagImage, @NonNull SubHorizontalScrollView historyScrollView,
      @NonNull DigitalTextView increaseText, @NonNull DigitalTextView lastPriceText,
      @NonNull AutofitTextView plateCodeText, @NonNull AutofitTextView plateNameText,
      @NonNull DigitalTextView rrInFiveDayText, @NonNull DigitalTextView rrInThreeDayText,
      @NonNull DigitalTextView rrInTwoDayText, @NonNull DigitalTextView selectionPriceText) {
    this.rootView = rootView;
    this.flagImage = flagImage;
    this.historyScrollView = historyScrollView;
    this.increaseText = increaseText;
    this.lastPriceText = lastPriceText;
    this.plateCodeText = plateCodeText;
    this.plateNameText = plateNameText;
    this.rrInFiveDayText = rrInFiveDayText;
    this.rrInThreeDayText = rrInThreeDayText;
    this.rrInTwoDayText = rrInTwoDayText;
    this.selectionPriceText = selectionPriceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdjustHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdjustHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is qualified explicitly because the imported R is com.soltetec.uranus.R.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.item_adjust_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdjustHistoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivFlag resolves in com.soltetec.uranus.R, as do all IDs in this method except
      // sv_history_stock.
      id = R.id.ivFlag;
      ImageView flagImage = rootView.findViewById(R.id.ivFlag);
      if (flagImage == null) {
        break missingId;
      }

      // This ID is qualified with com.soltetec.newstar.R, unlike the other IDs in this method.
      id = com.soltetec.newstar.R.id.sv_history_stock;
      SubHorizontalScrollView historyScrollView = rootView.findViewById(com.soltetec.newstar.R.id.sv_history_stock);
      if (historyScrollView == null) {
        break missingId;
      }

      id = R.id.tv_increase;
      DigitalTextView increaseText = rootView.findViewById(R.id.tv_increase);
      if (increaseText == null) {
        break missingId;
      }

      id = R.id.tv_last_price;
      DigitalTextView lastPriceText = rootView.findViewById(R.id.tv_last_price);
      if (lastPriceText == null) {
        break missingId;
      }

      id = R.id.tv_plate_code;
      AutofitTextView plateCodeText = rootView.findViewById(R.id.tv_plate_code);
      if (plateCodeText == null) {
        break missingId;
      }

      // tv_plate_name is the same uranus ID that ItemAdjustHistoryHeaderBinding binds as
      // tvPlateName, and both need an AutofitTextView.
      id = R.id.tv_plate_name;
      AutofitTextView plateNameText = rootView.findViewById(R.id.tv_plate_name);
      if (plateNameText == null) {
        break missingId;
      }

      id = R.id.tv_rr_in_five_day;
      DigitalTextView rrInFiveDayText = rootView.findViewById(R.id.tv_rr_in_five_day);
      if (rrInFiveDayText == null) {
        break missingId;
      }

      id = R.id.tv_rr_in_three_day;
      DigitalTextView rrInThreeDayText = rootView.findViewById(R.id.tv_rr_in_three_day);
      if (rrInThreeDayText == null) {
        break missingId;
      }

      id = R.id.tv_rr_in_two_day;
      DigitalTextView rrInTwoDayText = rootView.findViewById(R.id.tv_rr_in_two_day);
      if (rrInTwoDayText == null) {
        break missingId;
      }

      id = R.id.tv_selection_price;
      DigitalTextView selectionPriceText = rootView.findViewById(R.id.tv_selection_price);
      if (selectionPriceText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type passes every lookup and then throws ClassCastException.
      return new ItemAdjustHistoryListBinding((ConstraintLayout) rootView, flagImage,
          historyScrollView, increaseText, lastPriceText, plateCodeText, plateNameText,
          rrInFiveDayText, rrInThreeDayText, rrInTwoDayText, selectionPriceText);
    }
    // Example: with tv_last_price absent, ivFlag, sv_history_stock and tv_increase are found
    // first, id then holds R.id.tv_last_price, and the exception ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
