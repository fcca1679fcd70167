/*
 * Keeps direct references to the child views of the item_dragon_manual_adjust layout, whose root
 * is a ConstraintLayout, so a row can be filled without repeated lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up eleven children by id in a fixed
 * order and creates an instance only if every lookup succeeds; otherwise it throws a
 * NullPointerException. Every reference is final and is set once in the private constructor, so an
 * instance always describes the tree it was bound to.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ShapeTextView;
import com.soltetec.newstar.support.widget.DigitalTextView;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemDragonManualAdjustBinding implements ViewBinding {
  /**
   * The layout root is kept private and is reached only through getRoot, which returns this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adjustActionIcon;

  @NonNull
  public final ShapeTextView adjustTag;

  @NonNull
  public final DigitalTextView lastPrice;

  @NonNull
  public final Guideline lastPriceGuide;

  @NonNull
  public final GeneralNumberTextView marketCode;

  @NonNull
  public final AppCompatTextView stockName;

  @NonNull
  public final DigitalTextView upAndDown;

  @NonNull
  public final Guideline upAndDownGuide;

  @NonNull
  public final DigitalTextView upAndDownRate;

  @NonNull
  public final Guideline upAndDownRateGuide;

  @NonNull
  public final View viewDivider;

  private ItemDragonManualAdjustBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adjustActionIcon, @NonNull ShapeTextView adjustTag,
      @NonNull DigitalTextView lastPrice, @NonNull Guideline lastPriceGuide,
      @NonNull GeneralNumberTextView marketCode, @NonNull AppCompatTextView stockName,
      @NonNull DigitalTextView upAndDown, @NonNull Guideline upAndDownGuide,
      @NonNull DigitalTextView upAndDownRate, @NonNull Guideline upAndDownRateGuide,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.adjustActionIcon = adjustActionIcon;
    this.adjustTag = adjustTag;
    this.lastPrice = lastPrice;
    this.lastPriceGuide = lastPriceGuide;
    this.marketCode = marketCode;
    this.stockName = stockName;
    this.upAndDown = upAndDown;
    this.upAndDownGuide = upAndDownGuide;
    this.upAndDownRate = upAndDownRate;
    this.upAndDownRateGuide = upAndDownRateGuide;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDragonManualAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build LayoutParams from, so the root's layout_*
    // attributes are dropped until some container assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDragonManualAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams of the parent's type, but attachToRoot
    // stays false so the inflater returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_dragon_manual_adjust, parent, false);
    // When attachToParent is true, parent must be non-null, because the root is added to it here
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // findViewById searches only the root and its descendants, so attaching first does not change
    // which views bind finds.
    return bind(root);
  }

  @NonNull
  public static ItemDragonManualAdjustBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id always holds the id of the lookup just made, so a break leaves it on the failing view.
    // For example, if only tv_adjust_tag is absent, the first lookup passes, the second breaks,
    // and the message names tv_adjust_tag.
    missingId: {
      id = R.id.iv_adjust_action;
      ImageView adjustActionIcon = rootView.findViewById(id);
      if (adjustActionIcon == null) {
        break missingId;
      }

      id = R.id.tv_adjust_tag;
      ShapeTextView adjustTag = rootView.findViewById(id);
      if (adjustTag == null) {
        break missingId;
      }

      // This id is taken from com.soltetec.uranus.R rather than this module's R, as are tv_stock_name
      // and view_divider. The layout must use that same id for the lookup to succeed.
      id = com.soltetec.uranus.R.id.tv_last_price;
      DigitalTextView lastPrice = rootView.findViewById(id);
      if (lastPrice == null) {
        break missingId;
      }

      id = R.id.tv_last_price_guide;
      Guideline lastPriceGuide = rootView.findViewById(id);
      if (lastPriceGuide == null) {
        break missingId;
      }

      id = R.id.tv_market_code;
      GeneralNumberTextView marketCode = rootView.findViewById(id);
      if (marketCode == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_stock_name;
      AppCompatTextView stockName = rootView.findViewById(id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.tv_up_and_down;
      DigitalTextView upAndDown = rootView.findViewById(id);
      if (upAndDown == null) {
        break missingId;
      }

      id = R.id.tv_up_and_down_guide;
      Guideline upAndDownGuide = rootView.findViewById(id);
      if (upAndDownGuide == null) {
        break missingId;
      }

      id = R.id.tv_up_and_down_rate;
      DigitalTextView upAndDownRate = rootView.findViewById(id);
      if (upAndDownRate == null) {
        break missingId;
      }

      id = R.id.tv_up_and_down_rate_guide;
      Guideline upAndDownRateGuide = rootView.findViewById(id);
      if (upAndDownRateGuide == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, which is what allows every public
      // field to be @NonNull.
      return new ItemDragonManualAdjustBinding((ConstraintLayout) rootView, adjustActionIcon,
          adjustTag, lastPrice, lastPriceGuide, marketCode, stockName, upAndDown, upAndDownGuide,
          upAndDownRate, upAndDownRateGuide, viewDivider);
    }
    // getResourceName gives the full package:type/entry name, which is more useful in the message
    // than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
