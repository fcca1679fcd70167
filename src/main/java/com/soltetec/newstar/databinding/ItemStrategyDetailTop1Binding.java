/*
 * Binds the item_strategy_detail_top_1 layout: a LinearLayout root that holds a key text, a value
 * view and a valueSup view. inflate creates the row and hands its root to bind. bind finds the
 * three children in key, value, valueSup order and throws for the first one absent. It uses the
 * same ids and lookup steps as ItemStrategyDetailTop2Binding; only the inflated layout differs.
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

public final class ItemStrategyDetailTop1Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView key;

  public final GeneralNumberAutofitTextView value;

  public final MediumBoldTextView valueSup;

  private ItemStrategyDetailTop1Binding(LinearLayout rootView, AppCompatTextView key,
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

  public static ItemStrategyDetailTop1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true. Inflating without attaching keeps root as
   * the row itself.
   */
  public static ItemStrategyDetailTop1Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // R here is com.soltetec.uranus.R, so the layout is named through com.soltetec.newstar.R. The ids
    // below come from the imported R.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.item_strategy_detail_top_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStrategyDetailTop1Binding bind(View rootView) {
    int id;
    missingId: {
      // Because R is imported from com.soltetec.uranus, these ids are integers defined by that R
      // class. The views in this layout must carry exactly those integer ids to be found.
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

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException after all
      // three lookups have succeeded.
      return new ItemStrategyDetailTop1Binding((LinearLayout) rootView, key, value, valueSup);
    }
    // If tv_value_sup is missing, id still holds its value at the break, and the message ends with
    // id/tv_value_sup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
