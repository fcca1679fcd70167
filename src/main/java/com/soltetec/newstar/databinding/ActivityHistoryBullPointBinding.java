/*
 * Gives typed access to two ImageViews, a SlidingTabLayout and a SwipeViewPager inside a
 * LinearLayout root. Both inflate overloads hand the inflated root to bind, which looks the four
 * views up in declaration order and builds the holder only when all are found.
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
import com.flyco.tablayout.SlidingTabLayout;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.optional.fundFlow.widget.SwipeViewPager;

/**
 * Typed references to the views of the activity_history_bull_point layout; bind throws naming the first id that is
 * missing.
 */
public final class ActivityHistoryBullPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackTop;

  @NonNull
  public final ImageView ivMessageRight;

  @NonNull
  public final SlidingTabLayout titleTabLayout;

  @NonNull
  public final SwipeViewPager viewPager;

  private ActivityHistoryBullPointBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackTop, @NonNull ImageView ivMessageRight, @NonNull SlidingTabLayout titleTabLayout, @NonNull SwipeViewPager viewPager) {
    this.rootView = rootView;
    this.ivBackTop = ivBackTop;
    this.ivMessageRight = ivMessageRight;
    this.titleTabLayout = titleTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBullPointBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached, and its layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBullPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the root that bind needs, not parent; parent only sets
    // the LayoutParams type, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_history_bull_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBullPointBinding bind(@NonNull View rootView) {
    int id;
    // The failing lookup breaks out with id set to it; e.g. all views present except view_pager
    // gives a message naming view_pager, after three successful lookups.
    missingId: {
      id = R.id.iv_back_top;
      ImageView ivBackTop = rootView.findViewById(id);
      if (ivBackTop == null) {
        break missingId;
      }

      id = R.id.iv_message_right;
      ImageView ivMessageRight = rootView.findViewById(id);
      if (ivMessageRight == null) {
        break missingId;
      }

      id = R.id.title_tab_layout;
      SlidingTabLayout titleTabLayout = rootView.findViewById(id);
      if (titleTabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // findViewById is generic, so a view_pager of some other View type throws ClassCastException
      // at this assignment rather than breaking out.
      SwipeViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ActivityHistoryBullPointBinding((LinearLayout) rootView, ivBackTop, ivMessageRight, titleTabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
