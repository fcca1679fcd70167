/*
 * Holds typed references to the views of the fragment_vip_new layout so callers avoid repeated
 * lookups. Either inflate overload builds the layout and hands its root to bind, which finds each
 * required view by ID in a fixed order and wraps three included sub-layouts in their own binding
 * classes. Only then does it build the immutable holder. The first ID that cannot be found ends
 * the lookup with a NullPointerException naming that resource. The root must be a
 * SmartRefreshLayout, and it is stored twice: as the private root and as refreshLayout.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.vipnew.view.VipSlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentVipNewBinding implements ViewBinding {

  /**
   * Returned by getRoot; bind sets it to the same object as refreshLayout.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  /**
   * Not a plain view: this is the binding that VipGradientToolbarBinding.bind builds over the view
   * found by layout_toolbar.
   */
  @NonNull
  public final VipGradientToolbarBinding layoutToolbar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Binding over the view found by vip_bottom, built by VipPriceBottomBinding.bind.
   */
  @NonNull
  public final VipPriceBottomBinding vipBottom;

  @NonNull
  public final VipSlidingTabLayout vipTab;

  /**
   * Binding over the view found by vip_top_header, built by VipNewCommonLayoutBinding.bind.
   */
  @NonNull
  public final VipNewCommonLayoutBinding vipTopHeader;

  private FragmentVipNewBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull VipGradientToolbarBinding layoutToolbar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager viewPager, @NonNull VipPriceBottomBinding vipBottom,
      @NonNull VipSlidingTabLayout vipTab, @NonNull VipNewCommonLayoutBinding vipTopHeader) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.appBarLayout = appBarLayout;
    this.collapsingLayout = collapsingLayout;
    this.layoutToolbar = layoutToolbar;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.vipBottom = vipBottom;
    this.vipTab = vipTab;
    this.vipTopHeader = vipTopHeader;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater use the parent to create
    // layout params without adding the view; the add happens below only when asked, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_vip_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipNewBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so on any break it names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it; reaching the
    // return means every required view was found.
    missingId: {
      id = R.id.activity_main;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.activity_main);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // This ID comes from com.soltetec.uranus.R, not com.soltetec.newstar.R. Changing the R class changes
      // which constant is searched for.
      id = com.soltetec.uranus.R.id.appbar;
      AppBarLayout appBarLayout = rootView.findViewById(com.soltetec.uranus.R.id.appbar);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = rootView.findViewById(R.id.collapsing_layout);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layoutToolbar = rootView.findViewById(R.id.layout_toolbar);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The included view is wrapped by its own binding's bind; any exception from that call
      // propagates out before this binding is built.
      VipGradientToolbarBinding binding_layoutToolbar = VipGradientToolbarBinding.bind(layoutToolbar);

      // refreshLayout is the root itself, cast with no lookup and no id update, so a root of
      // another type throws ClassCastException here rather than the missing-ID exception.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // toolbar and view_pager are also resolved through com.soltetec.uranus.R, so the layout must
      // use those IDs.
      id = com.soltetec.uranus.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(com.soltetec.uranus.R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(com.soltetec.uranus.R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_bottom;
      View vipBottom = rootView.findViewById(R.id.vip_bottom);
      if (vipBottom == null) {
        break missingId;
      }
      VipPriceBottomBinding binding_vipBottom = VipPriceBottomBinding.bind(vipBottom);

      id = R.id.vip_tab;
      VipSlidingTabLayout vipTab = rootView.findViewById(R.id.vip_tab);
      if (vipTab == null) {
        break missingId;
      }

      id = R.id.vip_top_header;
      View vipTopHeader = rootView.findViewById(R.id.vip_top_header);
      if (vipTopHeader == null) {
        break missingId;
      }
      VipNewCommonLayoutBinding binding_vipTopHeader = VipNewCommonLayoutBinding.bind(vipTopHeader);

      return new FragmentVipNewBinding((SmartRefreshLayout) rootView, coordinatorLayout,
          appBarLayout, collapsingLayout, binding_layoutToolbar, refreshLayout, toolbar, viewPager,
          binding_vipBottom, vipTab, binding_vipTopHeader);
    }
    // Example: if vip_tab is the first ID missing, id still holds R.id.vip_tab, and
    // getResourceName gives its full name in package:type/entry form, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
