/*
 * Binds the two views of the item_institution_info_summary_adapter layout: a ConstraintLayout root
 * holding textLabel and textValue. Both inflate overloads lead to bind. bind finds both children
 * by id and either returns a binding with all fields set or throws a NullPointerException naming
 * the missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemInstitutionInfoSummaryAdapterBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView textLabel;

  public final GeneralNumberTextView textValue;

  private ItemInstitutionInfoSummaryAdapterBinding(ConstraintLayout rootView,
      AppCompatTextView textLabel, GeneralNumberTextView textValue) {
    this.rootView = rootView;
    this.textLabel = textLabel;
    this.textValue = textValue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are dropped until it is added to
   * a container with parameters of its own.
   */
  public static ItemInstitutionInfoSummaryAdapterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly after
   * inflation.
   */
  public static ItemInstitutionInfoSummaryAdapterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_institution_info_summary_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * text_label is checked before text_value, so if both are missing the error names text_label.
   * The final cast throws ClassCastException if the root is not a ConstraintLayout.
   */
  public static ItemInstitutionInfoSummaryAdapterBinding bind(View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.text_label;
      AppCompatTextView textLabel = rootView.findViewById(id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.text_value;
      GeneralNumberTextView textValue = rootView.findViewById(id);
      if (textValue == null) {
        break missingId;
      }

      return new ItemInstitutionInfoSummaryAdapterBinding((ConstraintLayout) rootView, textLabel,
          textValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
