/*
 * Binds the live-room title bar layout, exposing its ConstraintLayout containers, image views, a
 * LottieAnimationView and two text views as typed fields. inflate creates the layout from
 * R.layout.live_room_title_bar and passes it to bind, or callers pass an existing root to bind.
 * bind runs eight ID lookups in a fixed order and casts the root once between them. It builds the
 * binding only when every lookup succeeds; the first missing ID ends the search and is reported in
 * a NullPointerException.
 */
package com.soltetec.newstar.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.liveroom.R;

public final class LiveRoomTitleBarBinding implements ViewBinding {
  /**
   * Root of the layout returned by getRoot; bind stores the same cast view here and in rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLivingContainer;

  @NonNull
  public final ConstraintLayout clLivingTextBox;

  @NonNull
  public final ConstraintLayout clPreviousVideo;

  @NonNull
  public final AppCompatImageView ivHistoryList;

  /**
   * Declared as LottieAnimationView, so the view with ivLivingSignal must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView ivLivingSignal;

  @NonNull
  public final ImageView ivPlayBack;

  /**
   * Set from the root itself, not a child lookup, so it is the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvLivingStatus;

  @NonNull
  public final MediumBoldTextView tvLivingTitle;

  private LiveRoomTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLivingContainer, @NonNull ConstraintLayout clLivingTextBox,
      @NonNull ConstraintLayout clPreviousVideo, @NonNull AppCompatImageView ivHistoryList,
      @NonNull LottieAnimationView ivLivingSignal, @NonNull ImageView ivPlayBack,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvLivingStatus,
      @NonNull MediumBoldTextView tvLivingTitle) {
    this.rootView = rootView;
    this.clLivingContainer = clLivingContainer;
    this.clLivingTextBox = clLivingTextBox;
    this.clPreviousVideo = clPreviousVideo;
    this.ivHistoryList = ivHistoryList;
    this.ivLivingSignal = ivLivingSignal;
    this.ivPlayBack = ivPlayBack;
    this.rootLayout = rootLayout;
    this.tvLivingStatus = tvLivingStatus;
    this.tvLivingTitle = tvLivingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches so it returns the layout root; attaching is done below and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.live_room_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomTitleBarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported below.
    int id;
    missingId: {
      // Most IDs here are camelCase and iv_play_back is the only snake_case one, so each constant
      // must be copied from the layout exactly.
      id = R.id.clLivingContainer;
      ConstraintLayout clLivingContainer = rootView.findViewById(id);
      if (clLivingContainer == null) {
        break missingId;
      }

      id = R.id.clLivingTextBox;
      ConstraintLayout clLivingTextBox = rootView.findViewById(id);
      if (clLivingTextBox == null) {
        break missingId;
      }

      id = R.id.clPreviousVideo;
      ConstraintLayout clPreviousVideo = rootView.findViewById(id);
      if (clPreviousVideo == null) {
        break missingId;
      }

      id = R.id.ivHistoryList;
      AppCompatImageView ivHistoryList = rootView.findViewById(id);
      if (ivHistoryList == null) {
        break missingId;
      }

      id = R.id.ivLivingSignal;
      LottieAnimationView ivLivingSignal = rootView.findViewById(id);
      if (ivLivingSignal == null) {
        break missingId;
      }

      id = R.id.iv_play_back;
      ImageView ivPlayBack = rootView.findViewById(id);
      if (ivPlayBack == null) {
        break missingId;
      }

      // The cast comes after six lookups; a wrong root type throws ClassCastException only once
      // those six views have been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvLivingStatus;
      TextView tvLivingStatus = rootView.findViewById(id);
      if (tvLivingStatus == null) {
        break missingId;
      }

      id = R.id.tvLivingTitle;
      MediumBoldTextView tvLivingTitle = rootView.findViewById(id);
      if (tvLivingTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views, so no @NonNull field is left null.
      return new LiveRoomTitleBarBinding((ConstraintLayout) rootView, clLivingContainer,
          clLivingTextBox, clPreviousVideo, ivHistoryList, ivLivingSignal, ivPlayBack, rootLayout,
          tvLivingStatus, tvLivingTitle);
    }
    // For example, if tvLivingStatus is absent, id equals R.id.tvLivingStatus at the break, and
    // the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
