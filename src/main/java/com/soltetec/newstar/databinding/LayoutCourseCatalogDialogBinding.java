/*
 * Binds layout_course_catalog_dialog, whose ConstraintLayout root holds a FrameLayout flContainer.
 * inflate creates the view detached, adds it to parent when asked, and passes it to bind. bind
 * looks up flContainer and throws with its resource name if it is absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class LayoutCourseCatalogDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Always non-null, because the constructor only runs after flContainer has been found.
   */
  public final FrameLayout flContainer;

  private LayoutCourseCatalogDialogBinding(ConstraintLayout rootView, FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutCourseCatalogDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutCourseCatalogDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_course_catalog_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCourseCatalogDialogBinding bind(View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      // The root is cast only after the child lookup succeeds, so a root of the wrong type shows
      // up as ClassCastException here rather than earlier.
      return new LayoutCourseCatalogDialogBinding((ConstraintLayout) rootView, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
