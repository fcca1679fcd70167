/*
 * Binds the stock-recognition screen. inflate builds the layout, and bind resolves six required
 * views beneath a LinearLayout root: a frame container, two back icons, a title row and two text
 * views. bind checks them one by one and throws a NullPointerException naming the first one that
 * is absent. Otherwise it returns a binding whose fields are fixed at construction.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class ActivityStockRecognitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id fl_container, so the field name does not match the id it is read from.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView ivBackGray;

  @NonNull
  public final AppCompatImageView ivBackWhite;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final AppCompatTextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityStockRecognitionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull AppCompatImageView ivBackGray,
      @NonNull AppCompatImageView ivBackWhite, @NonNull RelativeLayout rlTitleContainer,
      @NonNull AppCompatTextView tvFeedback, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivBackGray = ivBackGray;
    this.ivBackWhite = ivBackWhite;
    this.rlTitleContainer = rlTitleContainer;
    this.tvFeedback = tvFeedback;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, adds the root to parent only when attachToParent is true, which then
    // requires a non-null parent, and binds the result.
    View root = inflater.inflate(R.layout.activity_stock_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockRecognitionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it identifies the missing view for the
    // exception message.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_back_gray;
      AppCompatImageView ivBackGray = rootView.findViewById(id);
      if (ivBackGray == null) {
        break missingId;
      }

      id = R.id.iv_back_white;
      AppCompatImageView ivBackWhite = rootView.findViewById(id);
      if (ivBackWhite == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = rootView.findViewById(id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      AppCompatTextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      // tv_title alone comes from com.soltetec.uranus.R. The other ids here use this module's R.
      id = com.soltetec.uranus.R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all six lookups return non-null. A root that is not a LinearLayout makes
      // this cast throw.
      return new ActivityStockRecognitionBinding((LinearLayout) rootView, container, ivBackGray,
          ivBackWhite, rlTitleContainer, tvFeedback, tvTitle);
    }
    // Reached only by a break. The exception names the resource, for example the tv_feedback entry
    // if that view was the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
