/*
 * Holds typed references to the thirteen views of the delegate_smart_stock_pool_list layout, whose
 * root is a ConstraintLayout. Both inflate overloads build the view tree and pass its root to
 * bind, and bind is the single place that resolves ids; the private constructor only stores what
 * bind found. Lookups run in a fixed order and stop at the first absent view, and that id goes
 * into the thrown NullPointerException. Ids are drawn from two R classes, this module's and
 * com.soltetec.uranus.R.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView;
import com.soltetec.newstar.module.techstockselect.widget.StockPoolTagView;

public final class DelegateSmartStockPoolListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RecyclerView rvSmartStock;

  @NonNull
  public final NewHorizontalScrollView scrollView;

  @NonNull
  public final StockPoolTagView tagView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvChartTip;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final TextView tvLatestPrice;

  @NonNull
  public final TextView tvPercentTip;

  @NonNull
  public final TextView tvStockName;

  private DelegateSmartStockPoolListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull ImageView ivIndicator, @NonNull ImageView ivTitle,
      @NonNull RecyclerView rvSmartStock, @NonNull NewHorizontalScrollView scrollView,
      @NonNull StockPoolTagView tagView, @NonNull TextView tvAction, @NonNull TextView tvChartTip,
      @NonNull TextView tvDesc, @NonNull TextView tvEmptyView, @NonNull TextView tvLatestPrice,
      @NonNull TextView tvPercentTip, @NonNull TextView tvStockName) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.ivIndicator = ivIndicator;
    this.ivTitle = ivTitle;
    this.rvSmartStock = rvSmartStock;
    this.scrollView = scrollView;
    this.tagView = tagView;
    this.tvAction = tvAction;
    this.tvChartTip = tvChartTip;
    this.tvDesc = tvDesc;
    this.tvEmptyView = tvEmptyView;
    this.tvLatestPrice = tvLatestPrice;
    this.tvPercentTip = tvPercentTip;
    this.tvStockName = tvStockName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's
   * layout_width, layout_height and other layout_* attributes are not applied until the caller
   * puts it in a container.
   */
  @NonNull
  public static DelegateSmartStockPoolListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateSmartStockPoolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent, and bind always receives the view it expects; attaching is a separate step.
    View root = inflater.inflate(R.layout.delegate_smart_stock_pool_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateSmartStockPoolListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // Example: if the layout lacks both tv_action and tv_empty_view, the break happens at
    // tv_action because it is checked first, and only that name is reported.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      ImageView ivIndicator = rootView.findViewById(id);
      if (ivIndicator == null) {
        break missingId;
      }

      // This id, and every other one qualified with com.soltetec.uranus.R, comes from that package's R
      // class, not this module's. The layout must use that same id or the lookup returns null.
      id = com.soltetec.uranus.R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.rv_smart_stock;
      RecyclerView rvSmartStock = rootView.findViewById(id);
      if (rvSmartStock == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.scroll_view;
      NewHorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tagView;
      StockPoolTagView tagView = rootView.findViewById(id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_chart_tip;
      TextView tvChartTip = rootView.findViewById(id);
      if (tvChartTip == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      TextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_latest_price;
      TextView tvLatestPrice = rootView.findViewById(id);
      if (tvLatestPrice == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_percent_tip;
      TextView tvPercentTip = rootView.findViewById(id);
      if (tvPercentTip == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_stock_name;
      TextView tvStockName = rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast expects the bound root
      // to be a ConstraintLayout and throws ClassCastException otherwise.
      return new DelegateSmartStockPoolListBinding((ConstraintLayout) rootView, dividerLine,
          ivIndicator, ivTitle, rvSmartStock, scrollView, tagView, tvAction, tvChartTip, tvDesc,
          tvEmptyView, tvLatestPrice, tvPercentTip, tvStockName);
    }
    // getResourceName formats the id as package:type/name for the message. An id these resources
    // do not know makes getResourceName throw Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
