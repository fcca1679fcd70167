/*
 * Wraps the fragment_disclaimer layout in a binding that holds a text view, an image view and the
 * ConstraintLayout root. inflate builds the tree detached, optionally adds it to a parent, then
 * calls bind. bind resolves the two children by id and fails with a NullPointerException on the
 * first one that is absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;

public final class FragmentDisclaimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView iconIv;

  /**
   * Refers to the same ConstraintLayout as rootView, so getRoot() and root return one object.
   */
  @NonNull
  public final ConstraintLayout root;

  private FragmentDisclaimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull ImageView iconIv, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.iconIv = iconIv;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.soltetec.newstar.R.layout.fragment_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisclaimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.icon_iv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A missing child is therefore reported
      // before a root of the wrong type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentDisclaimerBinding((ConstraintLayout) rootView, contentTv, iconIv, root);
    }
    // id still holds the id of whichever lookup returned null first. content_tv is checked first,
    // so if both children are missing it is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
