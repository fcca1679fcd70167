/*
 * Binds item_vip_tab_high_header to the same five field names and id entries as the base header
 * holder, with a ConstraintLayout root. inflate builds the tree and calls bind. bind fetches the
 * avatar, VIP icon, open-VIP text, nickname and user-info view in that order and throws on the
 * first null, so a holder always carries five non-null views.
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

public final class ItemVipTabHighHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CircleImageView ivHeaderAvatar;

  public final ImageView ivHeaderVipIcon;

  public final MediumBoldTextView tvHeaderOpenVip;

  public final MediumBoldTextView tvNickName;

  public final View viewUserInfo;

  private ItemVipTabHighHeaderBinding(ConstraintLayout rootView, CircleImageView ivHeaderAvatar,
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

  /**
   * Inflates with no parent and no attachment; the caller must add getRoot() to a container.
   */
  public static ItemVipTabHighHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemVipTabHighHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the item root comes back for bind; addView is called only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_vip_tab_high_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVipTabHighHeaderBinding bind(View rootView) {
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

      // Two fields share the MediumBoldTextView type, so a layout that swapped these two ids would
      // still bind without error.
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

      id = R.id.view_user_info;
      View viewUserInfo = rootView.findViewById(id);
      if (viewUserInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's outer element is not a
      // ConstraintLayout.
      return new ItemVipTabHighHeaderBinding((ConstraintLayout) rootView, ivHeaderAvatar,
          ivHeaderVipIcon, tvHeaderOpenVip, tvNickName, viewUserInfo);
    }
    // id still holds the failed id. For example, it is the iv_header_vip_icon entry when the
    // avatar was found but the icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
