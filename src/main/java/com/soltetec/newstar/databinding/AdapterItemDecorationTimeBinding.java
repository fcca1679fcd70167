/*
 * Wraps the time item layout, whose root view is itself the number text view, so rootView and
 * timeText refer to the same object. inflate creates the view, adds it to the parent if asked, and
 * then calls bind.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

/**
 * Holds no state beyond the two references to the single view.
 */
public final class AdapterItemDecorationTimeBinding implements ViewBinding {
  @NonNull
  private final GeneralNumberTextView rootView;

  @NonNull
  public final GeneralNumberTextView timeText;

  private AdapterItemDecorationTimeBinding(@NonNull GeneralNumberTextView rootView,
      @NonNull GeneralNumberTextView timeText) {
    this.rootView = rootView;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public GeneralNumberTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemDecorationTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemDecorationTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_decoration_time, parent, false);
    // A parent must be supplied when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemDecorationTimeBinding bind(@NonNull View rootView) {
    // There are no child ids to search, so this null check is the only validation before the
    // casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class makes this cast throw ClassCastException instead of the
    // missing-id error that other bindings raise.
    GeneralNumberTextView timeText = (GeneralNumberTextView) rootView;

    return new AdapterItemDecorationTimeBinding((GeneralNumberTextView) rootView, timeText);
  }
}
