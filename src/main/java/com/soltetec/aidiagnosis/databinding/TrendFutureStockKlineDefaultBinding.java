/*
 * Wraps the root of the trend_future_stock_kline_default resource, which exposes no child views.
 * bind only checks that the root is not null and casts it to LinearLayout.
 */
package com.soltetec.aidiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.R;

public final class TrendFutureStockKlineDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TrendFutureStockKlineDefaultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendFutureStockKlineDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendFutureStockKlineDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the inflater returns the layout root for bind.
    View root = inflater.inflate(R.layout.trend_future_stock_kline_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendFutureStockKlineDefaultBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, this null check is the only validation. It throws a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new TrendFutureStockKlineDefaultBinding((LinearLayout) rootView);
  }
}
