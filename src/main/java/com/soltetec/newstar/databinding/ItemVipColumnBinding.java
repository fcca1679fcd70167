/*
 * Wraps the item_vip_column layout in a holder of five typed child views plus its ConstraintLayout
 * root. Callers get it from inflate, which builds the view tree and passes it on, or from bind on
 * an existing tree. bind resolves the ids in a fixed order, drawing on two R classes, and throws
 * naming the first id it cannot find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class ItemVipColumnBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView imgBgVip;

  public final AppCompatImageView ivRedDot;

  public final ConstraintLayout layoutRoot;

  public final TextView tvSubTitle;

  public final MediumBoldTextView tvTitle;

  private ItemVipColumnBinding(ConstraintLayout rootView, AppCompatImageView imgBgVip,
      AppCompatImageView ivRedDot, ConstraintLayout layoutRoot, TextView tvSubTitle,
      MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.imgBgVip = imgBgVip;
    this.ivRedDot = ivRedDot;
    this.layoutRoot = layoutRoot;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemVipColumnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemVipColumnBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item root rather than the parent.
    // Attaching happens below only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_vip_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVipColumnBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.img_bg_vip;
      AppCompatImageView imgBgVip = rootView.findViewById(id);
      if (imgBgVip == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      AppCompatImageView ivRedDot = rootView.findViewById(id);
      if (ivRedDot == null) {
        break missingId;
      }

      // findViewById also tests the view it is called on, so layout_root may match either a child
      // or the root itself.
      id = R.id.layout_root;
      ConstraintLayout layoutRoot = rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      // This id and tv_title resolve through com.soltetec.uranus.R, not this package's R. The layout
      // must use those same ids, or findViewById returns null.
      id = com.soltetec.uranus.R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_title;
      MediumBoldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ItemVipColumnBinding((ConstraintLayout) rootView, imgBgVip, ivRedDot, layoutRoot,
          tvSubTitle, tvTitle);
    }
    // getResourceName turns the int id into its full package, type and entry name for the message.
    // For example, if only tv_title is absent, every earlier check passes and the message names
    // the tv_title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
