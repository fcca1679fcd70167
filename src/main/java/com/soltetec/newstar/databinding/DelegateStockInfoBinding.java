/*
 * Binds the delegate_stock_info layout to sixteen typed view fields: a top ConstraintLayout, a
 * ShadowLayout, two divider views, an ImageView and eleven views typed as TextView,
 * DinBoldTextView or MediumBoldTextView. inflate produces the tree and passes its root to bind,
 * which resolves the ids one after another in field order and stops at the first one absent. Only
 * a complete set reaches the private constructor, so every field of a returned binding is
 * non-null. An incomplete layout ends in a NullPointerException naming the missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.DinBoldTextView;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ShadowLayout;

public final class DelegateStockInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopContainer;

  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final ImageView ivStockTag;

  @NonNull
  public final ShadowLayout slContainer;

  @NonNull
  public final DinBoldTextView tvPriceText;

  @NonNull
  public final DinBoldTextView tvRaiseText;

  @NonNull
  public final MediumBoldTextView tvResistancePrice;

  @NonNull
  public final TextView tvResistancePriceLabel;

  @NonNull
  public final MediumBoldTextView tvSelectPrice;

  @NonNull
  public final TextView tvSelectPriceLabel;

  @NonNull
  public final TextView tvSelectTime;

  @NonNull
  public final TextView tvStockCode;

  @NonNull
  public final MediumBoldTextView tvStockName;

  @NonNull
  public final MediumBoldTextView tvSupportPrice;

  @NonNull
  public final TextView tvSupportPriceLabel;

  /**
   * Private, so bind is the only way to get an instance. It stores the references as given,
   * without checking them.
   */
  private DelegateStockInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopContainer, @NonNull View dividerLeft,
      @NonNull View dividerRight, @NonNull ImageView ivStockTag, @NonNull ShadowLayout slContainer,
      @NonNull DinBoldTextView tvPriceText, @NonNull DinBoldTextView tvRaiseText,
      @NonNull MediumBoldTextView tvResistancePrice, @NonNull TextView tvResistancePriceLabel,
      @NonNull MediumBoldTextView tvSelectPrice, @NonNull TextView tvSelectPriceLabel,
      @NonNull TextView tvSelectTime, @NonNull TextView tvStockCode,
      @NonNull MediumBoldTextView tvStockName, @NonNull MediumBoldTextView tvSupportPrice,
      @NonNull TextView tvSupportPriceLabel) {
    this.rootView = rootView;
    this.clTopContainer = clTopContainer;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.ivStockTag = ivStockTag;
    this.slContainer = slContainer;
    this.tvPriceText = tvPriceText;
    this.tvRaiseText = tvRaiseText;
    this.tvResistancePrice = tvResistancePrice;
    this.tvResistancePriceLabel = tvResistancePriceLabel;
    this.tvSelectPrice = tvSelectPrice;
    this.tvSelectPriceLabel = tvSelectPriceLabel;
    this.tvSelectTime = tvSelectTime;
    this.tvStockCode = tvStockCode;
    this.tvStockName = tvStockName;
    this.tvSupportPrice = tvSupportPrice;
    this.tvSupportPriceLabel = tvSupportPriceLabel;
  }

  /**
   * Returns the view that bind received, typed as the ConstraintLayout it was cast to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateStockInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not resolved, and the view comes back
    // unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateStockInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root for bind instead of the
    // parent; attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.delegate_stock_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateStockInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // Example: in a layout that has every id except tv_select_time and tv_support_price, the block
    // breaks at tv_select_time, the twelfth lookup. The later tv_support_price is never checked,
    // so each failure reports one missing id.
    missingId: {
      id = R.id.cl_top_container;
      ConstraintLayout clTopContainer = rootView.findViewById(id);
      if (clTopContainer == null) {
        break missingId;
      }

      id = R.id.divider_left;
      View dividerLeft = rootView.findViewById(id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.divider_right;
      View dividerRight = rootView.findViewById(id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.iv_stock_tag;
      ImageView ivStockTag = rootView.findViewById(id);
      if (ivStockTag == null) {
        break missingId;
      }

      id = R.id.sl_container;
      ShadowLayout slContainer = rootView.findViewById(id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.tv_price_text;
      // findViewById is generic, so the declared type sets the expected class. A view of another
      // class under this id throws ClassCastException at the assignment rather than breaking out
      // of the block.
      DinBoldTextView tvPriceText = rootView.findViewById(id);
      if (tvPriceText == null) {
        break missingId;
      }

      id = R.id.tv_raise_text;
      DinBoldTextView tvRaiseText = rootView.findViewById(id);
      if (tvRaiseText == null) {
        break missingId;
      }

      id = R.id.tv_resistance_price;
      MediumBoldTextView tvResistancePrice = rootView.findViewById(id);
      if (tvResistancePrice == null) {
        break missingId;
      }

      id = R.id.tv_resistance_price_label;
      TextView tvResistancePriceLabel = rootView.findViewById(id);
      if (tvResistancePriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_select_price;
      MediumBoldTextView tvSelectPrice = rootView.findViewById(id);
      if (tvSelectPrice == null) {
        break missingId;
      }

      id = R.id.tv_select_price_label;
      TextView tvSelectPriceLabel = rootView.findViewById(id);
      if (tvSelectPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_select_time;
      TextView tvSelectTime = rootView.findViewById(id);
      if (tvSelectTime == null) {
        break missingId;
      }

      // tv_stock_code and tv_stock_name resolve through com.soltetec.uranus.R, not this module's R.
      // The layout must declare them under that same id.
      id = com.soltetec.uranus.R.id.tv_stock_code;
      TextView tvStockCode = rootView.findViewById(id);
      if (tvStockCode == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_stock_name;
      MediumBoldTextView tvStockName = rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_support_price;
      MediumBoldTextView tvSupportPrice = rootView.findViewById(id);
      if (tvSupportPrice == null) {
        break missingId;
      }

      id = R.id.tv_support_price_label;
      TextView tvSupportPriceLabel = rootView.findViewById(id);
      if (tvSupportPriceLabel == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The root cast throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new DelegateStockInfoBinding((ConstraintLayout) rootView, clTopContainer, dividerLeft,
          dividerRight, ivStockTag, slContainer, tvPriceText, tvRaiseText, tvResistancePrice,
          tvResistancePriceLabel, tvSelectPrice, tvSelectPriceLabel, tvSelectTime, tvStockCode,
          tvStockName, tvSupportPrice, tvSupportPriceLabel);
    }
    // getResourceName gives a package:type/name string for the message. If the id is unknown to
    // these resources, it throws Resources.NotFoundException before the NullPointerException is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
