/*
 * Binds the fragment_my_coupons layout, whose root is itself the SmartRefreshLayout, to a progress
 * view and a coupon list. bind checks progress_content first and rv_my_coupons second. It returns
 * a binding only if both exist, and otherwise throws NullPointerException naming the missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Bare R here is com.soltetec.uranus.R, so R.id.progress_content comes from it. The layout and
 * rv_my_coupons use com.soltetec.newstar.R explicitly.
 */
public final class FragmentMyCouponsBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ProgressContent progressContent;

  /**
   * The same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMyCoupons;

  private FragmentMyCouponsBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ProgressContent progressContent, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMyCoupons) {
    this.rootView = rootView;
    this.progressContent = progressContent;
    this.refreshLayout = refreshLayout;
    this.rvMyCoupons = rvMyCoupons;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the inflated root, not parent, comes back for bind. When
    // attachToParent is true, parent.addView then needs a non-null parent.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.fragment_my_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCouponsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // For example, if progress_content is found but rv_my_coupons is not, id holds the
    // rv_my_coupons id at the break and the message names it.
    missingId: {
      id = R.id.progress_content;
      ProgressContent progressContent = rootView.findViewById(id);
      if (progressContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a SmartRefreshLayout. The cast runs after
      // progress_content is found, so a missing progress view is reported first.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = com.soltetec.newstar.R.id.rv_my_coupons;
      RecyclerView rvMyCoupons = rootView.findViewById(id);
      if (rvMyCoupons == null) {
        break missingId;
      }

      return new FragmentMyCouponsBinding((SmartRefreshLayout) rootView, progressContent,
          refreshLayout, rvMyCoupons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
