/*
 * Inflates delegate_graphic_point, or binds an existing tree, and holds a GpKlineChartView, an
 * ImageView and a title view found under a ConstraintLayout root. Both inflate overloads end in
 * bind, which looks up the three IDs in order and throws, naming the first one missing.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.module.techstockselect.widget.GpKlineChartView;

public final class DelegateGraphicPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GpKlineChartView graphicPointKlineChart;

  @NonNull
  public final ImageView ivDefaultImage;

  @NonNull
  public final MediumBoldTextView tvTopTitle;

  private DelegateGraphicPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull GpKlineChartView graphicPointKlineChart, @NonNull ImageView ivDefaultImage,
      @NonNull MediumBoldTextView tvTopTitle) {
    this.rootView = rootView;
    this.graphicPointKlineChart = graphicPointKlineChart;
    this.ivDefaultImage = ivDefaultImage;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateGraphicPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateGraphicPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is the layout root that bind
    // searches and casts; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.delegate_graphic_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateGraphicPointBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // The lookup order fixes which ID is reported when more than one is missing: the chart
      // first, then the image, then the title.
      id = R.id.graphic_point_kline_chart;
      GpKlineChartView graphicPointKlineChart = rootView.findViewById(id);
      if (graphicPointKlineChart == null) {
        break missingId;
      }

      id = R.id.iv_default_image;
      ImageView ivDefaultImage = rootView.findViewById(id);
      if (ivDefaultImage == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      MediumBoldTextView tvTopTitle = rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast follows the lookups, so a root of another type fails here with
      // ClassCastException.
      return new DelegateGraphicPointBinding((ConstraintLayout) rootView, graphicPointKlineChart,
          ivDefaultImage, tvTopTitle);
    }
    // For a missing tv_top_title, the two earlier lookups succeed and the message ends with
    // id/tv_top_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
