/*
 * Gives typed references to the views of the trend_future_stock_kline resource: two KlineChartView
 * charts, src and dest, each with a MediumBoldTextView name label. The inflate overloads inflate
 * the layout detached, optionally add it to the parent, then call bind. bind resolves all four IDs
 * in order and throws a NullPointerException naming the first one not found.
 * TrendFutureLayoutBinding also reaches this class's bind for its included kline layout.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortevio.stock.chart.view.KlineChartView;
import com.soltetec.aidiagnosis.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class TrendFutureStockKlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KlineChartView destKline;

  @NonNull
  public final KlineChartView srcKline;

  @NonNull
  public final MediumBoldTextView tvDestStockName;

  @NonNull
  public final MediumBoldTextView tvSrcStockName;

  /**
   * Private, so instances exist only after bind has found all four views.
   */
  private TrendFutureStockKlineBinding(@NonNull LinearLayout rootView,
      @NonNull KlineChartView destKline, @NonNull KlineChartView srcKline,
      @NonNull MediumBoldTextView tvDestStockName, @NonNull MediumBoldTextView tvSrcStockName) {
    this.rootView = rootView;
    this.destKline = destKline;
    this.srcKline = srcKline;
    this.tvDestStockName = tvDestStockName;
    this.tvSrcStockName = tvSrcStockName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendFutureStockKlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendFutureStockKlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the inflater returns this layout's root for bind.
    View root = inflater.inflate(R.layout.trend_future_stock_kline, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendFutureStockKlineBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error message can name it.
    int id;
    missingId: {
      id = R.id.dest_kline;
      KlineChartView destKline = rootView.findViewById(id);
      if (destKline == null) {
        break missingId;
      }

      id = R.id.src_kline;
      KlineChartView srcKline = rootView.findViewById(id);
      if (srcKline == null) {
        break missingId;
      }

      id = R.id.tv_dest_stock_name;
      MediumBoldTextView tvDestStockName = rootView.findViewById(id);
      if (tvDestStockName == null) {
        break missingId;
      }

      id = R.id.tv_src_stock_name;
      MediumBoldTextView tvSrcStockName = rootView.findViewById(id);
      if (tvSrcStockName == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. A root of another type throws ClassCastException here,
      // after all four lookups have succeeded.
      return new TrendFutureStockKlineBinding((LinearLayout) rootView, destKline, srcKline,
          tvDestStockName, tvSrcStockName);
    }
    // Runs only after a failed lookup. getResourceName makes the numeric ID readable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
