/*
 * Binds item_vip_tab_course_unpaid: a ShadowLayout root holding a ConstraintLayout with a round
 * picture, a permission image, a content text and a bold title. Views come from inflate or from an
 * existing tree. bind resolves five ids in order and treats the root itself as shadowLayout. It
 * returns the holder only when every lookup succeeds, otherwise throwing with the first missing
 * name.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ShadowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemVipTabCourseUnpaidBinding implements ViewBinding {
  private final ShadowLayout rootView;

  public final ConstraintLayout clCourseUnpaidRoot;

  public final CircleImageView ivCourseUnpaidPic;

  public final ImageView ivNotPermission;

  /**
   * Same object as rootView, assigned by a cast in bind rather than found by id.
   */
  public final ShadowLayout shadowLayout;

  public final TextView tvCourseUnpaidContent;

  public final MediumBoldTextView tvCourseUnpaidTitle;

  private ItemVipTabCourseUnpaidBinding(ShadowLayout rootView, ConstraintLayout clCourseUnpaidRoot,
      CircleImageView ivCourseUnpaidPic, ImageView ivNotPermission, ShadowLayout shadowLayout,
      TextView tvCourseUnpaidContent, MediumBoldTextView tvCourseUnpaidTitle) {
    this.rootView = rootView;
    this.clCourseUnpaidRoot = clCourseUnpaidRoot;
    this.ivCourseUnpaidPic = ivCourseUnpaidPic;
    this.ivNotPermission = ivNotPermission;
    this.shadowLayout = shadowLayout;
    this.tvCourseUnpaidContent = tvCourseUnpaidContent;
    this.tvCourseUnpaidTitle = tvCourseUnpaidTitle;
  }

  @Override
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is null, so the item's layout_ attributes get no layout parameters, and the view
   * stays detached until a caller adds it.
   */
  public static ItemVipTabCourseUnpaidBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemVipTabCourseUnpaidBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the ShadowLayout root; attaching happens
    // just below, and only when asked.
    View root = inflater.inflate(R.layout.item_vip_tab_course_unpaid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVipTabCourseUnpaidBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cl_course_unpaid_root;
      ConstraintLayout clCourseUnpaidRoot = rootView.findViewById(id);
      if (clCourseUnpaidRoot == null) {
        break missingId;
      }

      id = R.id.iv_course_unpaid_pic;
      CircleImageView ivCourseUnpaidPic = rootView.findViewById(id);
      if (ivCourseUnpaidPic == null) {
        break missingId;
      }

      id = R.id.iv_not_permission;
      ImageView ivNotPermission = rootView.findViewById(id);
      if (ivNotPermission == null) {
        break missingId;
      }

      // Sits between the lookups only to follow field order. It needs no null check, but a root
      // that is not a ShadowLayout throws ClassCastException here.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = R.id.tv_course_unpaid_content;
      TextView tvCourseUnpaidContent = rootView.findViewById(id);
      if (tvCourseUnpaidContent == null) {
        break missingId;
      }

      id = R.id.tv_course_unpaid_title;
      MediumBoldTextView tvCourseUnpaidTitle = rootView.findViewById(id);
      if (tvCourseUnpaidTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the root is cast a second time for
      // the rootView field.
      return new ItemVipTabCourseUnpaidBinding((ShadowLayout) rootView, clCourseUnpaidRoot,
          ivCourseUnpaidPic, ivNotPermission, shadowLayout, tvCourseUnpaidContent,
          tvCourseUnpaidTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
