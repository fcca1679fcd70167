/*
 * Wraps the plate bubble layout: a ConstraintLayout holding a bubble chart, a progress view, a
 * top-20 title and a nested bottom view. bind finds each child in order. For the bottom view it
 * hands the found view to LayoutPlateBubbleBottomViewBinding.bind, so the nested binding is built
 * from the same tree. The first id that cannot be found is reported through a NullPointerException
 * naming its resource, and no binding is returned.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.base.support.widget.ProgressContent;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.view.CusBubbleChart;

public final class LayoutPlateBubbleViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CusBubbleChart bubbleChart;

  public final LayoutPlateBubbleBottomViewBinding bottomBinding;

  public final ProgressContent progressContent;

  public final MediumBoldTextView tvTop20;

  private LayoutPlateBubbleViewBinding(ConstraintLayout rootView, CusBubbleChart bubbleChart,
      LayoutPlateBubbleBottomViewBinding bottomBinding, ProgressContent progressContent,
      MediumBoldTextView tvTop20) {
    this.rootView = rootView;
    this.bubbleChart = bubbleChart;
    this.bottomBinding = bottomBinding;
    this.progressContent = progressContent;
    this.tvTop20 = tvTop20;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutPlateBubbleViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPlateBubbleViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_plate_bubble_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPlateBubbleViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bubble_chart;
      CusBubbleChart bubbleChart = rootView.findViewById(id);
      if (bubbleChart == null) {
        break missingId;
      }

      // This id and pc are taken from com.soltetec.uranus.R; the other two ids come from the app's
      // own R.
      id = com.soltetec.uranus.R.id.cloud_bottom_view;
      View cloudBottomView = rootView.findViewById(id);
      if (cloudBottomView == null) {
        break missingId;
      }
      // The nested bind casts this view to LinearLayout, so the view under cloud_bottom_view must
      // be one. Its null check cannot fire here because null was already excluded above.
      LayoutPlateBubbleBottomViewBinding bottomBinding = LayoutPlateBubbleBottomViewBinding.bind(cloudBottomView);

      id = com.soltetec.uranus.R.id.pc;
      ProgressContent progressContent = rootView.findViewById(id);
      if (progressContent == null) {
        break missingId;
      }

      id = R.id.tv_top_20;
      MediumBoldTextView tvTop20 = rootView.findViewById(id);
      if (tvTop20 == null) {
        break missingId;
      }

      return new LayoutPlateBubbleViewBinding((ConstraintLayout) rootView, bubbleChart,
          bottomBinding, progressContent, tvTop20);
    }
    // id still holds the id whose lookup returned null, so the message names that view. For
    // example, it names the pc id when the progress view is absent but the chart and bottom view
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
