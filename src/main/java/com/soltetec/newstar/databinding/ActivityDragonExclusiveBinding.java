/*
 * Gives typed access to the title bar and the FrameLayout fragment container of a
 * LinearLayout-rooted layout. inflate builds the tree and passes its root to bind, which checks
 * title_bar first, then fragment_container.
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

/**
 * Typed references to the views of the activity_dragon_exclusive layout; bind throws naming the first id that is
 * missing.
 */
public final class ActivityDragonExclusiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UniteTitleBar titleBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityDragonExclusiveBinding(@NonNull LinearLayout rootView, @NonNull UniteTitleBar titleBar, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDragonExclusiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached, and its layout_ attributes get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDragonExclusiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root, which bind requires; parent only
    // shapes its LayoutParams. Attaching then calls addView on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.activity_dragon_exclusive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDragonExclusiveBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out keeps id at the view that failed; a missing title_bar is reported before
    // fragment_container is even searched.
    missingId: {
      id = R.id.title_bar;
      UniteTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast.
      return new ActivityDragonExclusiveBinding((LinearLayout) rootView, titleBar, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
