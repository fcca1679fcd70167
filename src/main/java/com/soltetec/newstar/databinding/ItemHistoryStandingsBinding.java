/*
 * Binds the item_history_standings layout, whose root is a ConstraintLayout. inflate builds the
 * tree and bind resolves eleven children in a fixed order: an icon, three guidelines, and number
 * and text views. The root is exposed both as getRoot and as container. If any child is absent,
 * bind throws a NullPointerException naming the first missing id; ids come from this module's R
 * and from com.soltetec.uranus.R.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemHistoryStandingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView top3Icon;

  /**
   * The three guidelines are required children even though they draw nothing, so removing one from
   * the layout makes bind fail.
   */
  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final Guideline middleGuideLine;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final GeneralNumberTextView middleValue;

  @NonNull
  public final GeneralNumberTextView selectionDate;

  @NonNull
  public final AppCompatTextView selectionDateTitle;

  @NonNull
  public final GeneralNumberTextView stockCode;

  /**
   * Typed as MediumBoldTextView, so the view under tv_stock_name must be that class or a subclass,
   * or the assignment throws ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView stockName;

  @NonNull
  public final GeneralNumberTextView totalUpDown;

  @NonNull
  public final AppCompatTextView totalUpDownTitle;

  private ItemHistoryStandingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView top3Icon,
      @NonNull Guideline leftGuideLine, @NonNull Guideline middleGuideLine,
      @NonNull Guideline rightGuideLine, @NonNull GeneralNumberTextView middleValue,
      @NonNull GeneralNumberTextView selectionDate,
      @NonNull AppCompatTextView selectionDateTitle, @NonNull GeneralNumberTextView stockCode,
      @NonNull MediumBoldTextView stockName, @NonNull GeneralNumberTextView totalUpDown,
      @NonNull AppCompatTextView totalUpDownTitle) {
    this.rootView = rootView;
    this.container = container;
    this.top3Icon = top3Icon;
    this.leftGuideLine = leftGuideLine;
    this.middleGuideLine = middleGuideLine;
    this.rightGuideLine = rightGuideLine;
    this.middleValue = middleValue;
    this.selectionDate = selectionDate;
    this.selectionDateTitle = selectionDateTitle;
    this.stockCode = stockCode;
    this.stockName = stockName;
    this.totalUpDown = totalUpDown;
    this.totalUpDownTitle = totalUpDownTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryStandingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryStandingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams; attachToRoot false keeps the returned view the item
    // root.
    View root = inflater.inflate(R.layout.item_history_standings, parent, false);
    // Calling with attachToParent true and a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryStandingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Assigned without a lookup because the container is the root itself.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in this order, and the first null ends the block. For example, if iv_top3 is
      // present but middle_guide_line is absent, the third lookup breaks and the message names
      // middle_guide_line.
      id = R.id.iv_top3;
      AppCompatImageView top3Icon = rootView.findViewById(id);
      if (top3Icon == null) {
        break missingId;
      }

      id = R.id.left_guide_line;
      Guideline leftGuideLine = rootView.findViewById(id);
      if (leftGuideLine == null) {
        break missingId;
       }

      id = R.id.middle_guide_line;
      Guideline middleGuideLine = rootView.findViewById(id);
      if (middleGuideLine == null) {
        break missingId;
       }

      id = R.id.right_guide_line;
      Guideline rightGuideLine = rootView.findViewById(id);
      if (rightGuideLine == null) {
        break missingId;
       }

      id = R.id.tv_middle_value;
      GeneralNumberTextView middleValue = rootView.findViewById(id);
      if (middleValue == null) {
        break missingId;
      }

      id = R.id.tv_selection_date;
      GeneralNumberTextView selectionDate = rootView.findViewById(id);
      if (selectionDate == null) {
        break missingId;
      }

      id = R.id.tv_selection_date_title;
      AppCompatTextView selectionDateTitle = rootView.findViewById(id);
      if (selectionDateTitle == null) {
        break missingId;
      }

      // tv_stock_code and tv_stock_name come from com.soltetec.uranus.R, and the layout must use those
      // ids.
      id = com.soltetec.uranus.R.id.tv_stock_code;
      GeneralNumberTextView stockCode = rootView.findViewById(id);
      if (stockCode == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_stock_name;
      MediumBoldTextView stockName = rootView.findViewById(id);
      if (stockName == null) {
        break missingId;
      }

      // The total up-down value and its title are separate views with separate ids, and both are
      // required.
      id = R.id.tv_total_up_down;
      GeneralNumberTextView totalUpDown = rootView.findViewById(id);
      if (totalUpDown == null) {
        break missingId;
      }

      id = R.id.tv_total_up_down_title;
      AppCompatTextView totalUpDownTitle = rootView.findViewById(id);
      if (totalUpDownTitle == null) {
        break missingId;
      }

      // Only reached when all eleven lookups are non-null, so every public @NonNull field holds a
      // real view.
      return new ItemHistoryStandingsBinding((ConstraintLayout) rootView, container, top3Icon,
          leftGuideLine, middleGuideLine, rightGuideLine, middleValue, selectionDate,
          selectionDateTitle, stockCode, stockName, totalUpDown, totalUpDownTitle);
    }
    // Resolves the failed id to its full resource name, including uranus ids, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
