/*
 * Inflates or wraps the item_up_and_down layout and keeps typed references to its animation view
 * and its background view. Both inflate overloads end in bind. bind looks up each required child
 * by id on the given root and builds the holder only when every lookup succeeds; otherwise it
 * throws with the name of the first missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.soltetec.newstar.R;

public final class ItemUpAndDownBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final View viewBackground;

  private ItemUpAndDownBinding(ConstraintLayout rootView, LottieAnimationView animationView,
      View viewBackground) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.viewBackground = viewBackground;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemUpAndDownBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemUpAndDownBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters, but
    // returns the new root itself, which bind needs. The attach is then done by hand only when
    // asked, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_up_and_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemUpAndDownBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = rootView.findViewById(id);
      if (viewBackground == null) {
        break missingId;
      }

      return new ItemUpAndDownBinding((ConstraintLayout) rootView, animationView, viewBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
