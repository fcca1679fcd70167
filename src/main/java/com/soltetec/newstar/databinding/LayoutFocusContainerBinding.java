/*
 * Binds layout_focus_container, a RelativeLayout root with two TextViews, tv_live_focus and
 * tv_title. rootLayout is the root itself under a second name, while bind finds the text views by
 * id and throws with the missing id's resource name if either is absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutFocusContainerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * This is the same instance as rootView; bind casts it from the root before any lookup.
   */
  public final RelativeLayout rootLayout;

  public final TextView tvLiveFocus;

  public final TextView tvTitle;

  private LayoutFocusContainerBinding(RelativeLayout rootView, RelativeLayout rootLayout,
      TextView tvLiveFocus, TextView tvTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvLiveFocus = tvLiveFocus;
    this.tvTitle = tvTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutFocusContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutFocusContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_focus_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutFocusContainerBinding bind(View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs first, so a root that is not a RelativeLayout throws ClassCastException
      // before the missing-view check.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      id = R.id.tv_live_focus;
      TextView tvLiveFocus = rootView.findViewById(id);
      if (tvLiveFocus == null) {
        break missingId;
      }
      // tv_title is taken from com.soltetec.uranus.R, unlike tv_live_focus.
      id = com.soltetec.uranus.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutFocusContainerBinding((RelativeLayout) rootView, rootLayout, tvLiveFocus,
          tvTitle);
    }
    // id is R.id.tv_live_focus or com.soltetec.uranus.R.id.tv_title, depending on which lookup
    // failed. getResourceName resolves either one to its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
