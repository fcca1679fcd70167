/*
 * Binds the item_adjust_history_header layout, exposing a LinearLayout root, a HeaderSortLayout, a
 * scroll view, three AutofitTextView columns, a radio button and three text views. inflate creates
 * the tree and passes its root to bind, which finds each child by ID in a fixed order and builds
 * the immutable holder only after all are found. The first ID not found is named in a
 * NullPointerException. llHistoryHeader is the root itself, so it can never be the missing one.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;
import com.soltetec.newstar.module.multidimensional.view.SubHorizontalScrollView;
import com.soltetec.newstar.module.multidimensional.view.sort.HeaderSortLayout;

import me.grantland.widget.AutofitTextView;

/**
 * Binds item_adjust_history_header. tv_date and tv_plate_name come from com.soltetec.uranus.R; every
 * other ID comes from com.soltetec.newstar.R.
 */
public final class ItemAdjustHistoryHeaderBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderSortLayout hslSortHeard;

  @NonNull
  public final LinearLayout llHistoryHeader;

  /**
   * The view with ID rb_five_day must be an AutofitTextView; the same holds for rb_three_day and
   * rb_two_day below.
   */
  @NonNull
  public final AutofitTextView rbFiveDay;

  @NonNull
  public final AppCompatRadioButton rbIncrease;

  @NonNull
  public final AutofitTextView rbThreeDay;

  @NonNull
  public final AutofitTextView rbTwoDay;

  /**
   * Found by sv_history_stock; ItemAdjustHistoryListBinding looks up the same newstar ID as
   * historyScrollView.
   */
  @NonNull
  public final SubHorizontalScrollView svHistoryStock;

  @NonNull
  public final MediumBoldTextView tvDate;

  @NonNull
  public final AutofitTextView tvPlateName;

  @NonNull
  public final AppCompatTextView tvSerialNum;

  private ItemAdjustHistoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderSortLayout hslSortHeard, @NonNull LinearLayout llHistoryHeader,
      @NonNull AutofitTextView rbFiveDay, @NonNull AppCompatRadioButton rbIncrease,
      @NonNull AutofitTextView rbThreeDay, @NonNull AutofitTextView rbTwoDay,
      @NonNull SubHorizontalScrollView svHistoryStock,
      @NonNull MediumBoldTextView tvDate, @NonNull AutofitTextView tvPlateName,
      @NonNull AppCompatTextView tvSerialNum) {
    this.rootView = rootView;
    this.hslSortHeard = hslSortHeard;
    this.llHistoryHeader = llHistoryHeader;
    this.rbFiveDay = rbFiveDay;
    this.rbIncrease = rbIncrease;
    this.rbThreeDay = rbThreeDay;
    this.rbTwoDay = rbTwoDay;
    this.svHistoryStock = svHistoryStock;
    this.tvDate = tvDate;
    this.tvPlateName = tvPlateName;
    this.tvSerialNum = tvSerialNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdjustHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdjustHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_adjust_history_header, parent, false);
    // attachToParent true needs a non-null parent, since the view is added by addView rather than
    // by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdjustHistoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hsl_sort_heard;
      // Looked up by the ID hsl_sort_heard; the field is named hslSortHeard.
      HeaderSortLayout hslSortHeard = rootView.findViewById(R.id.hsl_sort_heard);
      if (hslSortHeard == null) {
        break missingId;
      }

      // llHistoryHeader is the root itself, with no lookup or null check.
      LinearLayout llHistoryHeader = (LinearLayout) rootView;

      id = R.id.rb_five_day;
      AutofitTextView rbFiveDay = rootView.findViewById(R.id.rb_five_day);
      if (rbFiveDay == null) {
        break missingId;
      }

      // rb_increase is also the single lookup in HeaderHistoryStockPoolNoScrollBinding, with the
      // same AppCompatRadioButton type.
      id = R.id.rb_increase;
      AppCompatRadioButton rbIncrease = rootView.findViewById(R.id.rb_increase);
      if (rbIncrease == null) {
        break missingId;
      }

      id = R.id.rb_three_day;
      AutofitTextView rbThreeDay = rootView.findViewById(R.id.rb_three_day);
      if (rbThreeDay == null) {
        break missingId;
      }

      id = R.id.rb_two_day;
      AutofitTextView rbTwoDay = rootView.findViewById(R.id.rb_two_day);
      if (rbTwoDay == null) {
        break missingId;
      }

      id = R.id.sv_history_stock;
      SubHorizontalScrollView svHistoryStock = rootView.findViewById(R.id.sv_history_stock);
      if (svHistoryStock == null) {
        break missingId;
      }

      // This ID comes from com.soltetec.uranus.R, and the view must be a MediumBoldTextView.
      id = com.soltetec.uranus.R.id.tv_date;
      MediumBoldTextView tvDate = rootView.findViewById(com.soltetec.uranus.R.id.tv_date);
      if (tvDate == null) {
        break missingId;
      }

      // Another com.soltetec.uranus.R ID, whose view must be an AutofitTextView;
      // ItemAdjustHistoryListBinding reads tv_plate_name from the same R class as plateNameText.
      id = com.soltetec.uranus.R.id.tv_plate_name;
      AutofitTextView tvPlateName = rootView.findViewById(com.soltetec.uranus.R.id.tv_plate_name);
      if (tvPlateName == null) {
        break missingId;
      }

      // The last lookup goes back to com.soltetec.newstar.R.
      id = R.id.tv_serial_num;
      AppCompatTextView tvSerialNum = rootView.findViewById(R.id.tv_serial_num);
      if (tvSerialNum == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; several arguments share the
      // AutofitTextView type, so a swap would still compile but bind the wrong views.
      return new ItemAdjustHistoryHeaderBinding((LinearLayout) rootView, hslSortHeard, llHistoryHeader,
          rbFiveDay, rbIncrease, rbThreeDay, rbTwoDay, svHistoryStock, tvDate, tvPlateName,
          tvSerialNum);
    }
    // Example: if rb_three_day is missing, the lookups of hsl_sort_heard, rb_five_day and
    // rb_increase have succeeded, id holds R.id.rb_three_day, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
