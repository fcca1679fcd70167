/*
 * Binds item_comment_type_live_video, which has the same shape as the live-text item: a
 * RelativeLayout root with a background image, a content area and a title, differing in the image
 * id. inflate creates the tree and passes it to bind, which resolves the children in order and
 * throws on the first missing one.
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

public final class ItemCommentTypeLiveVideoBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivVideoLiveBg;

  /**
   * Typed RelativeLayout, so the layout's rl_comment_content must be a RelativeLayout or the
   * assignment from findViewById fails with ClassCastException.
   */
  public final RelativeLayout rlCommentContent;

  public final RelativeLayout container;

  public final TextView tvTitle;

  private ItemCommentTypeLiveVideoBinding(RelativeLayout rootView, ImageView ivVideoLiveBg,
      RelativeLayout rlCommentContent, RelativeLayout container, TextView tvTitle) {
    this.rootView = rootView;
    this.ivVideoLiveBg = ivVideoLiveBg;
    this.rlCommentContent = rlCommentContent;
    this.container = container;
    this.tvTitle = tvTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemCommentTypeLiveVideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCommentTypeLiveVideoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_type_live_video, parent, false);
    // addView places the root as parent's last child; when attachToParent is false the caller must
    // add getRoot itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCommentTypeLiveVideoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_video_live_bg;
      ImageView ivVideoLiveBg = rootView.findViewById(id);
      if (ivVideoLiveBg == null) {
        break missingId;
      }

      id = R.id.rl_comment_content;
      RelativeLayout rlCommentContent = rootView.findViewById(id);
      if (rlCommentContent == null) {
        break missingId;
      }

      RelativeLayout container = (RelativeLayout) rootView;

      // This id is from com.soltetec.uranus.R. If tv_title is absent, the message names that module's
      // id.
      id = com.soltetec.uranus.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCommentTypeLiveVideoBinding((RelativeLayout) rootView, ivVideoLiveBg,
          rlCommentContent, container, tvTitle);
    }
    // id is the value set just before the failing lookup, for example iv_video_live_bg when the
    // background image is absent, in which case no later view is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
