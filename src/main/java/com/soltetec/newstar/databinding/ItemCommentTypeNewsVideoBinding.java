/*
 * Binds the item_comment_type_news_video layout: a background image, a content container and a
 * title inside a RelativeLayout root. The inflate overloads create the view tree and hand it to
 * bind. Bind looks up each child, casts the root and passes everything to the private constructor.
 * An absent id stops construction with a NullPointerException that names that id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class ItemCommentTypeNewsVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivNewsVideoBg;

  @NonNull
  public final RelativeLayout rlCommentContent;

  /**
   * The same object as rootLayout; both come from casting the root view in bind.
   */
  @NonNull
  public final RelativeLayout rlCommentRoot;

  @NonNull
  public final MediumBoldTextView tvTitle;

  private ItemCommentTypeNewsVideoBinding(@NonNull RelativeLayout rootLayout,
                                          @NonNull ImageView ivNewsVideoBg,
                                          @NonNull RelativeLayout rlCommentContent,
                                          @NonNull RelativeLayout rlCommentRoot,
                                          @NonNull MediumBoldTextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivNewsVideoBg = ivNewsVideoBg;
    this.rlCommentContent = rlCommentContent;
    this.rlCommentRoot = rlCommentRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCommentTypeNewsVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentTypeNewsVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done with addView below, so bind always receives the layout's
    // own root rather than the parent. The parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_comment_type_news_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentTypeNewsVideoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_news_video_bg;
      // Checked first, so when several ids are missing the error names iv_news_video_bg. Any
      // ImageView subclass is accepted.
      ImageView ivNewsVideoBg = rootView.findViewById(id);
      if (ivNewsVideoBg == null) {
        break missingId;
      }

      id = R.id.rl_comment_content;
      RelativeLayout rlCommentContent = rootView.findViewById(id);
      if (rlCommentContent == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after both earlier
      // lookups have passed.
      RelativeLayout rlCommentRoot = (RelativeLayout) rootView;

      // tv_title is resolved through com.soltetec.uranus.R, so the layout must use the id from that
      // class.
      id = com.soltetec.uranus.R.id.tv_title;
      MediumBoldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCommentTypeNewsVideoBinding((RelativeLayout) rootView, ivNewsVideoBg,
          rlCommentContent, rlCommentRoot, tvTitle);
    }
    // The id left from the last assignment is the one that failed. getResourceName gives its full
    // resource name, or throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
