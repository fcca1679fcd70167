/*
 * Binds the item_my_coupons layout, exposing its price row, spacer and text views as typed fields.
 * inflate creates the layout and hands its root to bind. bind takes the root itself as
 * couponLayout, then looks up eight children by id in order and throws with the resource name of
 * the first that is missing. When all are found, the private constructor stores them, and getRoot
 * returns the ConstraintLayout root.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class ItemMyCouponsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The same object as rootLayout, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout couponLayout;

  @NonNull
  public final LinearLayout couponsPriceLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final MediumBoldTextView couponsPriceText;

  @NonNull
  public final MediumBoldTextView couponsPriceEndText;

  @NonNull
  public final TextView couponsPriceStartText;

  @NonNull
  public final MediumBoldTextView couponsTitleText;

  @NonNull
  public final TextView useDateText;

  @NonNull
  public final TextView useHintText;

  private ItemMyCouponsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout couponLayout, @NonNull LinearLayout couponsPriceLayout,
      @NonNull Space spacer, @NonNull MediumBoldTextView couponsPriceText,
      @NonNull MediumBoldTextView couponsPriceEndText, @NonNull TextView couponsPriceStartText,
      @NonNull MediumBoldTextView couponsTitleText, @NonNull TextView useDateText,
      @NonNull TextView useHintText) {
    this.rootLayout = rootLayout;
    this.couponLayout = couponLayout;
    this.couponsPriceLayout = couponsPriceLayout;
    this.spacer = spacer;
    this.couponsPriceText = couponsPriceText;
    this.couponsPriceEndText = couponsPriceEndText;
    this.couponsPriceStartText = couponsPriceStartText;
    this.couponsTitleText = couponsTitleText;
    this.useDateText = useDateText;
    this.useHintText = useHintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemMyCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root itself for bind. parent.addView runs only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCouponsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first null leaves id at its own id. For example, a
    // missing tv_coupons_title means id is R.id.tv_coupons_title when the exception is built.
    missingId: {
      // No lookup is needed for this view, so no break guards it. The cast throws
      // ClassCastException when the root is not a ConstraintLayout, before any child is searched.
      ConstraintLayout couponLayout = (ConstraintLayout) rootView;

      id = R.id.ll_coupons_price;
      LinearLayout couponsPriceLayout = rootView.findViewById(id);
      if (couponsPriceLayout == null) {
        break missingId;
      }

      // The Space is found by an id from com.soltetec.uranus.R, unlike its neighbours. The layout must
      // declare the same id.
      id = com.soltetec.uranus.R.id.space;
      Space spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tv_coupons_price;
      MediumBoldTextView couponsPriceText = rootView.findViewById(id);
      if (couponsPriceText == null) {
        break missingId;
      }

      id = R.id.tv_coupons_price_end;
      MediumBoldTextView couponsPriceEndText = rootView.findViewById(id);
      if (couponsPriceEndText == null) {
        break missingId;
      }

      id = R.id.tv_coupons_price_start;
      TextView couponsPriceStartText = rootView.findViewById(id);
      if (couponsPriceStartText == null) {
        break missingId;
      }

      id = R.id.tv_coupons_title;
      MediumBoldTextView couponsTitleText = rootView.findViewById(id);
      if (couponsTitleText == null) {
        break missingId;
      }

      id = R.id.tv_coupons_useDate;
      TextView useDateText = rootView.findViewById(id);
      if (useDateText == null) {
        break missingId;
      }

      id = R.id.tv_coupons_useHint;
      TextView useHintText = rootView.findViewById(id);
      if (useHintText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as couponLayout.
      return new ItemMyCouponsBinding((ConstraintLayout) rootView, couponLayout,
          couponsPriceLayout, spacer, couponsPriceText, couponsPriceEndText,
          couponsPriceStartText, couponsTitleText, useDateText, useHintText);
    }
    // Reached only through a break, since the end of the block returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
