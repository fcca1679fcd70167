/*
 * Binds the item_track_stock_change_adapter row: a LinearLayout with four column views, the first
 * a plain TextView and the other three GeneralNumberAutofitTextView. inflate creates the row and
 * forwards its root to bind. bind looks up text_column_1 through text_column_4 in that order and
 * returns the holder only when all four exist. Otherwise it throws, naming the first missing
 * column id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberAutofitTextView;

public final class ItemTrackStockChangeAdapterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView column1;

  public final GeneralNumberAutofitTextView column2;

  public final GeneralNumberAutofitTextView column3;

  public final GeneralNumberAutofitTextView column4;

  private ItemTrackStockChangeAdapterBinding(LinearLayout rootView, TextView column1,
      GeneralNumberAutofitTextView column2, GeneralNumberAutofitTextView column3,
      GeneralNumberAutofitTextView column4) {
    this.rootView = rootView;
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
    this.column4 = column4;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemTrackStockChangeAdapterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because the inflater is not asked to attach, root is the row itself. parent must be non-null
   * whenever attachToParent is true.
   */
  public static ItemTrackStockChangeAdapterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_track_stock_change_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTrackStockChangeAdapterBinding bind(View rootView) {
    int id;
    missingId: {
      // column1 is typed as TextView, so any TextView subclass with this id passes. Columns 2 to 4
      // must be GeneralNumberAutofitTextView or a subclass, or the assignment throws
      // ClassCastException.
      id = R.id.text_column_1;
      TextView column1 = rootView.findViewById(id);
      if (column1 == null) {
        break missingId;
      }

      id = R.id.text_column_2;
      GeneralNumberAutofitTextView column2 = rootView.findViewById(id);
      if (column2 == null) {
        break missingId;
      }

      id = R.id.text_column_3;
      GeneralNumberAutofitTextView column3 = rootView.findViewById(id);
      if (column3 == null) {
        break missingId;
      }

      id = R.id.text_column_4;
      GeneralNumberAutofitTextView column4 = rootView.findViewById(id);
      if (column4 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // columns are found.
      return new ItemTrackStockChangeAdapterBinding((LinearLayout) rootView, column1, column2,
          column3, column4);
    }
    // If text_column_3 is missing, id still holds its value at the break, and the message ends
    // with id/text_column_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
