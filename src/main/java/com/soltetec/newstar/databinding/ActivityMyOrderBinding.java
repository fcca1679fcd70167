/*
 * Binds the frame container and title bar of the order screen, found under a LinearLayout root.
 * The inflate overloads create the layout detached, add it to the parent only on request, and pass
 * it to bind. bind checks fl_container first and title_bar second, and throws a
 * NullPointerException with the resource name of the first view not found.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.titlebar.UniteTitleBar;

public final class ActivityMyOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id fl_container, so the field name and the id name differ.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final UniteTitleBar titleBar;

  private ActivityMyOrderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull UniteTitleBar titleBar) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_order, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      // This id is taken from com.soltetec.uranus.R, while the other id and the layout come from
      // com.soltetec.newstar.R.
      id = com.soltetec.uranus.R.id.title_bar;
      UniteTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Both views were found; the root is then cast to LinearLayout, which throws a
      // ClassCastException for another root type.
      return new ActivityMyOrderBinding((LinearLayout) rootView, frameContainer, titleBar);
    }
    // id here is whichever of the two ids failed, resolved to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
