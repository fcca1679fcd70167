/*
 * Binds the item_longhu_adapter_group_title_2 layout, a ConstraintLayout root holding
 * layoutTableHead and textGroupName; unlike the group title 1 binding, it has no adjustment text.
 * bind either returns a binding with every field set or throws a NullPointerException naming the
 * first missing id.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.base.support.widget.MediumBoldTextView;

public final class ItemLonghuAdapterGroupTitle2Binding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout layoutTableHead;

  public final MediumBoldTextView textGroupName;

  private ItemLonghuAdapterGroupTitle2Binding(ConstraintLayout rootView,
      LinearLayout layoutTableHead, MediumBoldTextView textGroupName) {
    this.rootView = rootView;
    this.layoutTableHead = layoutTableHead;
    this.textGroupName = textGroupName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not applied until it is added
   * with parameters of its own.
   */
  public static ItemLonghuAdapterGroupTitle2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls addView on parent after inflation, so parent must not be null in
   * that case.
   */
  public static ItemLonghuAdapterGroupTitle2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_longhu_adapter_group_title_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * layout_table_head is checked first, so it is the one named when both are absent. A root that
   * is not a ConstraintLayout fails the final cast with ClassCastException.
   */
  public static ItemLonghuAdapterGroupTitle2Binding bind(View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_table_head;
      LinearLayout layoutTableHead = rootView.findViewById(id);
      if (layoutTableHead == null) {
        break missingId;
      }

      id = R.id.text_group_name;
      MediumBoldTextView textGroupName = rootView.findViewById(id);
      if (textGroupName == null) {
        break missingId;
      }

      return new ItemLonghuAdapterGroupTitle2Binding((ConstraintLayout) rootView, layoutTableHead,
          textGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
