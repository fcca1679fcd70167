/*
 * Holds the FrameLayout fragment container of a LinearLayout-rooted layout, created by inflate or
 * checked by bind on an existing view.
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

/**
 * Typed references to the views of the activity_flowing_capital_selection_detail layout; bind throws naming the first id that is
 * missing.
 */
public final class ActivityFlowingCapitalSelectionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityFlowingCapitalSelectionDetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlowingCapitalSelectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Called without a parent, the root comes back detached, and its layout_ attributes give it no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowingCapitalSelectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's root instead of parent, as bind requires; the parent
    // still shapes LayoutParams. attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_flowing_capital_selection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowingCapitalSelectionDetailBinding bind(@NonNull View rootView) {
    int id;
    // A missing fragment_container breaks here, and its name from getResourceName ends up in the
    // NullPointerException message.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new ActivityFlowingCapitalSelectionDetailBinding((LinearLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
