/*
 * Holds typed references to the views of the item_chart_legend layout: a rounded image and two
 * text views under a ConstraintLayout root. Either inflate overload creates the view tree and
 * hands it to bind, which looks up each child by id and builds the binding. bind can also be
 * called on a root that is already inflated. Lookups run in a fixed order, and the first absent
 * view stops binding with an exception naming its id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.RoundedImageView;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemChartLegendBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RoundedImageView imageLegend;

  public final AppCompatTextView textLegendName;

  public final GeneralNumberTextView textLegendValue;

  private ItemChartLegendBinding(ConstraintLayout rootView, RoundedImageView imageLegend,
      AppCompatTextView textLegendName, GeneralNumberTextView textLegendValue) {
    this.rootView = rootView;
    this.imageLegend = imageLegend;
    this.textLegendName = textLegendName;
    this.textLegendValue = textLegendValue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemChartLegendBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChartLegendBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // params while the caller decides on attaching; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_chart_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChartLegendBinding bind(View rootView) {
    int id;
    // Each step stores its id before the lookup, so after a break id names the view that was
    // missing; if image_legend is found but text_legend_name is not, the message names
    // text_legend_name and text_legend_value is never searched.
    missingId: {
      id = R.id.image_legend;
      RoundedImageView imageLegend = rootView.findViewById(id);
      if (imageLegend == null) {
        break missingId;
      }

      id = R.id.text_legend_name;
      AppCompatTextView textLegendName = rootView.findViewById(id);
      if (textLegendName == null) {
        break missingId;
      }

      id = R.id.text_legend_value;
      GeneralNumberTextView textLegendValue = rootView.findViewById(id);
      if (textLegendValue == null) {
        break missingId;
      }

      return new ItemChartLegendBinding((ConstraintLayout) rootView, imageLegend, textLegendName,
          textLegendValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
