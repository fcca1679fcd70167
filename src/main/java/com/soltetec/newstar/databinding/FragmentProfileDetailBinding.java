/*
 * Binds the fragment_profile_detail layout: a ProgressContent root with one LinearLayout
 * container. inflate creates the tree and calls bind, which finds ll_container by id and reuses
 * the root as progressContent. If the container is missing, bind throws a NullPointerException
 * with its id name.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public final class FragmentProfileDetailBinding implements ViewBinding {
  @NonNull
  private final ProgressContent rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ProgressContent progressContent;

  private FragmentProfileDetailBinding(@NonNull ProgressContent rootView,
      @NonNull LinearLayout llContainer, @NonNull ProgressContent progressContent) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.progressContent = progressContent;
  }

  @Override
  @NonNull
  public ProgressContent getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; a non-null parent only sets layout params before the explicit
    // addView below.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.fragment_profile_detail, parent, false);
    // If attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDetailBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      // Cast after the only lookup, so a missing ll_container is reported before a wrong root
      // type.
      ProgressContent progressContent = (ProgressContent) rootView;

      return new FragmentProfileDetailBinding((ProgressContent) rootView, llContainer,
          progressContent);
    }
    // Only reached when ll_container is missing, so this name is always that id's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
