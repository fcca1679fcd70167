/*
 * Wraps the inflated layout_chip_header_shape layout, whose root view is itself a ViewPager2, and
 * exposes it to callers. inflate creates the view without attaching it, adds it to the parent only
 * when asked, and then hands it to bind, which checks it is not null and casts it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.soltetec.newstar.R;

public final class LayoutChipHeaderShapeBinding implements ViewBinding {
  private final ViewPager2 rootView;

  /**
   * This is the same ViewPager2 instance as rootView, because bind passes the cast root for both
   * constructor arguments.
   */
  public final ViewPager2 pager;

  private LayoutChipHeaderShapeBinding(ViewPager2 rootView, ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  public ViewPager2 getRoot() {
    return rootView;
  }

  public static LayoutChipHeaderShapeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutChipHeaderShapeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chip_header_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutChipHeaderShapeBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    ViewPager2 pager = (ViewPager2) rootView;

    return new LayoutChipHeaderShapeBinding((ViewPager2) rootView, pager);
  }
}
