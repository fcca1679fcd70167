/*
 * Inflates the stock analysis fragment layout and keeps its LinearLayout root along with eleven
 * child views, seven of them LinearLayout sections. inflate always funnels into bind, which checks
 * each required id in turn. bind throws NullPointerException naming the first id whose view is
 * absent, so a returned binding never holds a null field. Callers read the public fields directly,
 * and nothing is looked up again after construction.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.titlebar.UniteTitleBar;
import com.soltetec.newstar.support.widget.FixedNestedScrollView;

public final class FragmentStockAnalysisBinding implements ViewBinding {
  /**
   * The inflated root; bind casts it to LinearLayout, so the layout's top element must be one.
   */
  private final LinearLayout rootView;

  public final LinearLayout capitalFlowLayout;

  public final LinearLayout conceptLayout;

  public final LinearLayout contentLayout;

  public final LinearLayout graphicPointLayout;

  public final LinearLayout heatMapLayout;

  public final LinearLayout stockInfoLayout;

  public final LinearLayout stockTrendLayout;

  /**
   * Scroll container found by the sv_analysis id; its type is the FixedNestedScrollView from the
   * support.widget package, not the base.support.widget one imported by other bindings here.
   */
  public final FixedNestedScrollView analysisScrollView;

  public final UniteTitleBar titleBar;

  public final AppCompatTextView tipsInText;

  public final AppCompatTextView tipsOutText;

  private FragmentStockAnalysisBinding(LinearLayout rootView, LinearLayout capitalFlowLayout,
      LinearLayout conceptLayout, LinearLayout contentLayout, LinearLayout graphicPointLayout,
      LinearLayout heatMapLayout, LinearLayout stockInfoLayout, LinearLayout stockTrendLayout,
      FixedNestedScrollView analysisScrollView, UniteTitleBar titleBar,
      AppCompatTextView tipsInText, AppCompatTextView tipsOutText) {
    this.rootView = rootView;
    this.capitalFlowLayout = capitalFlowLayout;
    this.conceptLayout = conceptLayout;
    this.contentLayout = contentLayout;
    this.graphicPointLayout = graphicPointLayout;
    this.heatMapLayout = heatMapLayout;
    this.stockInfoLayout = stockInfoLayout;
    this.stockTrendLayout = stockTrendLayout;
    this.analysisScrollView = analysisScrollView;
    this.titleBar = titleBar;
    this.tipsInText = tipsInText;
    this.tipsOutText = tipsOutText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root is returned unattached.
   */
  public static FragmentStockAnalysisBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStockAnalysisBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent lets the root's layout params resolve from it even though
    // attachment is deferred; addView then runs only when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stock_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStockAnalysisBinding bind(View rootView) {
    // Holds the id being checked; after a break it identifies the missing view for the message.
    int id;
    // Every failed check breaks out of this block; reaching its end means all eleven views were
    // found.
    missingId: {
      id = R.id.ll_capital_flow;
      LinearLayout capitalFlowLayout = rootView.findViewById(id);
      if (capitalFlowLayout == null) {
        break missingId;
      }

      id = R.id.ll_concept;
      LinearLayout conceptLayout = rootView.findViewById(id);
      if (conceptLayout == null) {
        break missingId;
      }

      // Ids come from both com.soltetec.uranus.R and com.soltetec.newstar.R. All of them are searched in
      // the same view tree, so an id from either class must be present in this layout.
      id = com.soltetec.uranus.R.id.ll_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_graphic_point;
      LinearLayout graphicPointLayout = rootView.findViewById(id);
      if (graphicPointLayout == null) {
        break missingId;
      }

      id = R.id.ll_heat_map;
      LinearLayout heatMapLayout = rootView.findViewById(id);
      if (heatMapLayout == null) {
        break missingId;
      }

      id = R.id.ll_stock_info;
      LinearLayout stockInfoLayout = rootView.findViewById(id);
      if (stockInfoLayout == null) {
        break missingId;
      }

      id = R.id.ll_stock_trend;
      LinearLayout stockTrendLayout = rootView.findViewById(id);
      if (stockTrendLayout == null) {
        break missingId;
      }

      id = R.id.sv_analysis;
      FixedNestedScrollView analysisScrollView = rootView.findViewById(id);
      if (analysisScrollView == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.title_bar;
      UniteTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_tips_in;
      AppCompatTextView tipsInText = rootView.findViewById(id);
      if (tipsInText == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_tips_out;
      AppCompatTextView tipsOutText = rootView.findViewById(id);
      if (tipsOutText == null) {
        break missingId;
      }

      // Constructed only after all lookups succeed; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentStockAnalysisBinding((LinearLayout) rootView, capitalFlowLayout,
          conceptLayout, contentLayout, graphicPointLayout, heatMapLayout, stockInfoLayout,
          stockTrendLayout, analysisScrollView, titleBar, tipsInText, tipsOutText);
    }
    // For example, if tv_tips_out is absent, id still equals com.soltetec.uranus.R.id.tv_tips_out
    // here, so the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
