/*
 * Binds item_vip_tab_course_title, a RelativeLayout row with an arrow image and a bold title. bind
 * finds the arrow through this package's R, takes the root itself as titleLayout and finds the
 * title through the second R class. It throws naming the first id that gives null.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class ItemVipTabCourseTitleBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivCourseHeaderArrow;

  /**
   * Points at the root view, so it is the same object getRoot() returns.
   */
  public final RelativeLayout titleLayout;

  public final MediumBoldTextView tvTitle;

  private ItemVipTabCourseTitleBinding(RelativeLayout rootView, ImageView ivCourseHeaderArrow,
      RelativeLayout titleLayout, MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.ivCourseHeaderArrow = ivCourseHeaderArrow;
    this.titleLayout = titleLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemVipTabCourseTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemVipTabCourseTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view the RelativeLayout root; the later addView runs
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vip_tab_course_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVipTabCourseTitleBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_course_header_arrow;
      ImageView ivCourseHeaderArrow = rootView.findViewById(id);
      if (ivCourseHeaderArrow == null) {
        break missingId;
      }

      // A cast rather than a lookup, so nothing is checked here; a root of another type throws
      // ClassCastException.
      RelativeLayout titleLayout = (RelativeLayout) rootView;

      // Resolved through com.soltetec.uranus.R. The layout must use that same id, or bind throws here.
      id = com.soltetec.uranus.R.id.tv_title;
      MediumBoldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemVipTabCourseTitleBinding((RelativeLayout) rootView, ivCourseHeaderArrow,
          titleLayout, tvTitle);
    }
    // id holds whichever lookup failed, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
