/*
 * Inflates the six-dimensional-portrayal fragment layout and keeps its root together with ten
 * child views in one immutable holder. Both inflate overloads end in bind. bind looks up each
 * child by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names that id's resource. The included tip view is wrapped in its own
 * binding rather than kept as a plain View.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.FixedNestedScrollView;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.support.widget.ProgressContent;

public final class FragmentSixDimensionalPortrayalBinding implements ViewBinding {
  /**
   * Layout root handed to bind; the cast there requires it to be a ConstraintLayout, and getRoot
   * returns this same instance.
   */
  private final ConstraintLayout rootView;

  public final FixedNestedScrollView fixedScrollView;

  public final ImageView imgBack;

  /**
   * Binding for the included tip layout, made by passing the found view to
   * LayoutCommonRiskTipsMultiBinding.bind, so callers reach its children through this object.
   */
  public final LayoutCommonRiskTipsMultiBinding includeTip;

  public final ImageView ivBg;

  /**
   * Typed only as View, so anything beyond View methods needs a cast by the caller.
   */
  public final View ivBg2;

  public final View ivBg3;

  public final ProgressContent progressContent;

  public final RelativeLayout rlTitle;

  public final View sixStrategyCard;

  public final MediumBoldTextView titlebarName;

  private FragmentSixDimensionalPortrayalBinding(ConstraintLayout rootView,
      FixedNestedScrollView fixedScrollView, ImageView imgBack,
      LayoutCommonRiskTipsMultiBinding includeTip, ImageView ivBg, View ivBg2, View ivBg3,
      ProgressContent progressContent, RelativeLayout rlTitle, View sixStrategyCard,
      MediumBoldTextView titlebarName) {
    this.rootView = rootView;
    this.fixedScrollView = fixedScrollView;
    this.imgBack = imgBack;
    this.includeTip = includeTip;
    this.ivBg = ivBg;
    this.ivBg2 = ivBg2;
    this.ivBg3 = ivBg3;
    this.progressContent = progressContent;
    this.rlTitle = rlTitle;
    this.sixStrategyCard = sixStrategyCard;
    this.titlebarName = titlebarName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must add getRoot() to a container
   * itself.
   */
  public static FragmentSixDimensionalPortrayalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSixDimensionalPortrayalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the returned root equal to the
    // inflated view; when attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_six_dimensional_portrayal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSixDimensionalPortrayalBinding bind(View rootView) {
    // Reassigned before every lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    // Any break leaves this labeled block, skips construction and falls through to the error path;
    // only a full pass reaches the return.
    missingId: {
      id = R.id.fixed_scroll;
      FixedNestedScrollView fixedScroll = rootView.findViewById(id);
      if (fixedScroll == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.include_tip;
      View includeTip = rootView.findViewById(id);
      if (includeTip == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives a null view.
      LayoutCommonRiskTipsMultiBinding binding_includeTip = LayoutCommonRiskTipsMultiBinding.bind(includeTip);

      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivBg2;
      View ivBg2 = rootView.findViewById(id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.ivBg3;
      View ivBg3 = rootView.findViewById(id);
      if (ivBg3 == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.progress_content;
      ProgressContent progressContent = rootView.findViewById(id);
      if (progressContent == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.six_strategy_card;
      View sixStrategyCard = rootView.findViewById(id);
      if (sixStrategyCard == null) {
        break missingId;
      }

      id = R.id.titlebar_name;
      MediumBoldTextView titlebarName = rootView.findViewById(id);
      if (titlebarName == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new FragmentSixDimensionalPortrayalBinding((ConstraintLayout) rootView, fixedScroll,
          imgBack, binding_includeTip, ivBg, ivBg2, ivBg3, progressContent, rlTitle,
          sixStrategyCard, titlebarName);
    }
    // Turns the numeric id into its package:type/name form; for example, a missing ivBg2 gives a
    // message ending in the resource name of R.id.ivBg2 instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
