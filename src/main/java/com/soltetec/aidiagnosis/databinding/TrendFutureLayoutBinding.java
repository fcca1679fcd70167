/*
 * Gives typed references to the views of the trend_future_layout resource: a container, an error
 * page, a title, two description texts and three included layouts. Each included layout is wrapped
 * in its own binding class. The inflate overloads inflate the layout detached, optionally add it
 * to the parent, then call bind. bind resolves each ID in order and throws a NullPointerException
 * naming the first missing one. Binding the included kline layout also applies
 * TrendFutureStockKlineBinding's own required-view checks, so a view missing inside that include
 * also fails here.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;
import com.soltetec.aidiagnosis.widget.statusview.DiagnosisErrorPage;
import com.soltetec.aidiagnosis.widget.titlebar.AiCommonTitle;

public final class TrendFutureLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wrapper built by IncTrendFutureTableLayoutBinding.bind from the included table layout's root.
   */
  @NonNull
  public final IncTrendFutureTableLayoutBinding incTrendFutureTableLayout;

  /**
   * Typed as TrendFutureStockKlineDefaultBinding. Its bind only checks that the view is not null
   * and casts it to LinearLayout, so the view with this ID must be a LinearLayout.
   */
  @NonNull
  public final TrendFutureStockKlineDefaultBinding llStockKlineDefault;

  @NonNull
  public final RelativeLayout rlTrendFutureContainer;

  @NonNull
  public final DiagnosisErrorPage trendFutureErrorPage;

  /**
   * Typed as TrendFutureStockKlineBinding, whose bind requires dest_kline, src_kline,
   * tv_dest_stock_name and tv_src_stock_name inside the included view.
   */
  @NonNull
  public final TrendFutureStockKlineBinding trendFutureStockKline;

  @NonNull
  public final AiCommonTitle trendFutureTitle;

  @NonNull
  public final TextView tvDescLabel;

  @NonNull
  public final TextView tvSimilarDesc;

  /**
   * Private, so every instance comes from bind with all eight references already checked.
   */
  private TrendFutureLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull IncTrendFutureTableLayoutBinding incTrendFutureTableLayout,
      @NonNull TrendFutureStockKlineDefaultBinding llStockKlineDefault,
      @NonNull RelativeLayout rlTrendFutureContainer,
      @NonNull DiagnosisErrorPage trendFutureErrorPage,
      @NonNull TrendFutureStockKlineBinding trendFutureStockKline,
      @NonNull AiCommonTitle trendFutureTitle, @NonNull TextView tvDescLabel,
      @NonNull TextView tvSimilarDesc) {
    this.rootView = rootView;
    this.incTrendFutureTableLayout = incTrendFutureTableLayout;
    this.llStockKlineDefault = llStockKlineDefault;
    this.rlTrendFutureContainer = rlTrendFutureContainer;
    this.trendFutureErrorPage = trendFutureErrorPage;
    this.trendFutureStockKline = trendFutureStockKline;
    this.trendFutureTitle = trendFutureTitle;
    this.tvDescLabel = tvDescLabel;
    this.tvSimilarDesc = tvSimilarDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost LinearLayout of the layout.
    return rootView;
  }

  @NonNull
  public static TrendFutureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendFutureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the layout root, not the parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.trend_future_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendFutureLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the error after the block can name it.
    int id;
    missingId: {
      id = R.id.inc_trend_future_table_layout;
      View incTrendFutureTableLayout = rootView.findViewById(id);
      if (incTrendFutureTableLayout == null) {
        break missingId;
      }
      IncTrendFutureTableLayoutBinding binding_incTrendFutureTableLayout = IncTrendFutureTableLayoutBinding.bind(incTrendFutureTableLayout);

      id = R.id.ll_stock_kline_default;
      View llStockKlineDefault = rootView.findViewById(id);
      if (llStockKlineDefault == null) {
        break missingId;
      }
      // The include's root must be a LinearLayout, or the cast inside this bind throws
      // ClassCastException.
      TrendFutureStockKlineDefaultBinding binding_llStockKlineDefault = TrendFutureStockKlineDefaultBinding.bind(llStockKlineDefault);

      id = R.id.rl_trend_future_container;
      RelativeLayout rlTrendFutureContainer = rootView.findViewById(id);
      if (rlTrendFutureContainer == null) {
        break missingId;
      }

      id = R.id.trend_future_error_page;
      DiagnosisErrorPage trendFutureErrorPage = rootView.findViewById(id);
      if (trendFutureErrorPage == null) {
        break missingId;
      }

      id = R.id.trend_future_stock_kline;
      View trendFutureStockKline = rootView.findViewById(id);
      if (trendFutureStockKline == null) {
        break missingId;
      }
      // If a required view inside the include is missing, this nested bind throws its own
      // NullPointerException. That message names the inner ID, not trend_future_stock_kline.
      TrendFutureStockKlineBinding binding_trendFutureStockKline = TrendFutureStockKlineBinding.bind(trendFutureStockKline);

      id = R.id.trend_future_title;
      AiCommonTitle trendFutureTitle = rootView.findViewById(id);
      if (trendFutureTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc_label;
      TextView tvDescLabel = rootView.findViewById(id);
      if (tvDescLabel == null) {
        break missingId;
      }

      id = R.id.tv_similar_desc;
      TextView tvSimilarDesc = rootView.findViewById(id);
      if (tvSimilarDesc == null) {
        break missingId;
      }

      return new TrendFutureLayoutBinding((LinearLayout) rootView,
          binding_incTrendFutureTableLayout, binding_llStockKlineDefault, rlTrendFutureContainer,
          trendFutureErrorPage, binding_trendFutureStockKline, trendFutureTitle, tvDescLabel,
          tvSimilarDesc);
    }
    // Reached only through a break. The numeric ID is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
