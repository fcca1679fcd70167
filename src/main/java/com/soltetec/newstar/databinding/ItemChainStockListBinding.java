/*
 * Binds thirteen child views of the item_chain_stock_list layout to a ConstraintLayout root. These
 * are three Guidelines, text views of several widget classes and a FrameLayout. inflate builds the
 * view detached, attaches it to the parent only when requested, and passes the root to bind. bind
 * looks up each id in constructor order and leaves the labelled block at the first null. It then
 * throws a NullPointerException carrying that id's resource name, so any binding it returns has
 * all fields set. Most ids resolve through the imported com.soltetec.uranus.R.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.support.widget.ExpandableTextView2;
import com.soltetec.uranus.R;
import com.belromex.android.widget.GeneralNumberAutofitTextView;

/**
 * MediumBoldTextView here is imported from com.soltetec.newstar.base.support.widget, and the id
 * lookups return it under that type.
 */
public final class ItemChainStockListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout flReason;

  /**
   * The three Guideline fields are exposed like the other views, so callers can read or change
   * their positions through the binding.
   */
  public final Guideline guideLine1;

  public final Guideline guideLine2;

  public final Guideline guideLine3;

  public final MediumBoldTextView tvChainStockBullBear;

  public final MediumBoldTextView tvChainStockBuyProposal;

  public final AppCompatTextView tvChainStockCode;

  public final MediumBoldTextView tvChainStockIndustry;

  public final GeneralNumberAutofitTextView tvChainStockLatestPrice;

  public final AppCompatTextView tvChainStockName;

  /**
   * tvChainStockReason is an ExpandableTextView2 from com.soltetec.newstar.support.widget, so a
   * view of that class must carry this id.
   */
  public final ExpandableTextView2 tvChainStockReason;

  public final GeneralNumberAutofitTextView tvChainStockScore;

  public final GeneralNumberAutofitTextView tvChainStockUpDown;

  private ItemChainStockListBinding(ConstraintLayout rootView, FrameLayout flReason,
      Guideline guideLine1, Guideline guideLine2, Guideline guideLine3,
      MediumBoldTextView tvChainStockBullBear, MediumBoldTextView tvChainStockBuyProposal,
      AppCompatTextView tvChainStockCode, MediumBoldTextView tvChainStockIndustry,
      GeneralNumberAutofitTextView tvChainStockLatestPrice, AppCompatTextView tvChainStockName,
      ExpandableTextView2 tvChainStockReason, GeneralNumberAutofitTextView tvChainStockScore,
      GeneralNumberAutofitTextView tvChainStockUpDown) {
    this.rootView = rootView;
    this.flReason = flReason;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.guideLine3 = guideLine3;
    this.tvChainStockBullBear = tvChainStockBullBear;
    this.tvChainStockBuyProposal = tvChainStockBuyProposal;
    this.tvChainStockCode = tvChainStockCode;
    this.tvChainStockIndustry = tvChainStockIndustry;
    this.tvChainStockLatestPrice = tvChainStockLatestPrice;
    this.tvChainStockName = tvChainStockName;
    this.tvChainStockReason = tvChainStockReason;
    this.tvChainStockScore = tvChainStockScore;
    this.tvChainStockUpDown = tvChainStockUpDown;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemChainStockListBinding inflate(LayoutInflater inflater) {
    // A null parent with false inflates detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ItemChainStockListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout id is from com.soltetec.newstar.R. The view ids mostly come from the imported
    // com.soltetec.uranus.R, and both must match the inflated layout.
    View root = inflater.inflate(com.soltetec.newstar.R.layout.item_chain_stock_list, parent, false);
    // parent.addView requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChainStockListBinding bind(View rootView) {
    // Each step sets id before it searches, so after a break id names the view that was not found.
    int id;
    missingId: {
      // flReason is looked up first, so a layout missing it and later views reports only
      // fl_reason.
      id = R.id.fl_reason;
      FrameLayout flReason = rootView.findViewById(id);
      if (flReason == null) {
        break missingId;
      }

      // The three guide line ids come from com.soltetec.newstar.R, unlike their neighbours. A
      // Guideline is required like any other view, so removing one from the layout makes bind
      // throw.
      id = com.soltetec.newstar.R.id.guide_line_1;
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.guide_line_2;
      Guideline guideLine2 = rootView.findViewById(id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = com.soltetec.newstar.R.id.guide_line_3;
      Guideline guideLine3 = rootView.findViewById(id);
      if (guideLine3 == null) {
        break missingId;
      }

      // From here on the ids are again resolved through the imported com.soltetec.uranus.R.
      id = R.id.tv_chain_stock_bull_bear;
      MediumBoldTextView tvChainStockBullBear = rootView.findViewById(id);
      if (tvChainStockBullBear == null) {
        break missingId;
      }

      id = R.id.tv_chain_stock_buy_proposal;
      MediumBoldTextView tvChainStockBuyProposal = rootView.findViewById(id);
      if (tvChainStockBuyProposal == null) {
        break missingId;
      }

      id = R.id.tv_chain_stock_code;
      AppCompatTextView tvChainStockCode = rootView.findViewById(id);
      if (tvChainStockCode == null) {
        break missingId;
      }

      id = R.id.tv_chain_stock_industry;
      MediumBoldTextView tvChainStockIndustry = rootView.findViewById(id);
      if (tvChainStockIndustry == null) {
        break missingId;
      }

      id = R.id.tv_chain_stock_latest_price;
      GeneralNumberAutofitTextView tvChainStockLatestPrice = rootView.findViewById(id);
      if (tvChainStockLatestPrice == null) {
        break missingId;
      }

      id = R.id.tv_chain_stock_name;
      AppCompatTextView tvChainStockName = rootView.findViewById(id);
      if (tvChainStockName == null) {
        break missingId;
      }

      id = R.id.tv_chain_stock_reason;
      // The lookup assigns to an ExpandableTextView2 variable. A view of another class under this
      // id fails the cast with ClassCastException, not with the missing-view exception.
      ExpandableTextView2 tvChainStockReason = rootView.findViewById(id);
      if (tvChainStockReason == null) {
        break missingId;
      }

      id = R.id.tv_chain_stock_score;
      GeneralNumberAutofitTextView tvChainStockScore = rootView.findViewById(id);
      if (tvChainStockScore == null) {
        break missingId;
      }

      id = R.id.tv_chain_stock_up_down;
      GeneralNumberAutofitTextView tvChainStockUpDown = rootView.findViewById(id);
      if (tvChainStockUpDown == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded. The cast to ConstraintLayout throws
      // ClassCastException if the layout's root is another type.
      return new ItemChainStockListBinding((ConstraintLayout) rootView, flReason, guideLine1,
          guideLine2, guideLine3, tvChainStockBullBear, tvChainStockBuyProposal, tvChainStockCode,
          tvChainStockIndustry, tvChainStockLatestPrice, tvChainStockName, tvChainStockReason,
          tvChainStockScore, tvChainStockUpDown);
    }
    // Converts the id left in id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
