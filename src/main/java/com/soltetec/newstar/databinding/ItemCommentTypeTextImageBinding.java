/*
 * Binds the item_comment_type_text_image layout, which holds an image, a content container and
 * three PatternTextViews under a RelativeLayout root. The inflate overloads create the tree and
 * pass it to bind, and bind finds each child by id before calling the private constructor. The
 * field types set what the layout must contain, because each lookup result is assigned to a typed
 * local. A view with the right id but the wrong class makes the assignment throw
 * ClassCastException instead of the missing-view error.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.PatternTextView;

public final class ItemCommentTypeTextImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivComment;

  /**
   * Typed as LinearLayout, so the view carrying rl_comment_content must be a LinearLayout even
   * though the root and this field's siblings in the other comment layouts are RelativeLayouts.
   */
  @NonNull
  public final LinearLayout rlCommentContent;

  /**
   * Refers to the same object as rootLayout.
   */
  @NonNull
  public final RelativeLayout rlCommentRoot;

  @NonNull
  public final PatternTextView tvContent;

  @NonNull
  public final PatternTextView tvSubTitle;

  @NonNull
  public final PatternTextView tvTitle;

  private ItemCommentTypeTextImageBinding(@NonNull RelativeLayout rootLayout,
                                          @NonNull ImageView ivComment,
                                          @NonNull LinearLayout rlCommentContent,
                                          @NonNull RelativeLayout rlCommentRoot,
                                          @NonNull PatternTextView tvContent,
                                          @NonNull PatternTextView tvSubTitle,
                                          @NonNull PatternTextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivComment = ivComment;
    this.rlCommentContent = rlCommentContent;
    this.rlCommentRoot = rlCommentRoot;
    this.tvContent = tvContent;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCommentTypeTextImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentTypeTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater compute layout parameters without
    // attaching. The view is then added only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_comment_type_text_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentTypeTextImageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_comment;
      ImageView ivComment = rootView.findViewById(id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.rl_comment_content;
      // Returns null when no view in the tree has this id, which leads to the missing-id error
      // naming rl_comment_content.
      LinearLayout rlCommentContent = rootView.findViewById(id);
      if (rlCommentContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; this cast runs after the image and content lookups
      // succeed.
      RelativeLayout rlCommentRoot = (RelativeLayout) rootView;

      // The three PatternTextView ids all come from com.soltetec.uranus.R. They are checked in the
      // order content, subtitle, title, and the first one absent is the one reported.
      id = com.soltetec.uranus.R.id.tv_content;
      PatternTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_sub_title;
      PatternTextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_title;
      PatternTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast root fills both rootLayout and rlCommentRoot, so getRoot and rlCommentRoot return
      // the same view.
      return new ItemCommentTypeTextImageBinding((RelativeLayout) rootView, ivComment,
          rlCommentContent, rlCommentRoot, tvContent, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
