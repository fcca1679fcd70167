/*
 * Binds the item_handpick_header layout, a LinearLayout root containing one number view for the
 * handpick time. inflate creates the tree and passes it to bind. bind exposes the root both as
 * getRoot and as container, and fails with a NullPointerException if tv_handpick_time is absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemHandpickHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GeneralNumberTextView handpickTime;

  private ItemHandpickHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull GeneralNumberTextView handpickTime) {
    this.rootView = rootView;
    this.container = container;
    this.handpickTime = handpickTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHandpickHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHandpickHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return this item root, not the parent.
    View root = inflater.inflate(R.layout.item_handpick_header, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHandpickHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_handpick_time;
      GeneralNumberTextView handpickTime = rootView.findViewById(id);
      if (handpickTime == null) {
        break missingId;
      }

      return new ItemHandpickHeaderBinding((LinearLayout) rootView, container, handpickTime);
    }
    // Only tv_handpick_time can be reported, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
