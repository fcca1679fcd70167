/*
 * Binds the delegate_stock_heat_map layout to nine typed view fields, among them a
 * StockHeapMapView, a nested ConstraintLayout, a LinearLayout and several text views. inflate
 * creates the tree and delegates to bind, which checks each id in turn. The private constructor
 * runs, and stores the views unchanged, only when all nine are found. As a result, a binding never
 * holds a null field, and getRoot returns the very view that bind received.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.module.techstockselect.widget.StockHeapMapView;

public final class DelegateStockHeatMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amp;

  @NonNull
  public final ConstraintLayout clDefaultLayout;

  @NonNull
  public final StockHeapMapView plateMapViewHot;

  @NonNull
  public final TextView ratio;

  @NonNull
  public final LinearLayout titleBarColor;

  @NonNull
  public final TextView turnOver;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvRightTime;

  @NonNull
  public final MediumBoldTextView tvTopTitle;

  private DelegateStockHeatMapBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amp,
      @NonNull ConstraintLayout clDefaultLayout, @NonNull StockHeapMapView plateMapViewHot,
      @NonNull TextView ratio, @NonNull LinearLayout titleBarColor, @NonNull TextView turnOver,
      @NonNull TextView tvLeftTime, @NonNull TextView tvRightTime,
      @NonNull MediumBoldTextView tvTopTitle) {
    this.rootView = rootView;
    this.amp = amp;
    this.clDefaultLayout = clDefaultLayout;
    this.plateMapViewHot = plateMapViewHot;
    this.ratio = ratio;
    this.titleBarColor = titleBarColor;
    this.turnOver = turnOver;
    this.tvLeftTime = tvLeftTime;
    this.tvRightTime = tvRightTime;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateStockHeatMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are dropped and the result is
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateStockHeatMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.delegate_stock_heat_map, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateStockHeatMapBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // findViewById searches rootView and all its descendants. If an id appears more than once in
    // the tree, the first match found is the one bound.
    missingId: {
      id = R.id.amp;
      TextView amp = rootView.findViewById(id);
      if (amp == null) {
        break missingId;
      }

      id = R.id.cl_default_layout;
      ConstraintLayout clDefaultLayout = rootView.findViewById(id);
      if (clDefaultLayout == null) {
        break missingId;
      }

      // plate_map_view_hot is taken from com.soltetec.uranus.R while its neighbours use this module's
      // R. Moving the id between them changes which int is searched for.
      id = com.soltetec.uranus.R.id.plate_map_view_hot;
      StockHeapMapView plateMapViewHot = rootView.findViewById(id);
      if (plateMapViewHot == null) {
        break missingId;
      }

      id = R.id.ratio;
      TextView ratio = rootView.findViewById(id);
      if (ratio == null) {
        break missingId;
      }

      id = R.id.title_bar_color;
      LinearLayout titleBarColor = rootView.findViewById(id);
      if (titleBarColor == null) {
        break missingId;
      }

      id = R.id.turn_over;
      TextView turnOver = rootView.findViewById(id);
      if (turnOver == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      TextView tvLeftTime = rootView.findViewById(id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_right_time;
      TextView tvRightTime = rootView.findViewById(id);
      if (tvRightTime == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      MediumBoldTextView tvTopTitle = rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the bound
      // root is not a ConstraintLayout.
      return new DelegateStockHeatMapBinding((ConstraintLayout) rootView, amp, clDefaultLayout,
          plateMapViewHot, ratio, titleBarColor, turnOver, tvLeftTime, tvRightTime, tvTopTitle);
    }
    // For example, if ratio is the first absent view, the name built here ends in id/ratio, and
    // the checks after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
