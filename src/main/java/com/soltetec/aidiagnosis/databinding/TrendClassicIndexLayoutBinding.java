/*
 * Gives typed references to the views of the trend_classic_index_layout resource: an error page, a
 * description row, a list container holding a RecyclerView, a title and a review title view. Both
 * inflate overloads inflate the layout without attaching it, add it to the parent only on request,
 * and hand the root to bind. bind checks the required IDs in order and throws a
 * NullPointerException naming the first one it cannot find. The constructor is private, so every
 * instance comes out of bind fully populated.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;
import com.soltetec.aidiagnosis.widget.AiReviewTitleView;
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage;
import com.soltetec.aidiagnosis.widget.titlebar.AiCommonTitle;

public final class TrendClassicIndexLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DiagnosisErrorPage classicIndexErrorPage;

  /**
   * Same object as rootView: bind casts the root rather than finding a child. It is not a separate
   * container view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout rlClassicIndexDesc;

  @NonNull
  public final FrameLayout rlTrendClassicList;

  @NonNull
  public final RecyclerView rvClassicIndex;

  @NonNull
  public final AiCommonTitle tvClassicIndex;

  @NonNull
  public final TextView tvClassicIndexDesc;

  @NonNull
  public final AiReviewTitleView viewReview;

  private TrendClassicIndexLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DiagnosisErrorPage classicIndexErrorPage, @NonNull LinearLayout container,
      @NonNull RelativeLayout rlClassicIndexDesc, @NonNull FrameLayout rlTrendClassicList,
      @NonNull RecyclerView rvClassicIndex, @NonNull AiCommonTitle tvClassicIndex,
      @NonNull TextView tvClassicIndexDesc, @NonNull AiReviewTitleView viewReview) {
    this.rootView = rootView;
    this.classicIndexErrorPage = classicIndexErrorPage;
    this.container = container;
    this.rlClassicIndexDesc = rlClassicIndexDesc;
    this.rlTrendClassicList = rlTrendClassicList;
    this.rvClassicIndex = rvClassicIndex;
    this.tvClassicIndex = tvClassicIndex;
    this.tvClassicIndexDesc = tvClassicIndexDesc;
    this.viewReview = viewReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that inflate produced, or the view passed to bind.
    return rootView;
  }

  @NonNull
  public static TrendClassicIndexLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendClassicIndexLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout root itself and
    // can be handed to bind.
    View root = inflater.inflate(R.layout.trend_classic_index_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendClassicIndexLayoutBinding bind(@NonNull View rootView) {
    // Records each ID before its lookup, so the error after the block reports the view that
    // failed.
    int id;
    missingId: {
      id = R.id.classic_index_error_page;
      DiagnosisErrorPage classicIndexErrorPage = rootView.findViewById(id);
      if (classicIndexErrorPage == null) {
        break missingId;
      }

      // This assignment needs no null check because it is the root itself. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rl_classic_index_desc;
      RelativeLayout rlClassicIndexDesc = rootView.findViewById(id);
      if (rlClassicIndexDesc == null) {
        break missingId;
      }

      id = R.id.rl_trend_classic_list;
      FrameLayout rlTrendClassicList = rootView.findViewById(id);
      if (rlTrendClassicList == null) {
        break missingId;
      }

      id = R.id.rv_classic_index;
      RecyclerView rvClassicIndex = rootView.findViewById(id);
      if (rvClassicIndex == null) {
        break missingId;
      }

      id = R.id.tv_classic_index;
      AiCommonTitle tvClassicIndex = rootView.findViewById(id);
      if (tvClassicIndex == null) {
        break missingId;
      }

      id = R.id.tv_classic_index_desc;
      TextView tvClassicIndexDesc = rootView.findViewById(id);
      if (tvClassicIndexDesc == null) {
        break missingId;
      }

      id = R.id.view_review;
      // A custom view type: the found view is assigned straight to AiReviewTitleView, so a view
      // with this ID but of another class fails with ClassCastException.
      AiReviewTitleView viewReview = rootView.findViewById(id);
      if (viewReview == null) {
        break missingId;
      }

      return new TrendClassicIndexLayoutBinding((LinearLayout) rootView, classicIndexErrorPage,
          container, rlClassicIndexDesc, rlTrendClassicList, rvClassicIndex, tvClassicIndex,
          tvClassicIndexDesc, viewReview);
    }
    // Reached only when a lookup returned null. The numeric ID is turned into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
