/*
 * Binds the layout foot_common_list: a LinearLayout root holding a TextView with id tvNoMore. bind
 * throws if that view cannot be found.
 */
package com.soltetec.newstar.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.R;

public final class FootCommonListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout that getRoot returns; bind passes the cast root view for both fields.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvNoMore;

  private FootCommonListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TextView tvNoMore) {
    this.rootView = rootView;
    this.root = root;
    this.tvNoMore = tvNoMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the view is added below only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.foot_common_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootCommonListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout's root must be a LinearLayout, or this cast throws before the lookup runs.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvNoMore;
      TextView tvNoMore = rootView.findViewById(id);
      if (tvNoMore == null) {
        break missingId;
      }

      return new FootCommonListBinding((LinearLayout) rootView, root, tvNoMore);
    }
    // Reached only when tvNoMore is missing. id still holds its id, whose resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
