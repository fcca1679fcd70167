/*
 * Inflates the stock profile fragment layout, whose root is a SmartRefreshLayout, and keeps six
 * looked-up children plus a second reference to that root. bind checks each id in order and throws
 * NullPointerException naming the first missing one. The refresh layout field is not looked up but
 * taken from the root itself, so refreshLayout and getRoot() return the same object.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentStockProfileBinding implements ViewBinding {
  private final SmartRefreshLayout rootView;

  public final FrameLayout flDetail;

  public final FrameLayout flIntro;

  public final ProgressContent progressContent;

  /**
   * Same instance as rootView; no id check guards it.
   */
  public final SmartRefreshLayout refreshLayout;

  public final NestedScrollView scrollView;

  public final AppCompatTextView tvHint;

  public final MediumBoldTextView tvTitle;

  private FragmentStockProfileBinding(SmartRefreshLayout rootView, FrameLayout flDetail,
      FrameLayout flIntro, ProgressContent progressContent, SmartRefreshLayout refreshLayout,
      NestedScrollView scrollView, AppCompatTextView tvHint, MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.flDetail = flDetail;
    this.flIntro = flIntro;
    this.progressContent = progressContent;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentStockProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStockProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached; addView runs only when attachToParent is true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stock_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStockProfileBinding bind(View rootView) {
    int id;
    // After a failed lookup, id names that view; the root cast to SmartRefreshLayout sits
    // mid-sequence, so a root of another type fails with ClassCastException once the first three
    // views are found.
    missingId: {
      id = R.id.fl_detail;
      FrameLayout flDetail = rootView.findViewById(id);
      if (flDetail == null) {
        break missingId;
      }

      id = R.id.fl_intro;
      FrameLayout flIntro = rootView.findViewById(id);
      if (flIntro == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.progress_content;
      ProgressContent progressContent = rootView.findViewById(id);
      if (progressContent == null) {
        break missingId;
      }

      // The root view itself is the refresh layout.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = com.soltetec.uranus.R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_title;
      // findViewById casts its result to the declared type, so a view of another class under this
      // id throws ClassCastException here.
      MediumBoldTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView passed this same cast earlier in bind, so the cast here cannot fail.
      return new FragmentStockProfileBinding((SmartRefreshLayout) rootView, flDetail, flIntro,
          progressContent, refreshLayout, scrollView, tvHint, tvTitle);
    }
    // Reached only via break; id still holds the failed lookup's id, e.g. R.id.tv_hint if that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
