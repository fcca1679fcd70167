/*
 * Holds typed references to the teacher info layout's views: a CircleImageView, several
 * ConstraintLayout, RelativeLayout and LinearLayout containers, and the text views inside them.
 * inflate creates the layout from R.layout.live_room_delegate_teacher_info and passes the root to
 * bind, and bind can also be called on a root inflated elsewhere. bind performs ten ID lookups in
 * a fixed order and constructs the binding only when all succeed. The first failure ends the
 * search and throws a NullPointerException carrying that resource name. The root must be a
 * ConstraintLayout, since bind casts it for both rootView and rootLayout.
 */
package com.soltetec.newstar.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ShapeTextView;
import com.soltetec.newstar.liveroom.R;
import com.belromex.android.widget.GeneralNumberTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 老师简介
 */
public final class LiveRoomDelegateTeacherInfoBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind passes the same cast view here and to
   * rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final ConstraintLayout clMind;

  @NonNull
  public final AppCompatImageView ivV;

  @NonNull
  public final RelativeLayout llLivingLayout;

  @NonNull
  public final LinearLayout llReviewLayout;

  /**
   * Filled from the root view itself rather than by a child lookup, so it is identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ShapeTextView tvConcern;

  @NonNull
  public final GeneralNumberTextView tvOnlineCount;

  @NonNull
  public final GeneralNumberTextView tvReview;

  @NonNull
  public final GeneralNumberTextView tvReviewCount;

  @NonNull
  public final MediumBoldTextView tvTeacher;

  private LiveRoomDelegateTeacherInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civAvatar, @NonNull ConstraintLayout clMind,
      @NonNull AppCompatImageView ivV, @NonNull RelativeLayout llLivingLayout,
      @NonNull LinearLayout llReviewLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull ShapeTextView tvConcern, @NonNull GeneralNumberTextView tvOnlineCount,
      @NonNull GeneralNumberTextView tvReview, @NonNull GeneralNumberTextView tvReviewCount,
      @NonNull MediumBoldTextView tvTeacher) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.clMind = clMind;
    this.ivV = ivV;
    this.llLivingLayout = llLivingLayout;
    this.llReviewLayout = llReviewLayout;
    this.rootLayout = rootLayout;
    this.tvConcern = tvConcern;
    this.tvOnlineCount = tvOnlineCount;
    this.tvReview = tvReview;
    this.tvReviewCount = tvReviewCount;
    this.tvTeacher = tvTeacher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomDelegateTeacherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: with no parent, the inflated root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomDelegateTeacherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root instead of the parent. When
    // attachToParent is true the root is added to the parent by hand, so the parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.live_room_delegate_teacher_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomDelegateTeacherInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several IDs are absent the error names the earliest
      // one; for example, a layout lacking both cl_mind and tv_teacher reports cl_mind.
      id = R.id.civ_avatar;
      CircleImageView civAvatar = rootView.findViewById(id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.cl_mind;
      ConstraintLayout clMind = rootView.findViewById(id);
      if (clMind == null) {
        break missingId;
      }

      id = R.id.iv_v;
      AppCompatImageView ivV = rootView.findViewById(id);
      if (ivV == null) {
        break missingId;
      }

      id = R.id.ll_living_layout;
      RelativeLayout llLivingLayout = rootView.findViewById(id);
      if (llLivingLayout == null) {
        break missingId;
      }

      id = R.id.ll_review_layout;
      LinearLayout llReviewLayout = rootView.findViewById(id);
      if (llReviewLayout == null) {
        break missingId;
      }

      // The cast sits between lookups: if the root is not a ConstraintLayout, ClassCastException
      // is thrown only after the five preceding views were found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_concern;
      ShapeTextView tvConcern = rootView.findViewById(id);
      if (tvConcern == null) {
        break missingId;
      }

      id = R.id.tv_online_count;
      GeneralNumberTextView tvOnlineCount = rootView.findViewById(id);
      if (tvOnlineCount == null) {
        break missingId;
      }

      id = R.id.tv_review;
      GeneralNumberTextView tvReview = rootView.findViewById(id);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.tv_review_count;
      GeneralNumberTextView tvReviewCount = rootView.findViewById(id);
      if (tvReviewCount == null) {
        break missingId;
      }

      id = R.id.tv_teacher;
      MediumBoldTextView tvTeacher = rootView.findViewById(id);
      if (tvTeacher == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so every @NonNull field of the instance
      // holds a view.
      return new LiveRoomDelegateTeacherInfoBinding((ConstraintLayout) rootView, civAvatar, clMind,
          ivV, llLivingLayout, llReviewLayout, rootLayout, tvConcern, tvOnlineCount, tvReview,
          tvReviewCount, tvTeacher);
    }
    // Runs only after a break. id holds the ID whose lookup returned null, and getResourceName
    // turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
