/*
 * Binds the item_course_child layout: a ConstraintLayout root with an item container, a Lottie
 * animation view and a title. Both inflate overloads end in bind. Bind finds the three children by
 * id, casts the root and builds the binding through the private constructor. A missing child id
 * ends in a NullPointerException naming that id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.soltetec.newstar.R;

public final class ItemCourseChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clItemContainer;

  @NonNull
  public final LottieAnimationView ivPlaying;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemCourseChildBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull ConstraintLayout clItemContainer,
                                 @NonNull LottieAnimationView ivPlaying,
                                 @NonNull AppCompatTextView tvTitle) {
    this.rootLayout = rootLayout;
    this.clItemContainer = clItemContainer;
    this.ivPlaying = ivPlaying;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCourseChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root is returned and passed to bind. It is
    // then added to the parent only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_course_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseChildBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The ids here are camel-case entries in this module's R, unlike the snake-case ids in the
      // other item layouts. The layout must declare exactly these names.
      id = R.id.clItemContainer;
      ConstraintLayout clItemContainer = rootView.findViewById(id);
      if (clItemContainer == null) {
        break missingId;
      }

      id = R.id.ivPlaying;
      // Must be a LottieAnimationView or a subclass. Animation state is left to the caller.
      LottieAnimationView ivPlaying = rootView.findViewById(id);
      if (ivPlaying == null) {
        break missingId;
      }

      // tv_title is resolved through com.soltetec.uranus.R. The view must be an AppCompatTextView or a
      // subclass, or the assignment throws.
      id = com.soltetec.uranus.R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, after all three lookups, so a root that is not a
      // ConstraintLayout fails only once every child was found.
      return new ItemCourseChildBinding((ConstraintLayout) rootView, clItemContainer, ivPlaying,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
