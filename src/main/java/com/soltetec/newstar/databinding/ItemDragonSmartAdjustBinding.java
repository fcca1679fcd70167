/*
 * Holds references to the children of the item_dragon_smart_adjust layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes it to bind. bind resolves nine children in
 * a fixed order, with ids from two R classes, and creates the instance only if every one is
 * present; the first absent one ends the lookup with a NullPointerException. Compared with the
 * manual-adjust binding there is no action icon and no guide for upAndDown, so the two layouts'
 * ids cannot be used interchangeably in either direction.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ItemDragonSmartAdjustBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot, which returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView adjustTag;

  @NonNull
  public final DigitalTextView lastPrice;

  /**
   * A Guideline has no visible content of its own, but it is still required: bind fails if the
   * layout drops it.
   */
  @NonNull
  public final Guideline lastPriceGuide;

  @NonNull
  public final GeneralNumberTextView marketCode;

  @NonNull
  public final AppCompatTextView stockName;

  @NonNull
  public final DigitalTextView upAndDown;

  @NonNull
  public final DigitalTextView upAndDownRate;

  @NonNull
  public final Guideline upAndDownRateGuide;

  @NonNull
  public final View viewDivider;

  private ItemDragonSmartAdjustBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView adjustTag, @NonNull DigitalTextView lastPrice,
      @NonNull Guideline lastPriceGuide, @NonNull GeneralNumberTextView marketCode,
      @NonNull AppCompatTextView stockName, @NonNull DigitalTextView upAndDown,
      @NonNull DigitalTextView upAndDownRate, @NonNull Guideline upAndDownRateGuide,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.adjustTag = adjustTag;
    this.lastPrice = lastPrice;
    this.lastPriceGuide = lastPriceGuide;
    this.marketCode = marketCode;
    this.stockName = stockName;
    this.upAndDown = upAndDown;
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
  public static ItemDragonSmartAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDragonSmartAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the returned view is the item root, while parent still
    // decides the LayoutParams type.
    View root = inflater.inflate(R.layout.item_dragon_smart_adjust, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDragonSmartAdjustBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A break leaves id on the failing lookup. For example, if only tv_up_and_down_rate is
    // missing, seven lookups pass, the eighth breaks, and the message names tv_up_and_down_rate.
    missingId: {
      id = R.id.tv_adjust_tag;
      ShapeTextView adjustTag = rootView.findViewById(id);
      if (adjustTag == null) {
        break missingId;
      }

      // tv_last_price, tv_stock_name and view_divider come from com.soltetec.uranus.R, the rest from
      // this module's R. The layout must use those exact ids.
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

      // All nine lookups succeeded, so every @NonNull field receives a real view.
      return new ItemDragonSmartAdjustBinding((ConstraintLayout) rootView, adjustTag, lastPrice,
          lastPriceGuide, marketCode, stockName, upAndDown, upAndDownRate, upAndDownRateGuide,
          viewDivider);
    }
    // getResourceName resolves the id in whichever package defines it, so uranus ids are reported
    // under their own package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
