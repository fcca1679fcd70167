/*
 * Binds the item_dragon_exclusive layout, a ConstraintLayout with sixteen child references that
 * include a guideline, a constraint group, a delete area and several number text views. The
 * inflate overloads create the tree and pass it to bind. Bind takes the root as the container and
 * looks up fifteen children by id in a fixed order. The first id not found ends the block and
 * raises a NullPointerException naming it, so a layout change that drops or renames any id breaks
 * binding for the whole item. The class of each found view must match its field type, or the typed
 * assignment throws ClassCastException.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemDragonExclusiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Set from the root itself in bind, not by an id lookup, so it is the same object as rootLayout.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout flDeleteItem;

  /**
   * Guideline and Group are ConstraintLayout helper views. They are found by id like any other
   * child and must exist in the layout even though they draw no content themselves.
   */
  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivCreate;

  @NonNull
  public final RelativeLayout rlGroupName;

  @NonNull
  public final TextView tvAdjustStockPool;

  @NonNull
  public final GeneralNumberTextView tvDate;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final GeneralNumberTextView tvIncrease;

  @NonNull
  public final TextView tvTab;

  @NonNull
  public final GeneralNumberTextView tvUpContent;

  @NonNull
  public final TextView tvUpTxt;

  /**
   * Typed as plain View, so any view class carrying v_delete_item satisfies the lookup.
   */
  @NonNull
  public final View vDeleteItem;

  private ItemDragonExclusiveBinding(@NonNull ConstraintLayout rootLayout,
                                     @NonNull ConstraintLayout clContainer,
                                     @NonNull FrameLayout flDeleteItem, @NonNull Guideline glRight,
                                     @NonNull Group group, @NonNull ImageView ivCreate,
                                     @NonNull RelativeLayout rlGroupName,
                                     @NonNull TextView tvAdjustStockPool,
                                     @NonNull GeneralNumberTextView tvDate,
                                     @NonNull TextView tvDateTitle, @NonNull TextView tvDetail,
                                     @NonNull TextView tvHint, @NonNull GeneralNumberTextView tvIncrease,
                                     @NonNull TextView tvTab,
                                     @NonNull GeneralNumberTextView tvUpContent,
                                     @NonNull TextView tvUpTxt, @NonNull View vDeleteItem) {
    this.rootLayout = rootLayout;
    this.clContainer = clContainer;
    this.flDeleteItem = flDeleteItem;
    this.glRight = glRight;
    this.group = group;
    this.ivCreate = ivCreate;
    this.rlGroupName = rlGroupName;
    this.tvAdjustStockPool = tvAdjustStockPool;
    this.tvDate = tvDate;
    this.tvDateTitle = tvDateTitle;
    this.tvDetail = tvDetail;
    this.tvHint = tvHint;
    this.tvIncrease = tvIncrease;
    this.tvTab = tvTab;
    this.tvUpContent = tvUpContent;
    this.tvUpTxt = tvUpTxt;
    this.vDeleteItem = vDeleteItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemDragonExclusiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDragonExclusiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the layout root itself. It is then added to a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dragon_exclusive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast runs before every lookup, so a root that is not a ConstraintLayout throws
   * ClassCastException before any id is checked.
   */
  @NonNull
  public static ItemDragonExclusiveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    ConstraintLayout clContainer = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // Lookups run from fl_delete_item to v_delete_item. If, say, gl_right and tv_hint are both
      // missing, the break happens at gl_right and only that id is named.
      id = R.id.fl_delete_item;
      FrameLayout flDeleteItem = rootView.findViewById(id);
      if (flDeleteItem == null) {
        break missingId;
      }

      id = R.id.gl_right;
      Guideline glRight = rootView.findViewById(id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_create;
      ImageView ivCreate = rootView.findViewById(id);
      if (ivCreate == null) {
        break missingId;
      }

      id = R.id.rl_group_name;
      RelativeLayout rlGroupName = rootView.findViewById(id);
      if (rlGroupName == null) {
        break missingId;
      }

      id = R.id.tv_adjust_stock_pool;
      TextView tvAdjustStockPool = rootView.findViewById(id);
      if (tvAdjustStockPool == null) {
        break missingId;
      }

      // tv_date and tv_increase come from com.soltetec.uranus.R while the rest use this module's R.
      // Each view must carry the id from the class named here.
      id = com.soltetec.uranus.R.id.tv_date;
      GeneralNumberTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // The date title uses this module's R.id, unlike tv_date just above, so the two views are
      // found through ids from different R classes.
      id = R.id.tv_date_title;
      TextView tvDateTitle = rootView.findViewById(id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_increase;
      GeneralNumberTextView tvIncrease = rootView.findViewById(id);
      if (tvIncrease == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      TextView tvTab = rootView.findViewById(id);
      if (tvTab == null) {
        break missingId;
      }

      id = R.id.tv_up_content;
      // Must be a GeneralNumberTextView or a subclass; a plain TextView with this id would throw
      // ClassCastException on assignment.
      GeneralNumberTextView tvUpContent = rootView.findViewById(id);
      if (tvUpContent == null) {
        break missingId;
      }

      id = R.id.tv_up_txt;
      TextView tvUpTxt = rootView.findViewById(id);
      if (tvUpTxt == null) {
        break missingId;
      }

      id = R.id.v_delete_item;
      View vDeleteItem = rootView.findViewById(id);
      if (vDeleteItem == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order, with
      // the root passed twice as rootLayout and clContainer.
      return new ItemDragonExclusiveBinding((ConstraintLayout) rootView, clContainer, flDeleteItem,
          glRight, group, ivCreate, rlGroupName, tvAdjustStockPool, tvDate, tvDateTitle, tvDetail,
          tvHint, tvIncrease, tvTab, tvUpContent, tvUpTxt, vDeleteItem);
    }
    // id holds the value from the last assignment before the break, so the message names exactly
    // the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
