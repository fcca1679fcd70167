/*
 * Binds the track main screen. inflate builds the layout, and bind collects nine required views
 * under a LinearLayout root: a position frame, two top icons, a toolbar, a refresh layout, tabs,
 * two text views and a view pager. bind looks them up in the order the fields are declared. It
 * stops at the first missing view with a NullPointerException naming its id, and constructs the
 * binding only after all nine are found.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityTrackMainBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPositionLayout;

  @NonNull
  public final ImageView ivBackTop;

  @NonNull
  public final ImageView ivSignTop;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final SlidingTabLayout tabLayout;

  /**
   * Looked up as tv_center, which the layout must declare with this MediumBoldTextView type for
   * the assignment to succeed.
   */
  @NonNull
  public final MediumBoldTextView tvCenter;

  @NonNull
  public final AppCompatTextView tvTrackDetail;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTrackMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPositionLayout, @NonNull ImageView ivBackTop,
      @NonNull ImageView ivSignTop, @NonNull RelativeLayout rlToolbar,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull SlidingTabLayout tabLayout,
      @NonNull MediumBoldTextView tvCenter, @NonNull AppCompatTextView tvTrackDetail,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.flPositionLayout = flPositionLayout;
    this.ivBackTop = ivBackTop;
    this.ivSignTop = ivSignTop;
    this.rlToolbar = rlToolbar;
    this.smartRefresh = smartRefresh;
    this.tabLayout = tabLayout;
    this.tvCenter = tvCenter;
    this.tvTrackDetail = tvTrackDetail;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added to parent only when attachToParent is true.
    // Passing true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_track_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackMainBinding bind(@NonNull View rootView) {
    // id is updated before every lookup. When a break exits the labeled block, it holds the id
    // that returned null. For example, if iv_sign_top is absent, the first two checks pass and
    // iv_sign_top is reported.
    int id;
    missingId: {
      // Only fl_position_layout and rl_toolbar use this module's R. The other seven ids are read
      // from com.soltetec.uranus.R.
      id = R.id.fl_position_layout;
      FrameLayout flPositionLayout = rootView.findViewById(id);
      if (flPositionLayout == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.iv_back_top;
      ImageView ivBackTop = rootView.findViewById(id);
      if (ivBackTop == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.iv_sign_top;
      ImageView ivSignTop = rootView.findViewById(id);
      if (ivSignTop == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = rootView.findViewById(id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tab_layout;
      SlidingTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_center;
      MediumBoldTextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_track_detail;
      AppCompatTextView tvTrackDetail = rootView.findViewById(id);
      if (tvTrackDetail == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // All nine views exist at this point. The cast still throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityTrackMainBinding((LinearLayout) rootView, flPositionLayout, ivBackTop,
          ivSignTop, rlToolbar, smartRefresh, tabLayout, tvCenter, tvTrackDetail, viewPager);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
