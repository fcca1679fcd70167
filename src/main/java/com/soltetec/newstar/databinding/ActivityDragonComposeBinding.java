/*
 * Inflates or wraps a LinearLayout-rooted tree and exposes its title bar, tab strip and ViewPager
 * as typed fields. Both inflate overloads end in bind, which builds the holder only after all
 * three lookups succeed.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.titlebar.UniteTitleBar;

/**
 * Typed references to the views of the activity_dragon_compose layout; bind throws naming the first id that is
 * missing.
 */
public final class ActivityDragonComposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UniteTitleBar titleBar;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityDragonComposeBinding(@NonNull LinearLayout rootView, @NonNull UniteTitleBar titleBar, @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDragonComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached, and its layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDragonComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout's root rather than parent, and bind needs the
    // root; parent still supplies matching LayoutParams. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_dragon_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDragonComposeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming that view, so later views go unchecked; e.g.
    // title_bar found but tab_layout absent gives a message ending in tab_layout's full resource
    // name, of the form package:id/tab_layout.
    missingId: {
      id = R.id.title_bar;
      UniteTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException when the root passed in is not a LinearLayout.
      return new ActivityDragonComposeBinding((LinearLayout) rootView, titleBar, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
