/*
 * Binds activity_column_menu: a title-bar image, a CommonTabLayout and a ViewPager under a
 * LinearLayout root. Inflating passes the new root to bind, which looks the three views up by id
 * in that order and builds the binding only when all of them exist.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.soltetec.newstar.R;

/**
 * Typed references to the views of the activity_column_menu layout; bind throws naming the first id that is
 * missing.
 */
public final class ActivityColumnMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitleLeft;

  @NonNull
  public final CommonTabLayout commonTab;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private and fed only by bind, so each field holds a view that was found.
   */
  private ActivityColumnMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTitleLeft, @NonNull CommonTabLayout commonTab, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivTitleLeft = ivTitleLeft;
    this.commonTab = commonTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColumnMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColumnMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that this call returns the root itself; attachToParent then
    // adds the root by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_column_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColumnMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that the throw below reports whichever view was
    // missing first.
    missingId: {
      id = R.id.iv_title_left;
      ImageView ivTitleLeft = rootView.findViewById(id);
      if (ivTitleLeft == null) {
        break missingId;
      }

      id = R.id.common_tab;
      CommonTabLayout commonTab = rootView.findViewById(id);
      if (commonTab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the root is cast to LinearLayout.
      return new ActivityColumnMenuBinding((LinearLayout) rootView, ivTitleLeft, commonTab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
