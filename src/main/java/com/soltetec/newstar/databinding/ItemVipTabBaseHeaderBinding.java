/*
 * Holds typed references into item_vip_tab_base_header: an avatar, a VIP icon, two bold text views
 * and a user-info view under a ConstraintLayout root. Both inflate overloads funnel into bind, so
 * a holder exists only after all five ids resolve. The fields are final and set once in the
 * private constructor, and getRoot returns the same root the fields were searched from.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemVipTabBaseHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CircleImageView ivHeaderAvatar;

  public final ImageView ivHeaderVipIcon;

  public final MediumBoldTextView tvHeaderOpenVip;

  public final MediumBoldTextView tvNickName;

  public final View viewUserInfo;

  private ItemVipTabBaseHeaderBinding(ConstraintLayout rootView, CircleImageView ivHeaderAvatar,
      ImageView ivHeaderVipIcon, MediumBoldTextView tvHeaderOpenVip, MediumBoldTextView tvNickName,
      View viewUserInfo) {
    this.rootView = rootView;
    this.ivHeaderAvatar = ivHeaderAvatar;
    this.ivHeaderVipIcon = ivHeaderVipIcon;
    this.tvHeaderOpenVip = tvHeaderOpenVip;
    this.tvNickName = tvNickName;
    this.viewUserInfo = viewUserInfo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemVipTabBaseHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root to parent itself only when attachToParent
   * is true; passing true with a null parent throws at addView.
   */
  public static ItemVipTabBaseHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_tab_base_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as a view inflated elsewhere; each lookup searches the
   * root and all its descendants.
   */
  public static ItemVipTabBaseHeaderBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_header_avatar;
      CircleImageView ivHeaderAvatar = rootView.findViewById(id);
      if (ivHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.iv_header_vip_icon;
      ImageView ivHeaderVipIcon = rootView.findViewById(id);
      if (ivHeaderVipIcon == null) {
        break missingId;
      }

      id = R.id.tv_header_open_vip;
      MediumBoldTextView tvHeaderOpenVip = rootView.findViewById(id);
      if (tvHeaderOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      MediumBoldTextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      // Checked last, so if view_user_info and iv_header_avatar were both absent, the message
      // would name only iv_header_avatar.
      id = R.id.view_user_info;
      View viewUserInfo = rootView.findViewById(id);
      if (viewUserInfo == null) {
        break missingId;
      }

      return new ItemVipTabBaseHeaderBinding((ConstraintLayout) rootView, ivHeaderAvatar,
          ivHeaderVipIcon, tvHeaderOpenVip, tvNickName, viewUserInfo);
    }
    // Reached only through a break, with id holding the id of the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
