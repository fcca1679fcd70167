/*
 * Binds item_comment_course, whose RelativeLayout root holds a rounded course cover, a
 * ConstraintLayout content area and two text views. inflate builds the tree and calls bind, which
 * finds each child by id in turn and throws on the first one missing. The root is exposed twice,
 * through getRoot and as container.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.RoundedImageView;

public final class ItemCommentCourseBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RoundedImageView ivCourseCover;

  public final ConstraintLayout rlCommentContent;

  /**
   * Same object as rootView; it is not looked up by id, so it is never the cause of a missing-view
   * error.
   */
  public final RelativeLayout container;

  public final AppCompatTextView tvTitle;

  public final AppCompatTextView tvTitleSub;

  private ItemCommentCourseBinding(RelativeLayout rootView, RoundedImageView ivCourseCover,
      ConstraintLayout rlCommentContent, RelativeLayout container, AppCompatTextView tvTitle,
      AppCompatTextView tvTitleSub) {
    this.rootView = rootView;
    this.ivCourseCover = ivCourseCover;
    this.rlCommentContent = rlCommentContent;
    this.container = container;
    this.tvTitle = tvTitle;
    this.tvTitleSub = tvTitleSub;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemCommentCourseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCommentCourseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCommentCourseBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_course_cover;
      RoundedImageView ivCourseCover = rootView.findViewById(id);
      if (ivCourseCover == null) {
        break missingId;
      }

      id = R.id.rl_comment_content;
      ConstraintLayout rlCommentContent = rootView.findViewById(id);
      if (rlCommentContent == null) {
        break missingId;
      }

      // Taken by cast rather than findViewById, so bind needs the root itself to be a
      // RelativeLayout and throws ClassCastException otherwise, before tv_title is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      // tv_title is read from com.soltetec.uranus.R, while the other ids use this module's R.
      id = com.soltetec.uranus.R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_sub;
      AppCompatTextView tvTitleSub = rootView.findViewById(id);
      if (tvTitleSub == null) {
        break missingId;
      }

      return new ItemCommentCourseBinding((RelativeLayout) rootView, ivCourseCover,
          rlCommentContent, container, tvTitle, tvTitleSub);
    }
    // Because id is reassigned before each lookup, a missing tv_title_sub yields a message with
    // that name even though tv_title before it came from the other R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
