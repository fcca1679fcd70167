/*
 * Inflates the stock list fragment layout and holds its ConstraintLayout root with eight child
 * views: two Guidelines, a RecyclerView, a nested ConstraintLayout and four TextViews. Both
 * inflate overloads go through bind. bind finds each id in order and throws NullPointerException
 * naming the first one not present, so every field of a returned binding is non-null.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class FragmentStockListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Guidelines draw nothing; holding them lets code read or move the position they set for
   * constrained siblings.
   */
  public final Guideline guideLinePercent;

  public final Guideline guideLinePriceLayout;

  public final RecyclerView recyclerView;

  public final TextView stockName;

  /**
   * A ConstraintLayout found by id beneath the root, kept apart from rootView.
   */
  public final ConstraintLayout titleLayout;

  public final TextView tvPercent;

  public final TextView tvPrice;

  public final TextView tvTotalPercent;

  private FragmentStockListBinding(ConstraintLayout rootView, Guideline guideLinePercent,
      Guideline guideLinePriceLayout, RecyclerView recyclerView, TextView stockName,
      ConstraintLayout titleLayout, TextView tvPercent, TextView tvPrice, TextView tvTotalPercent) {
    this.rootView = rootView;
    this.guideLinePercent = guideLinePercent;
    this.guideLinePriceLayout = guideLinePriceLayout;
    this.recyclerView = recyclerView;
    this.stockName = stockName;
    this.titleLayout = titleLayout;
    this.tvPercent = tvPercent;
    this.tvPrice = tvPrice;
    this.tvTotalPercent = tvTotalPercent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false); the returned root has no parent.
   */
  public static FragmentStockListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStockListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_stock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStockListBinding bind(View rootView) {
    // Set before each lookup so the error path can report which id failed.
    int id;
    missingId: {
      // Lookups run in a fixed order; if several views are missing, only the first in this order
      // is reported.
      id = R.id.guide_line_percent;
      Guideline guideLinePercent = rootView.findViewById(id);
      if (guideLinePercent == null) {
        break missingId;
      }

      id = R.id.guide_line_price_layout;
      Guideline guideLinePriceLayout = rootView.findViewById(id);
      if (guideLinePriceLayout == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stock_name;
      TextView stockName = rootView.findViewById(id);
      if (stockName == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.title_layout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_percent;
      TextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_total_percent;
      TextView tvTotalPercent = rootView.findViewById(id);
      if (tvTotalPercent == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast requires a ConstraintLayout.
      return new FragmentStockListBinding((ConstraintLayout) rootView, guideLinePercent,
          guideLinePriceLayout, recyclerView, stockName, titleLayout, tvPercent, tvPrice,
          tvTotalPercent);
    }
    // getResourceName converts the stored id into its qualified name, so the exception message
    // shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
