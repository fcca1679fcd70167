/*
 * Binds the teacher avatar layout: a ConstraintLayout root holding a CircleImageView and an
 * ImageView. bind, reached directly or through inflate, requires both children and builds the
 * binding only when both are found. Otherwise it throws a NullPointerException naming the first
 * missing ID. The root is cast rather than looked up, and the same view is shared by getRoot and
 * rootLayout.
 */
package com.soltetec.newstar.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.liveroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LiveRoomTeacherAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivPayAttention;

  private LiveRoomTeacherAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civAvatar, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView ivPayAttention) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.rootLayout = rootLayout;
    this.ivPayAttention = ivPayAttention;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomTeacherAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomTeacherAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches; when attachToParent is true the root is added here, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.live_room_teacher_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomTeacherAvatarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported below.
    int id;
    missingId: {
      // Checked before the root cast, so a missing civ_avatar is reported even when the root is of
      // the wrong type.
      id = R.id.civ_avatar;
      CircleImageView civAvatar = rootView.findViewById(id);
      if (civAvatar == null) {
        break missingId;
      }

      // Cast after the first lookup: with civ_avatar present but a root that is not a
      // ConstraintLayout, ClassCastException is thrown before iv_pay_attention is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.iv_pay_attention;
      ImageView ivPayAttention = rootView.findViewById(id);
      if (ivPayAttention == null) {
        break missingId;
      }

      return new LiveRoomTeacherAvatarBinding((ConstraintLayout) rootView, civAvatar, rootLayout,
          ivPayAttention);
    }
    // id is either R.id.civ_avatar or R.id.iv_pay_attention, whichever lookup failed first, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
