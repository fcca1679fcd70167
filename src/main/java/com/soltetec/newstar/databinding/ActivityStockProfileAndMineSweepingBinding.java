/*
 * Wraps the stock-profile-and-mine-sweeping layout. inflate creates the tree and passes it to
 * bind, which requires a sliding tab layout, a title bar and a view pager under a LinearLayout
 * root. Lookups run in a fixed order. The first absent id ends bind with a NullPointerException
 * that carries that id's resource name.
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
import com.soltetec.newstar.module.quote.detail.individual.pms.widget.SimpleSubStockTitleBar;
import com.soltetec.uranus.R;

/**
 * Binds activity_stock_profile_and_mine_sweeping. The layout id is read from com.soltetec.newstar.R,
 * while every view id uses the imported com.soltetec.uranus.R.
 */
public final class ActivityStockProfileAndMineSweepingBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is the same object bind received, after a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final SimpleSubStockTitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityStockProfileAndMineSweepingBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout tabLayout, @NonNull SimpleSubStockTitleBar titleBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockProfileAndMineSweepingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockProfileAndMineSweepingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because the root is added to it after
    // inflation. With attachToParent false, the view is returned unattached and bind runs on it
    // either way.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.activity_stock_profile_and_mine_sweeping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockProfileAndMineSweepingBinding bind(@NonNull View rootView) {
    // id is reassigned before each search, so the value left at a break is the id that was
    // missing. For example, a layout that lacks view_pager passes the tab_layout and title_bar
    // checks and then reports view_pager.
    int id;
    missingId: {
      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      SimpleSubStockTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three views exist. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ActivityStockProfileAndMineSweepingBinding((LinearLayout) rootView, tabLayout,
          titleBar, viewPager);
    }
    // Only a break reaches this line. The message uses the full resource name of the last id
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
