/*
 * Gives typed access to the history_income_curve layout: a ConstraintLayout root holding a
 * FrameLayout found by history_delegate. inflate creates the view tree and forwards its root to
 * bind, which resolves the one child and throws a NullPointerException naming the ID if it is not
 * there.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

/**
 * In this file the unqualified R is com.soltetec.uranus.R. The history_delegate ID resolves there,
 * while the layout comes from com.soltetec.newstar.R.
 */
public final class HistoryIncomeCurveBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout historyDelegate;

  private HistoryIncomeCurveBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout historyDelegate) {
    this.rootView = rootView;
    this.historyDelegate = historyDelegate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryIncomeCurveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryIncomeCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is qualified explicitly because the imported R here is com.soltetec.uranus.R.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.history_income_curve, parent, false);
    // With attachToParent true, parent must be non-null; the inflate call above used it only for
    // layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryIncomeCurveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup so the throw below can name this ID if findViewById returns null.
      id = R.id.history_delegate;
      FrameLayout historyDelegate = rootView.findViewById(R.id.history_delegate);
      if (historyDelegate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, and the child must be a FrameLayout, or
      // the assignment from findViewById throws ClassCastException.
      return new HistoryIncomeCurveBinding((ConstraintLayout) rootView, historyDelegate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
