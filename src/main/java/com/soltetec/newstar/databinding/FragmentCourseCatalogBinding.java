/*
 * Binds the fragment_course_catalog layout to typed fields. inflate creates the tree detached,
 * attaches it only when asked, and passes the root to bind. bind resolves each child by id in a
 * fixed order. The root must be a ConstraintLayout and is also exposed as clContainer. The first
 * child that findViewById cannot locate aborts binding with a NullPointerException naming its
 * resource.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.base.support.widget.expandablerecyclerview.ExpandableRecyclerView;

public final class FragmentCourseCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as the root view; bind takes it from a cast, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clIconWrapper;

  @NonNull
  public final ExpandableRecyclerView evExpandableListView;

  @NonNull
  public final ImageView ivCatalogIcon;

  @NonNull
  public final ProgressContent pcContainer;

  @NonNull
  public final MediumBoldTextView tvCatalogText;

  private FragmentCourseCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clIconWrapper,
      @NonNull ExpandableRecyclerView evExpandableListView, @NonNull ImageView ivCatalogIcon,
      @NonNull ProgressContent pcContainer, @NonNull MediumBoldTextView tvCatalogText) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clIconWrapper = clIconWrapper;
    this.evExpandableListView = evExpandableListView;
    this.ivCatalogIcon = ivCatalogIcon;
    this.pcContainer = pcContainer;
    this.tvCatalogText = tvCatalogText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params for the root here. addView below needs it
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_course_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseCatalogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any child is searched. A root of another type therefore fails with
      // ClassCastException ahead of any missing-child error.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.clIconWrapper;
      ConstraintLayout clIconWrapper = rootView.findViewById(id);
      if (clIconWrapper == null) {
        break missingId;
      }

      id = R.id.ev_expandableListView;
      ExpandableRecyclerView evExpandableListView = rootView.findViewById(id);
      if (evExpandableListView == null) {
        break missingId;
      }

      id = R.id.ivCatalogIcon;
      ImageView ivCatalogIcon = rootView.findViewById(id);
      if (ivCatalogIcon == null) {
        break missingId;
      }

      id = R.id.pc_container;
      ProgressContent pcContainer = rootView.findViewById(id);
      if (pcContainer == null) {
        break missingId;
      }

      // findViewById's result is cast to the declared type on assignment. A view that has this id
      // but a different class fails with ClassCastException rather than the missing-view
      // exception.
      id = R.id.tvCatalogText;
      MediumBoldTextView tvCatalogText = rootView.findViewById(id);
      if (tvCatalogText == null) {
        break missingId;
      }

      return new FragmentCourseCatalogBinding((ConstraintLayout) rootView, clContainer,
          clIconWrapper, evExpandableListView, ivCatalogIcon, pcContainer, tvCatalogText);
    }
    // Only reached through a break. getResourceName turns the stored int into its
    // package:type/entry name, so the message reads "Missing required view with ID: " followed by
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
