/*
 * Binds the item_column_list layout: a ConstraintLayout root holding a rounded cover image, two
 * further image views, a nested loading placeholder and two text views. inflate creates the tree
 * and delegates to bind, which resolves each child by id in field order and stops at the first one
 * absent. The placeholder is exposed as its own binding object rather than as a plain view, so its
 * children are reached through that object.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.RoundedImageView;

public final class ItemColumnListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RoundedImageView ivColumn;

  public final AppCompatImageView ivColumnFollow;

  public final AppCompatImageView ivColumnPush;

  /**
   * Nested binding built from the view found at loading_place_holder; callers reach the
   * placeholder's contents through it instead of searching rootView.
   */
  public final LoadingBarFollowColumnBinding loadingPlaceHolder;

  public final AppCompatTextView tvColumnDesc;

  public final MediumBoldTextView tvColumnTitle;

  private ItemColumnListBinding(ConstraintLayout rootView, RoundedImageView ivColumn,
      AppCompatImageView ivColumnFollow, AppCompatImageView ivColumnPush,
      LoadingBarFollowColumnBinding loadingPlaceHolder, AppCompatTextView tvColumnDesc,
      MediumBoldTextView tvColumnTitle) {
    this.rootView = rootView;
    this.ivColumn = ivColumn;
    this.ivColumnFollow = ivColumnFollow;
    this.ivColumnPush = ivColumnPush;
    this.loadingPlaceHolder = loadingPlaceHolder;
    this.tvColumnDesc = tvColumnDesc;
    this.tvColumnTitle = tvColumnTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemColumnListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemColumnListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_column_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemColumnListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_column;
      RoundedImageView ivColumn = rootView.findViewById(id);
      if (ivColumn == null) {
        break missingId;
      }

      id = R.id.iv_column_follow;
      AppCompatImageView ivColumnFollow = rootView.findViewById(id);
      if (ivColumnFollow == null) {
        break missingId;
      }

      id = R.id.iv_column_push;
      AppCompatImageView ivColumnPush = rootView.findViewById(id);
      if (ivColumnPush == null) {
        break missingId;
      }

      // This id and tv_column_title come from com.soltetec.uranus.R, not this module's R, so they must
      // stay declared there.
      id = com.soltetec.uranus.R.id.loading_place_holder;
      View loadingPlaceHolder = rootView.findViewById(id);
      if (loadingPlaceHolder == null) {
        break missingId;
      }
      // The placeholder is wrapped only after its presence is checked; an exception thrown by
      // LoadingBarFollowColumnBinding.bind propagates from this line rather than through the
      // missingId message below.
      LoadingBarFollowColumnBinding binding_loadingPlaceHolder = LoadingBarFollowColumnBinding.bind(loadingPlaceHolder);

      id = R.id.tv_column_desc;
      AppCompatTextView tvColumnDesc = rootView.findViewById(id);
      if (tvColumnDesc == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_column_title;
      MediumBoldTextView tvColumnTitle = rootView.findViewById(id);
      if (tvColumnTitle == null) {
        break missingId;
      }

      return new ItemColumnListBinding((ConstraintLayout) rootView, ivColumn, ivColumnFollow,
          ivColumnPush, binding_loadingPlaceHolder, tvColumnDesc, tvColumnTitle);
    }
    // id holds the last value assigned before the break, so the message names the first view not
    // found; for example iv_column_push when both earlier image views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
