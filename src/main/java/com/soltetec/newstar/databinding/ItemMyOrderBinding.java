/*
 * Wraps the item_my_order layout, whose LinearLayout root holds top and bottom ConstraintLayouts,
 * an amount row, a divider view and a set of text views that includes a ShapeTextView. inflate
 * creates the tree and passes the root to bind. bind looks up thirteen children by id, one at a
 * time, and stops at the first null, throwing with that id's resource name. Once all are found,
 * the private constructor stores each reference in a final field, so a binding always points into
 * a single inflated order item.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.ShapeTextView;

/**
 * Instances exist only after bind found every child, which is why all fields are non-null.
 */
public final class ItemMyOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ConstraintLayout itemTopLayout;

  /**
   * Typed as plain View, so any view type declared under this id passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout amountLayout;

  /**
   * Found through R.id.rl_item_bottom but typed ConstraintLayout. The element under that id must
   * be a ConstraintLayout or a subclass, or the assignment from the generic findViewById throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout itemBottomLayout;

  @NonNull
  public final TextView amountPostText;

  @NonNull
  public final TextView amountPreText;

  @NonNull
  public final TextView amountSymbolText;

  @NonNull
  public final TextView amountTitleText;

  @NonNull
  public final ShapeTextView goPayText;

  @NonNull
  public final TextView orderCreateTimeText;

  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final TextView payStatusText;

  @NonNull
  public final TextView titleText;

  private ItemMyOrderBinding(@NonNull LinearLayout rootLayout,
      @NonNull ConstraintLayout itemTopLayout, @NonNull View divider,
      @NonNull LinearLayout amountLayout, @NonNull ConstraintLayout itemBottomLayout,
      @NonNull TextView amountPostText, @NonNull TextView amountPreText,
      @NonNull TextView amountSymbolText, @NonNull TextView amountTitleText,
      @NonNull ShapeTextView goPayText, @NonNull TextView orderCreateTimeText,
      @NonNull TextView orderIdText, @NonNull TextView payStatusText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.itemTopLayout = itemTopLayout;
    this.divider = divider;
    this.amountLayout = amountLayout;
    this.itemBottomLayout = itemBottomLayout;
    this.amountPostText = amountPostText;
    this.amountPreText = amountPreText;
    this.amountSymbolText = amountSymbolText;
    this.amountTitleText = amountTitleText;
    this.goPayText = goPayText;
    this.orderCreateTimeText = orderCreateTimeText;
    this.orderIdText = orderIdText;
    this.payStatusText = payStatusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the item root rather than the parent, while a
    // non-null parent still supplies layout params. The addView that follows attaches only when
    // asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyOrderBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in field order, with id set before each. If tv_go_pay is missing, the
    // eight lookups before it succeeded and id holds R.id.tv_go_pay when control reaches the
    // exception.
    missingId: {
      id = R.id.cl_item_top;
      ConstraintLayout itemTopLayout = rootView.findViewById(id);
      if (itemTopLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_amount;
      LinearLayout amountLayout = rootView.findViewById(id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.rl_item_bottom;
      ConstraintLayout itemBottomLayout = rootView.findViewById(id);
      if (itemBottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_amount_post;
      TextView amountPostText = rootView.findViewById(id);
      if (amountPostText == null) {
        break missingId;
      }

      id = R.id.tv_amount_pre;
      TextView amountPreText = rootView.findViewById(id);
      if (amountPreText == null) {
        break missingId;
      }

      id = R.id.tv_amount_symbol;
      TextView amountSymbolText = rootView.findViewById(id);
      if (amountSymbolText == null) {
        break missingId;
      }

      id = R.id.tv_amount_title;
      TextView amountTitleText = rootView.findViewById(id);
      if (amountTitleText == null) {
        break missingId;
      }

      id = R.id.tv_go_pay;
      ShapeTextView goPayText = rootView.findViewById(id);
      if (goPayText == null) {
        break missingId;
      }

      id = R.id.tv_order_create_time;
      TextView orderCreateTimeText = rootView.findViewById(id);
      if (orderCreateTimeText == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView orderIdText = rootView.findViewById(id);
      if (orderIdText == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      TextView payStatusText = rootView.findViewById(id);
      if (payStatusText == null) {
        break missingId;
      }

      // This id comes from com.soltetec.uranus.R, while the rest come from com.soltetec.newstar.R. It must
      // resolve to the id the layout declares.
      id = com.soltetec.uranus.R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws ClassCastException.
      return new ItemMyOrderBinding((LinearLayout) rootView, itemTopLayout, divider, amountLayout,
          itemBottomLayout, amountPostText, amountPreText, amountSymbolText, amountTitleText,
          goPayText, orderCreateTimeText, orderIdText, payStatusText, titleText);
    }
    // Reached only through a break; the name comes from the Resources of the inflated view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
