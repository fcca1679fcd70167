/*
 * Binds the trend-track main screen. inflate builds the layout and bind requires two views under a
 * LinearLayout root: a fragment container frame and a title bar. bind checks the container first,
 * so when both views are absent the error names fragment_container. A successful bind returns a
 * binding whose three fields never change.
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

public final class ActivityTrendTrackMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final UniteTitleBar titleBar;

  private ActivityTrendTrackMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull UniteTitleBar titleBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrendTrackMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrendTrackMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent when attachToParent is true. A null
    // parent in that case throws at addView.
    View root = inflater.inflate(R.layout.activity_trend_track_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrendTrackMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first. If this view is missing, the title bar is never looked up and the message
      // names this id.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This id is titleBar in camel case, so it must match the layout's id exactly, not a
      // snake_case form.
      id = R.id.titleBar;
      UniteTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached after both lookups succeed. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ActivityTrendTrackMainBinding((LinearLayout) rootView, fragmentContainer,
          titleBar);
    }
    // Reached only by a break. id then holds whichever of the two ids was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
