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
  public final HeaderSortLayout sortHeader;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AutofitTextView rbFiveDay;

  @NonNull
  public final AppCompatRadioButton rbIncrease;

  @NonNull
  public final AutofitTextView rbThreeDay;

  @NonNull
  public final AutofitTextView rbTwoDay;

  @NonNull
  public final SubHorizontalScrollView historyScrollView;

  @NonNull
  public final MediumBoldTextView dateText;

  @NonNull
  public final AutofitTextView plateNameText;

  @NonNull
  public final AppCompatTextView serialNumText;

  private ItemAdjustHistoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderSortLayout sortHeader, @NonNull LinearLayout container,
      @NonNull AutofitTextView rbFiveDay, @NonNull AppCompatRadioButton rbIncrease,
      @NonNull AutofitTextView rbThreeDay, @NonNull AutofitTextView rbTwoDay,
      @NonNull SubHorizontalScrollView historyScrollView,
      @NonNull MediumBoldTextView dateText, @NonNull AutofitTextView plateNameText,
      @NonNull AppCompatTextView serialNumText) {
    this.rootView = rootView;
    this.sortHeader = sortHeader;
    this.container = container;
    this.rbFiveDay = rbFiveDay;
    this.rbIncrease = rbIncrease;
    this.rbThreeDay = rbThreeDay;
    this.rbTwoDay = rbTwoDay;
    this.historyScrollView = historyScrollView;
    this.dateText = dateText;
    this.plateNameText = plateNameText;
    this.serialNumText = serialNumText;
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
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdjustHistoryHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID of the pending lookup. Checks run in the order below, and the first missing
    // view is the one reported.
    int id;
    missingId: {
      id = R.id.hsl_sort_heard;
      // Looked up by the ID hsl_sort_heard; the field is named sortHeader.
      HeaderSortLayout sortHeader = rootView.findViewById(R.id.hsl_sort_heard);
      if (sortHeader == null) {
        break missingId;
      }

      // container is the root itself, with no lookup or null check.
      LinearLayout container = (LinearLayout) rootView;

      // rb_five_day, rb_three_day and rb_two_day are bound as AutofitTextView; only rb_increase is
      // an AppCompatRadioButton. A view of another type under these IDs throws ClassCastException
      // on assignment.
      id = R.id.rb_five_day;
      AutofitTextView rbFiveDay = rootView.findViewById(R.id.rb_five_day);
      if (rbFiveDay == null) {
        break missingId;
      }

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
      SubHorizontalScrollView historyScrollView = rootView.findViewById(R.id.sv_history_stock);
      if (historyScrollView == null) {
        break missingId;
      }

      // This ID comes from com.soltetec.uranus.R, and the view must be a MediumBoldTextView.
      id = com.soltetec.uranus.R.id.tv_date;
      MediumBoldTextView dateText = rootView.findViewById(com.soltetec.uranus.R.id.tv_date);
      if (dateText == null) {
        break missingId;
      }

      id = com.soltetec.uranus.R.id.tv_plate_name;
      AutofitTextView plateNameText = rootView.findViewById(com.soltetec.uranus.R.id.tv_plate_name);
      if (plateNameText == null) {
        break missingId;
      }

      id = R.id.tv_serial_num;
      AppCompatTextView serialNumText = rootView.findViewById(R.id.tv_serial_num);
      if (serialNumText == null) {
        break missingId;
      }

      // All nine lookups have succeeded before the root is cast to LinearLayout.
      return new ItemAdjustHistoryHeaderBinding((LinearLayout) rootView, sortHeader, container,
          rbFiveDay, rbIncrease, rbThreeDay, rbTwoDay, historyScrollView, dateText, plateNameText,
          serialNumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
