/*
 * Wraps the item_stock_recognition row in one holder: a RelativeLayout that contains a check box,
 * its container, a name text and a code view. inflate builds the row and forwards its root to
 * bind. bind resolves the children in order and throws for the first one that is missing. The root
 * is also exposed as itemView, so that field and getRoot return the same object.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.StockCodeView;

import me.grantland.widget.AutofitTextView;

public final class ItemStockRecognitionBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final CheckBox checkBox;

  public final RelativeLayout checkBoxContainer;

  public final RelativeLayout itemView;

  public final AutofitTextView stockName;

  public final StockCodeView stockCode;

  private ItemStockRecognitionBinding(RelativeLayout rootView, CheckBox checkBox,
      RelativeLayout checkBoxContainer, RelativeLayout itemView,
      AutofitTextView stockName, StockCodeView stockCode) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkBoxContainer = checkBoxContainer;
    this.itemView = itemView;
    this.stockName = stockName;
    this.stockCode = stockCode;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemStockRecognitionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so root is the row itself. If attachToParent is true, parent must
   * be non-null for the addView call.
   */
  public static ItemStockRecognitionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStockRecognitionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      // The container is cast to RelativeLayout, so the layout must declare fl_checkbox_container
      // with that class or a subclass.
      id = R.id.fl_checkbox_container;
      RelativeLayout checkBoxContainer = rootView.findViewById(id);
      if (checkBoxContainer == null) {
        break missingId;
      }

      // itemView needs no lookup because it is the root itself, cast here. A root that is not a
      // RelativeLayout throws ClassCastException at this point, before the name and code lookups
      // run.
      RelativeLayout itemView = (RelativeLayout) rootView;

      // The name id comes from com.soltetec.uranus.R. The layout must carry that id value.
      id = com.soltetec.uranus.R.id.tv_stock_name;
      AutofitTextView stockName = rootView.findViewById(id);
      if (stockName == null) {
        break missingId;
      }

      // stockCode is bound from v_stock_id, a StockCodeView, using this module's R.
      id = R.id.v_stock_id;
      StockCodeView stockCode = rootView.findViewById(id);
      if (stockCode == null) {
        break missingId;
      }

      return new ItemStockRecognitionBinding((RelativeLayout) rootView, checkBox, checkBoxContainer,
          itemView, stockName, stockCode);
    }
    // The message names whichever id was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
