/*
 * Binds layout_course_video_loading, whose root is an AutoLoadingView and which exposes no child
 * views. inflate creates the view detached, optionally attaches it, then delegates to bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.AutoLoadingView;

public final class LayoutCourseVideoLoadingBinding implements ViewBinding {
  private final AutoLoadingView rootView;

  private LayoutCourseVideoLoadingBinding(AutoLoadingView rootView) {
    this.rootView = rootView;
  }

  @Override
  public AutoLoadingView getRoot() {
    return rootView;
  }

  public static LayoutCourseVideoLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutCourseVideoLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_course_video_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are no child ids to check, so the only failures are a null root, reported as
   * NullPointerException naming rootView, or a root of another type failing the cast.
   */
  public static LayoutCourseVideoLoadingBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutCourseVideoLoadingBinding((AutoLoadingView) rootView);
  }
}
