/*
 * Binds the item_longhu_adapter_group_title_1 layout: a ConstraintLayout root with
 * layoutTableHead, textGroupAdjustment and textGroupName. Both inflate overloads end in bind,
 * which resolves the children in that order. It returns a binding with all fields non-null, or
 * throws a NullPointerException naming the first id it could not find. It looks up the same
 * layout_table_head and text_group_name ids as ItemLonghuAdapterGroupTitle2Binding.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class ItemLonghuAdapterGroupTitle1Binding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout layoutTableHead;

  public final AppCompatTextView textGroupAdjustment;

  public final MediumBoldTextView textGroupName;

  private ItemLonghuAdapterGroupTitle1Binding(ConstraintLayout rootView,
      LinearLayout layoutTableHead, AppCompatTextView textGroupAdjustment,
      MediumBoldTextView textGroupName) {
    this.rootView = rootView;
    this.layoutTableHead = layoutTableHead;
    this.textGroupAdjustment = textGroupAdjustment;
    this.textGroupName = textGroupName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's XML layout parameters are dropped until it is added to a
   * container with parameters of its own.
   */
  public static ItemLonghuAdapterGroupTitle1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, only shapes the root's LayoutParams during inflation. attachToParent true
   * then calls addView on it, so parent must be non-null.
   */
  public static ItemLonghuAdapterGroupTitle1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_longhu_adapter_group_title_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order; with both text_group_adjustment and text_group_name missing, only
   * text_group_adjustment is reported.
   */
  public static ItemLonghuAdapterGroupTitle1Binding bind(View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_table_head;
      LinearLayout layoutTableHead = rootView.findViewById(id);
      if (layoutTableHead == null) {
        break missingId;
      }

      id = R.id.text_group_adjustment;
      AppCompatTextView textGroupAdjustment = rootView.findViewById(id);
      if (textGroupAdjustment == null) {
        break missingId;
      }

      id = R.id.text_group_name;
      MediumBoldTextView textGroupName = rootView.findViewById(id);
      if (textGroupName == null) {
        break missingId;
      }

      return new ItemLonghuAdapterGroupTitle1Binding((ConstraintLayout) rootView, layoutTableHead,
          textGroupAdjustment, textGroupName);
    }
    // id holds the failing lookup's id at this point; getResourceName expands it to the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
