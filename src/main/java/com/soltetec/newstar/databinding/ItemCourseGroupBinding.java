/*
 * Binds the item_course_group layout, a ConstraintLayout root with a group title and an arrow
 * image. The inflate overloads create the tree and pass it to bind. Bind finds both children by id
 * and then casts the root to build the binding.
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

public final class ItemCourseGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final MediumBoldTextView tvGroupTitle;

  @NonNull
  public final ImageView vCourseCatalogUpArrow;

  private ItemCourseGroupBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull MediumBoldTextView tvGroupTitle,
                                 @NonNull ImageView vCourseCatalogUpArrow) {
    this.rootLayout = rootLayout;
    this.tvGroupTitle = tvGroupTitle;
    this.vCourseCatalogUpArrow = vCourseCatalogUpArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCourseGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the addView call below, so bind receives the inflated root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_course_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseGroupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.tv_group_title;
      // Must be a MediumBoldTextView or a subclass. Checked first, so if both ids are missing the
      // error names tv_group_title.
      MediumBoldTextView tvGroupTitle = rootView.findViewById(id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = R.id.v_course_catalog_up_arrow;
      // Any ImageView subclass carrying v_course_catalog_up_arrow is accepted.
      ImageView vCourseCatalogUpArrow = rootView.findViewById(id);
      if (vCourseCatalogUpArrow == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root class shows up as
      // ClassCastException, not as a missing-id error.
      return new ItemCourseGroupBinding((ConstraintLayout) rootView, tvGroupTitle,
          vCourseCatalogUpArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
