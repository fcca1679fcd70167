/*
 * Binds item_vip_tab_course: a ShadowLayout-rooted card with an inner ConstraintLayout, a study
 * button, an autofit time text, a title and a validity-period text. inflate produces the tree and
 * calls bind. bind looks up five children by id and reuses the root itself as the shadowLayout
 * field. It then either returns the holder or throws naming the first missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ShadowLayout;
import com.soltetec.newstar.base.support.widget.ShapeTextView;
import com.belromex.android.widget.GeneralNumberAutofitTextView;

public final class ItemVipTabCourseBinding implements ViewBinding {
  private final ShadowLayout rootView;

  public final ConstraintLayout clCourseRoot;

  /**
   * Same object as rootView and getRoot(), not a separate child view.
   */
  public final ShadowLayout shadowLayout;

  public final ShapeTextView tvCourseStudy;

  public final GeneralNumberAutofitTextView tvCourseTime;

  public final MediumBoldTextView tvCourseTitle;

  public final TextView tvValidPeriod;

  private ItemVipTabCourseBinding(ShadowLayout rootView, ConstraintLayout clCourseRoot,
      ShadowLayout shadowLayout, ShapeTextView tvCourseStudy,
      GeneralNumberAutofitTextView tvCourseTime, MediumBoldTextView tvCourseTitle,
      TextView tvValidPeriod) {
    this.rootView = rootView;
    this.clCourseRoot = clCourseRoot;
    this.shadowLayout = shadowLayout;
    this.tvCourseStudy = tvCourseStudy;
    this.tvCourseTime = tvCourseTime;
    this.tvCourseTitle = tvCourseTitle;
    this.tvValidPeriod = tvValidPeriod;
  }

  @Override
  public ShadowLayout getRoot() {
    return rootView;
  }

  public static ItemVipTabCourseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemVipTabCourseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflated root, not the parent, is returned because attachToRoot is false; this is the
    // view bind casts to ShadowLayout.
    View root = inflater.inflate(R.layout.item_vip_tab_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVipTabCourseBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cl_course_root;
      ConstraintLayout clCourseRoot = rootView.findViewById(id);
      if (clCourseRoot == null) {
        break missingId;
      }

      // There is no id lookup here, so this step can never break out of the block. If the root is
      // not a ShadowLayout, the cast throws ClassCastException instead of the missing-view
      // message.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = R.id.tv_course_study;
      ShapeTextView tvCourseStudy = rootView.findViewById(id);
      if (tvCourseStudy == null) {
        break missingId;
      }

      id = R.id.tv_course_time;
      GeneralNumberAutofitTextView tvCourseTime = rootView.findViewById(id);
      if (tvCourseTime == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      MediumBoldTextView tvCourseTitle = rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      // Last of the checks. If tv_course_time and tv_valid_period are both missing, id already
      // holds tv_course_time when the block is left, so only that name is reported.
      id = R.id.tv_valid_period;
      TextView tvValidPeriod = rootView.findViewById(id);
      if (tvValidPeriod == null) {
        break missingId;
      }

      return new ItemVipTabCourseBinding((ShadowLayout) rootView, clCourseRoot, shadowLayout,
          tvCourseStudy, tvCourseTime, tvCourseTitle, tvValidPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
