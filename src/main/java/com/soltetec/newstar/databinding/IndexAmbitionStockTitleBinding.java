/*
 * Binds index_ambition_stock_title, whose LinearLayout root is returned by getRoot and also
 * exposed as titleLayout; bind does no child lookups, it only checks the root for null and casts
 * it.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

public final class IndexAmbitionStockTitleBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout titleLayout;

  private IndexAmbitionStockTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexAmbitionStockTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexAmbitionStockTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.index_ambition_stock_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexAmbitionStockTitleBinding bind(@NonNull View rootView) {
    // A null root throws with the message rootView; no resource name is looked up, since there is
    // no ID to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout titleLayout = (LinearLayout) rootView;

    return new IndexAmbitionStockTitleBinding((LinearLayout) rootView, titleLayout);
  }
}
