/*
 * Holds direct references to the views of the item_home_plate_wind layout, whose root is a
 * ShadowLayout. Callers either inflate the layout through one of the two inflate overloads, both
 * of which end in bind, or call bind on a view they already hold. bind looks up each child by id
 * in a fixed order. It either returns a binding with every field set, or throws as soon as one
 * view is absent, so no field of a returned instance is ever null.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.DinBoldTextView;
import com.soltetec.newstar.base.support.widget.ShadowLayout;
import com.soltetec.newstar.module.quote.quote.quotelist.vane.home.QuotePlateWindChartView;

public final class ItemHomePlateWindBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as the public
   * shadowLayout field, because bind passes the root view for both.
   */
  private final ShadowLayout rootView;

  public final QuotePlateWindChartView limitUpChartView;

  public final LinearLayout llPlate;

  public final LinearLayout llStock;

  public final RelativeLayout rlTheme;

  public final ShadowLayout shadowLayout;

  public final DinBoldTextView tvProdChangeRate;

  public final TextView tvProdName;

  public final DinBoldTextView tvStockChangeRate;

  public final TextView tvStockName;

  public final TextView tvThemeName;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ItemHomePlateWindBinding(ShadowLayout rootView,
      QuotePlateWindChartView limitUpChartView, LinearLayout llPlate, LinearLayout llStock,
      RelativeLayout rlTheme, ShadowLayout shadowLayout, DinBoldTextView tvProdChangeRate,
      TextView tvProdName, DinBoldTextView tvStockChangeRate, TextView tvStockName,
      TextView tvThemeName) {
    this.rootView = rootView;
    this.limitUpChartView = limitUpChartView;
    this.llPlate = llPlate;
    this.llStock = llStock;
    this.rlTheme = rlTheme;
    this.shadowLayout = shadowLayout;
    this.tvProdChangeRate = tvProdChangeRate;
    this.tvProdName = tvProdName;
    this.tvStockChangeRate = tvStockChangeRate;
    this.tvStockName = tvStockName;
    this.tvThemeName = tvThemeName;
  }

  @Override
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's XML layout parameters are not turned into
   * LayoutParams; a caller that adds the root to a container later has to supply them.
   */
  public static ItemHomePlateWindBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Handing parent to the inflater with attachToParent false lets it build the root's LayoutParams
   * from parent while leaving the adding to this method. When attachToParent is true, parent must
   * not be null or addView throws a NullPointerException.
   */
  public static ItemHomePlateWindBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_plate_wind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches the whole tree under rootView, and the checks run in field order. When
   * several views are absent, only the first one met is named in the exception, for example
   * limit_up_chart_view before ll_plate.
   */
  public static ItemHomePlateWindBinding bind(View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.limit_up_chart_view;
      QuotePlateWindChartView limitUpChartView = rootView.findViewById(id);
      if (limitUpChartView == null) {
        break missingId;
      }

      id = R.id.ll_plate;
      LinearLayout llPlate = rootView.findViewById(id);
      if (llPlate == null) {
        break missingId;
      }

      // This id comes from the com.soltetec.uranus R class, so the layout must use that exact id.
      id = com.soltetec.uranus.R.id.ll_stock;
      LinearLayout llStock = rootView.findViewById(id);
      if (llStock == null) {
        break missingId;
      }

      id = R.id.rl_theme;
      RelativeLayout rlTheme = rootView.findViewById(id);
      if (rlTheme == null) {
        break missingId;
      }

      // The root itself is the shadowLayout field and is not looked up by id; a root that is not a
      // ShadowLayout throws ClassCastException here, before the later views are checked.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = R.id.tv_prod_change_rate;
      DinBoldTextView tvProdChangeRate = rootView.findViewById(id);
      if (tvProdChangeRate == null) {
        break missingId;
      }

      id = R.id.tv_prod_name;
      TextView tvProdName = rootView.findViewById(id);
      if (tvProdName == null) {
        break missingId;
      }

      id = R.id.tv_stock_chage_rate;
      DinBoldTextView tvStockChangeRate = rootView.findViewById(id);
      if (tvStockChangeRate == null) {
        break missingId;
      }

      // This id also comes from the com.soltetec.uranus R class.
      id = com.soltetec.uranus.R.id.tv_stock_name;
      TextView tvStockName = rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_theme_name;
      TextView tvThemeName = rootView.findViewById(id);
      if (tvThemeName == null) {
        break missingId;
      }

      return new ItemHomePlateWindBinding((ShadowLayout) rootView, limitUpChartView, llPlate,
          llStock, rlTheme, shadowLayout, tvProdChangeRate, tvProdName, tvStockChangeRate,
          tvStockName, tvThemeName);
    }
    // Reached only by a break, with id holding the last id tried; getResourceName turns it into
    // its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
