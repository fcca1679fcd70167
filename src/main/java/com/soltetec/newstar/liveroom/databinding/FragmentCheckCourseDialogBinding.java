/*
 * Binds the check-course dialog layout's views to typed fields, so callers reach them without
 * repeated lookups. Callers either call inflate, which inflates the layout and hands its root to
 * bind, or call bind directly on a root inflated elsewhere. bind looks up every required child by
 * ID and builds the instance only when all are present. Otherwise it throws a NullPointerException
 * naming the first ID it could not find. The instance holds no other state, and every field is
 * final once constructed.
 */
package com.soltetec.newstar.liveroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.liveroom.R;

public final class FragmentCheckCourseDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnToOpen;

  /**
   * Not found by ID: bind fills it by casting the root view, so it always refers to the same
   * FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ConstraintLayout llCheckDialog;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final MediumBoldTextView tvTitle;

  private FragmentCheckCourseDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnToOpen, @NonNull FrameLayout rootLayout,
      @NonNull AppCompatImageView ivClose, @NonNull ConstraintLayout llCheckDialog,
      @NonNull AppCompatTextView tvHint, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.btnToOpen = btnToOpen;
    this.rootLayout = rootLayout;
    this.ivClose = ivClose;
    this.llCheckDialog = llCheckDialog;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckCourseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckCourseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent is used only to build the root's layout params
    // and inflate returns the layout's own root rather than the parent; attaching, if asked for,
    // happens by hand below.
    View root = inflater.inflate(R.layout.fragment_check_course_dialog, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckCourseDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported below.
    int id;
    missingId: {
      id = R.id.btn_to_open;
      AppCompatButton btnToOpen = rootView.findViewById(id);
      if (btnToOpen == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, and that exception
      // propagates as is instead of becoming the missing-view error.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_check_dialog;
      ConstraintLayout llCheckDialog = rootView.findViewById(id);
      if (llCheckDialog == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentCheckCourseDialogBinding((FrameLayout) rootView, btnToOpen, rootLayout,
          ivClose, llCheckDialog, tvHint, tvTitle);
    }
    // id still holds the ID of the lookup that returned null, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
