/*
 * Binds the eight child views of the item_ambition_index_practice_teach layout to typed fields
 * beneath a LinearLayout root. inflate creates the view tree detached and, if asked, adds it to
 * the parent itself before handing the root to bind. bind resolves the ids one after another in
 * the same order as the constructor's parameters, and leaves the labelled block at the first id
 * that is absent. The code after the block then reports that id. Every id lookup here uses
 * com.soltetec.newstar.R.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nortevio.stock.chart.util.MediumBoldTextView;
import com.soltetec.newstar.R;

/**
 * Fields are public and final, so callers read views directly, for example binding.tvCourseTitle,
 * after a successful bind.
 */
public final class ItemAmbitionIndexPracticeTeachBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivCourseLogo;

  public final RelativeLayout rlIntroduceTitle;

  public final TextView tvCourseIntroduce;

  public final TextView tvCourseNumber;

  public final MediumBoldTextView tvCourseTitle;

  public final TextView tvPartFirst;

  public final TextView tvPartSecond;

  public final TextView tvPartThird;

  private ItemAmbitionIndexPracticeTeachBinding(LinearLayout rootView, ImageView ivCourseLogo,
      RelativeLayout rlIntroduceTitle, TextView tvCourseIntroduce, TextView tvCourseNumber,
      MediumBoldTextView tvCourseTitle, TextView tvPartFirst, TextView tvPartSecond,
      TextView tvPartThird) {
    this.rootView = rootView;
    this.ivCourseLogo = ivCourseLogo;
    this.rlIntroduceTitle = rlIntroduceTitle;
    this.tvCourseIntroduce = tvCourseIntroduce;
    this.tvCourseNumber = tvCourseNumber;
    this.tvCourseTitle = tvCourseTitle;
    this.tvPartFirst = tvPartFirst;
    this.tvPartSecond = tvPartSecond;
    this.tvPartThird = tvPartThird;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemAmbitionIndexPracticeTeachBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no container supplies
    // layout params.
    return inflate(inflater, null, false);
  }

  public static ItemAmbitionIndexPracticeTeachBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned root is the layout's own top view and
    // not the parent. addView below does the attaching when requested, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_ambition_index_practice_teach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAmbitionIndexPracticeTeachBinding bind(View rootView) {
    // Each step assigns id before its lookup, so the value left in id when a break happens is the
    // one that failed.
    int id;
    missingId: {
      id = R.id.iv_course_logo;
      ImageView ivCourseLogo = rootView.findViewById(id);
      if (ivCourseLogo == null) {
        // Breaking here skips every later lookup: if both the logo and the title are absent, only
        // the logo's id is reported.
        break missingId;
      }

      id = R.id.rl_introduce_title;
      RelativeLayout rlIntroduceTitle = rootView.findViewById(id);
      if (rlIntroduceTitle == null) {
        break missingId;
      }

      id = R.id.tv_course_introduce;
      TextView tvCourseIntroduce = rootView.findViewById(id);
      if (tvCourseIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_course_number;
      TextView tvCourseNumber = rootView.findViewById(id);
      if (tvCourseNumber == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      MediumBoldTextView tvCourseTitle = rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tv_part_first;
      TextView tvPartFirst = rootView.findViewById(id);
      if (tvPartFirst == null) {
        break missingId;
      }

      id = R.id.tv_part_second;
      TextView tvPartSecond = rootView.findViewById(id);
      if (tvPartSecond == null) {
        break missingId;
      }

      id = R.id.tv_part_third;
      TextView tvPartThird = rootView.findViewById(id);
      if (tvPartThird == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new ItemAmbitionIndexPracticeTeachBinding((LinearLayout) rootView, ivCourseLogo,
          rlIntroduceTitle, tvCourseIntroduce, tvCourseNumber, tvCourseTitle, tvPartFirst,
          tvPartSecond, tvPartThird);
    }
    // Turns the failing id into its package:type/entry resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
