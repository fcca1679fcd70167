/*
 * Gives typed access to the views of the item_industry_preferred_list layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which resolves the children by id and hands
 * them, with the root, to the private constructor. A returned binding has every field non-null. If
 * any lookup fails, bind instead throws a NullPointerException naming the first missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.StockCodeView;
import com.belromex.android.widget.GeneralNumberAutofitTextView;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemIndustryPreferredListBinding implements ViewBinding {
  /**
   * Returned by getRoot, and passed in as the same object as llRoot.
   */
  private final LinearLayout rootView;

  public final ImageView ivNew;

  public final LinearLayout llRoot;

  public final RelativeLayout rlTitleBg;

  public final GeneralNumberTextView tvD;

  public final AppCompatTextView tvName;

  public final GeneralNumberTextView tvP;

  public final GeneralNumberAutofitTextView tvPercent;

  public final GeneralNumberAutofitTextView tvPrice;

  public final GeneralNumberTextView tvZ;

  public final StockCodeView vStockCode;

  /**
   * Private so that instances come only from bind, once every view has been found.
   */
  private ItemIndustryPreferredListBinding(LinearLayout rootView, ImageView ivNew,
      LinearLayout llRoot, RelativeLayout rlTitleBg, GeneralNumberTextView tvD,
      AppCompatTextView tvName, GeneralNumberTextView tvP, GeneralNumberAutofitTextView tvPercent,
      GeneralNumberAutofitTextView tvPrice, GeneralNumberTextView tvZ, StockCodeView vStockCode) {
    this.rootView = rootView;
    this.ivNew = ivNew;
    this.llRoot = llRoot;
    this.rlTitleBg = rlTitleBg;
    this.tvD = tvD;
    this.tvName = tvName;
    this.tvP = tvP;
    this.tvPercent = tvPercent;
    this.tvPrice = tvPrice;
    this.tvZ = tvZ;
    this.vStockCode = vStockCode;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's XML layout parameters, so they must be
   * supplied when the root is later added to a container.
   */
  public static ItemIndustryPreferredListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used only to build the root's LayoutParams during inflation; adding
   * happens afterwards through addView, and a null parent with attachToParent true throws a
   * NullPointerException.
   */
  public static ItemIndustryPreferredListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_industry_preferred_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order and stop at the first absent view; if both ivNew and rlTitleBg were
   * missing, only ivNew would be named.
   */
  public static ItemIndustryPreferredListBinding bind(View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.ivNew;
      ImageView ivNew = rootView.findViewById(id);
      if (ivNew == null) {
        break missingId;
      }

      // llRoot is the root itself rather than a looked-up child; a root of another type throws
      // ClassCastException here, before rlTitleBg and the later views are checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rlTitleBg;
      RelativeLayout rlTitleBg = rootView.findViewById(id);
      if (rlTitleBg == null) {
        break missingId;
      }

      id = R.id.tvD;
      GeneralNumberTextView tvD = rootView.findViewById(id);
      if (tvD == null) {
        break missingId;
      }

      // tv_name comes from the com.soltetec.uranus R class, so the layout must use that id.
      id = com.soltetec.uranus.R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvP;
      GeneralNumberTextView tvP = rootView.findViewById(id);
      if (tvP == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      GeneralNumberAutofitTextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      GeneralNumberAutofitTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvZ;
      GeneralNumberTextView tvZ = rootView.findViewById(id);
      if (tvZ == null) {
        break missingId;
      }

      id = R.id.v_stock_code;
      StockCodeView vStockCode = rootView.findViewById(id);
      if (vStockCode == null) {
        break missingId;
      }

      return new ItemIndustryPreferredListBinding((LinearLayout) rootView, ivNew, llRoot, rlTitleBg,
          tvD, tvName, tvP, tvPercent, tvPrice, tvZ, vStockCode);
    }
    // id still holds the value of the failed lookup, and getResourceName expands it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
