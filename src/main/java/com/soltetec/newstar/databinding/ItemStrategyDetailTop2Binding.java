/*
 * Binds the item_strategy_detail_top_2 layout to a LinearLayout root with key, value and valueSup
 * views. The inflate overloads create the row and pass its root to bind. bind looks up tv_key,
 * tv_value and tv_value_sup in that order. It returns the holder only when all three exist and
 * otherwise throws, naming the first id it failed to find.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.uranus.R;
import com.belromex.android.widget.GeneralNumberAutofitTextView;

public final class ItemStrategyDetailTop2Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView key;

  public final GeneralNumberAutofitTextView value;

  public final MediumBoldTextView valueSup;

  private ItemStrategyDetailTop2Binding(LinearLayout rootView, AppCompatTextView key,
      GeneralNumberAutofitTextView value, MediumBoldTextView valueSup) {
    this.rootView = rootView;
    this.key = key;
    this.value = value;
    this.valueSup = valueSup;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemStrategyDetailTop2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is left to the addView call below, so root stays the inflated row. That call needs a
   * non-null parent whenever attachToParent is true.
   */
  public static ItemStrategyDetailTop2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout comes from com.soltetec.newstar.R while the ids come from the imported
    // com.soltetec.uranus.R.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.item_strategy_detail_top_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStrategyDetailTop2Binding bind(View rootView) {
    int id;
    missingId: {
      // A view found under this id but not an AppCompatTextView causes a ClassCastException on
      // assignment, not the missing-id exception.
      id = R.id.tv_key;
      AppCompatTextView key = rootView.findViewById(id);
      if (key == null) {
        break missingId;
      }

      id = R.id.tv_value;
      GeneralNumberAutofitTextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.tv_value_sup;
      MediumBoldTextView valueSup = rootView.findViewById(id);
      if (valueSup == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the root is a LinearLayout.
      return new ItemStrategyDetailTop2Binding((LinearLayout) rootView, key, value, valueSup);
    }
    // The reported name is built from the id stored just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
