/*
 * Binds item_comment_type_live_text: a RelativeLayout root holding a background image, a content
 * area and a title. inflate builds the tree and calls bind, which finds the children by id, takes
 * container straight from the root, and throws naming the first id absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ItemCommentTypeLiveTextBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivTextLiveBg;

  public final RelativeLayout rlCommentContent;

  /**
   * Same object as rootView, reached by cast rather than lookup.
   */
  public final RelativeLayout container;

  public final TextView tvTitle;

  private ItemCommentTypeLiveTextBinding(RelativeLayout rootView, ImageView ivTextLiveBg,
      RelativeLayout rlCommentContent, RelativeLayout container, TextView tvTitle) {
    this.rootView = rootView;
    this.ivTextLiveBg = ivTextLiveBg;
    this.rlCommentContent = rlCommentContent;
    this.container = container;
    this.tvTitle = tvTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemCommentTypeLiveTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCommentTypeLiveTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The one-argument inflate passes a null parent, so the root gets no parent layout params and
    // stays detached for the caller to add.
    View root = inflater.inflate(R.layout.item_comment_type_live_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCommentTypeLiveTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_text_live_bg;
      ImageView ivTextLiveBg = rootView.findViewById(id);
      if (ivTextLiveBg == null) {
        break missingId;
      }

      id = R.id.rl_comment_content;
      RelativeLayout rlCommentContent = rootView.findViewById(id);
      if (rlCommentContent == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after both earlier lookups pass and before tv_title is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      // tv_title is taken from com.soltetec.uranus.R.
      id = com.soltetec.uranus.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCommentTypeLiveTextBinding((RelativeLayout) rootView, ivTextLiveBg,
          rlCommentContent, container, tvTitle);
    }
    // If the layout lacks rl_comment_content, id still holds that value when control breaks out,
    // so the message names rl_comment_content and tv_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
