/*
 * Binds the item_strategy_detail_dimension layout, whose root is a single AutofitTextView with no
 * child views to look up.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;

import java.util.Objects;

import me.grantland.widget.AutofitTextView;

public final class ItemStrategyDetailDimensionBinding implements ViewBinding {
  private final AutofitTextView rootView;

  private ItemStrategyDetailDimensionBinding(AutofitTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public AutofitTextView getRoot() {
    return rootView;
  }

  public static ItemStrategyDetailDimensionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * root is the inflated view and not parent, because the inflater is never asked to attach.
   * parent must be non-null when attachToParent is true.
   */
  public static ItemStrategyDetailDimensionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_strategy_detail_dimension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null root fails at once with NullPointerException carrying the message rootView. A root of
   * any other class fails at the cast with ClassCastException.
   */
  public static ItemStrategyDetailDimensionBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new ItemStrategyDetailDimensionBinding((AutofitTextView) rootView);
  }
}
