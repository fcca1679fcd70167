/*
 * Binds five views of the item_chain_single_stock_top_list layout to a LinearLayout root: two
 * auto-fitting number views, two text views and a plain View. The layout id is taken from
 * com.soltetec.newstar.R, while the imported R, com.soltetec.uranus.R, supplies every view id.
 * inflate makes the view detached, attaches it only when asked, and delegates to bind. bind stops
 * at the first missing id and throws a NullPointerException with that id's name.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.uranus.R;
import com.belromex.android.widget.GeneralNumberAutofitTextView;

public final class ItemChainSingleStockTopListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView tvBusinessIncomeCompany;

  public final GeneralNumberAutofitTextView tvBusinessIncomeNum;

  public final AppCompatTextView tvBusinessName;

  public final GeneralNumberAutofitTextView tvBusinessRate;

  /**
   * vBusinessColor is typed as a plain View, so any view class in the layout under that id
   * satisfies the lookup.
   */
  public final View vBusinessColor;

  private ItemChainSingleStockTopListBinding(LinearLayout rootView,
      AppCompatTextView tvBusinessIncomeCompany,
      GeneralNumberAutofitTextView tvBusinessIncomeNum, AppCompatTextView tvBusinessName,
      GeneralNumberAutofitTextView tvBusinessRate, View vBusinessColor) {
    this.rootView = rootView;
    this.tvBusinessIncomeCompany = tvBusinessIncomeCompany;
    this.tvBusinessIncomeNum = tvBusinessIncomeNum;
    this.tvBusinessName = tvBusinessName;
    this.tvBusinessRate = tvBusinessRate;
    this.vBusinessColor = vBusinessColor;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemChainSingleStockTopListBinding inflate(LayoutInflater inflater) {
    // Passing null and false returns a detached view with no container layout params.
    return inflate(inflater, null, false);
  }

  public static ItemChainSingleStockTopListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout id comes from com.soltetec.newstar.R here, while bind resolves its ids through
    // the imported com.soltetec.uranus.R. Both must describe the same layout.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.item_chain_single_stock_top_list, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChainSingleStockTopListBinding bind(View rootView) {
    // id holds the current lookup's id, which is the one reported after a break.
    int id;
    missingId: {
      id = R.id.tv_business_income_company;
      AppCompatTextView tvBusinessIncomeCompany = rootView.findViewById(id);
      if (tvBusinessIncomeCompany == null) {
        break missingId;
      }

      id = R.id.tv_business_income_num;
      GeneralNumberAutofitTextView tvBusinessIncomeNum = rootView.findViewById(id);
      if (tvBusinessIncomeNum == null) {
        break missingId;
      }

      id = R.id.tv_business_name;
      AppCompatTextView tvBusinessName = rootView.findViewById(id);
      if (tvBusinessName == null) {
        break missingId;
      }

      id = R.id.tv_business_rate;
      GeneralNumberAutofitTextView tvBusinessRate = rootView.findViewById(id);
      if (tvBusinessRate == null) {
        break missingId;
      }

      // The lookup is checked for null like the typed ones, so this View is just as required.
      id = R.id.v_business_color;
      View vBusinessColor = rootView.findViewById(id);
      if (vBusinessColor == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new ItemChainSingleStockTopListBinding((LinearLayout) rootView,
          tvBusinessIncomeCompany, tvBusinessIncomeNum, tvBusinessName, tvBusinessRate,
          vBusinessColor);
    }
    // getResourceName gives package:type/entry text for the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
