/*
 * Inflates delegate_individual_stock_trend, or binds an existing tree, and holds ten views found
 * under a ConstraintLayout root: plain View markers, an image, a DrawOvalLineChart and several
 * text views. Both inflate overloads end in bind, which resolves the IDs in order and throws on
 * the first one absent. The lookups mix this module's R with com.soltetec.uranus.R. The binding
 * only carries references and reads or sets nothing on the views.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.aidiagnosis.widget.histogram.DrawOvalLineChart;
import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class DelegateIndividualStockTrendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottomOval, dividerLine, topOval and verticalLine are typed only as View, so a view of any
   * class under those IDs passes the assignment in bind.
   */
  @NonNull
  public final View bottomOval;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView ivDefaultImage;

  @NonNull
  public final DrawOvalLineChart lineChart;

  @NonNull
  public final View topOval;

  @NonNull
  public final TextView tvGoDetail;

  @NonNull
  public final TextView tvSelectTime;

  @NonNull
  public final MediumBoldTextView tvTopTitle;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final View verticalLine;

  /**
   * Private and called only from bind, so all ten fields are non-null; neighbouring View and
   * TextView parameters would still compile if swapped, so the argument order in bind must match
   * this list.
   */
  private DelegateIndividualStockTrendBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomOval, @NonNull View dividerLine, @NonNull ImageView ivDefaultImage,
      @NonNull DrawOvalLineChart lineChart, @NonNull View topOval, @NonNull TextView tvGoDetail,
      @NonNull TextView tvSelectTime, @NonNull MediumBoldTextView tvTopTitle,
      @NonNull TextView tvUpdateTime, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.bottomOval = bottomOval;
    this.dividerLine = dividerLine;
    this.ivDefaultImage = ivDefaultImage;
    this.lineChart = lineChart;
    this.topOval = topOval;
    this.tvGoDetail = tvGoDetail;
    this.tvSelectTime = tvSelectTime;
    this.tvTopTitle = tvTopTitle;
    this.tvUpdateTime = tvUpdateTime;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateIndividualStockTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateIndividualStockTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; with true, inflate would return parent, and
    // bind would search and cast that instead.
    View root = inflater.inflate(R.layout.delegate_individual_stock_trend, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateIndividualStockTrendBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // IDs are checked in the alphabetical order of the field names, and the first one missing in
      // this order is the one reported.
      id = R.id.bottom_oval;
      View bottomOval = rootView.findViewById(id);
      if (bottomOval == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.iv_default_image;
      ImageView ivDefaultImage = rootView.findViewById(id);
      if (ivDefaultImage == null) {
        break missingId;
      }

      // The lineChart and tv_update_time IDs come from com.soltetec.uranus.R, unlike the other IDs
      // here, which use this module's R.
      id = com.soltetec.uranus.R.id.lineChart;
      DrawOvalLineChart lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.top_oval;
      View topOval = rootView.findViewById(id);
      if (topOval == null) {
        break missingId;
      }

      id = R.id.tv_go_detail;
      TextView tvGoDetail = rootView.findViewById(id);
      if (tvGoDetail == null) {
        break missingId;
      }

      id = R.id.tv_select_time;
      TextView tvSelectTime = rootView.findViewById(id);
      if (tvSelectTime == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      MediumBoldTextView tvTopTitle = rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_update_time;
      TextView tvUpdateTime = rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all ten lookups, so a root of another type throws
      // ClassCastException here.
      return new DelegateIndividualStockTrendBinding((ConstraintLayout) rootView, bottomOval,
          dividerLine, ivDefaultImage, lineChart, topOval, tvGoDetail, tvSelectTime, tvTopTitle,
          tvUpdateTime, verticalLine);
    }
    // id holds the failed ID from whichever R class supplied it; for example, a missing
    // tv_update_time gives a name ending in id/tv_update_time, looked up through the resources
    // like any other ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
