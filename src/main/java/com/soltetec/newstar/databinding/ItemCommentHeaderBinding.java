/*
 * Binds item_comment_header by inflating it straight into a caller's parent and treating that
 * parent as the root, so getRoot returns the parent and not a view created here. bind then finds
 * the portrait image, teacher tag and two text views beneath that root, in order, and throws
 * naming the first id not found.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.RoundedImageView;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemCommentHeaderBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container the layout was inflated into or bound
   * against.
   */
  private final View rootView;

  public final RoundedImageView civHeadPortrait;

  public final ImageView ivTeacherTag;

  public final TextView tvName;

  public final GeneralNumberTextView tvTime;

  private ItemCommentHeaderBinding(View rootView, RoundedImageView civHeadPortrait,
      ImageView ivTeacherTag, TextView tvName, GeneralNumberTextView tvTime) {
    this.rootView = rootView;
    this.civHeadPortrait = civHeadPortrait;
    this.ivTeacherTag = ivTeacherTag;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * No parentless overload exists because the views are added directly into parent; a null parent
   * is rejected before any inflation.
   */
  public static ItemCommentHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so calling this twice on one
    // parent adds a second set, and bind then returns the first match for each id.
    inflater.inflate(R.layout.item_comment_header, parent);
    return bind(parent);
  }

  public static ItemCommentHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.civ_head_portrait;
      RoundedImageView civHeadPortrait = rootView.findViewById(id);
      if (civHeadPortrait == null) {
        break missingId;
      }

      id = R.id.iv_teacher_tag;
      ImageView ivTeacherTag = rootView.findViewById(id);
      if (ivTeacherTag == null) {
        break missingId;
      }

      // tv_name and tv_time come from com.soltetec.uranus.R.
      id = com.soltetec.uranus.R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_time;
      GeneralNumberTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemCommentHeaderBinding(rootView, civHeadPortrait, ivTeacherTag, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
