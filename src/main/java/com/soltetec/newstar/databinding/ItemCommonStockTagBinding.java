/*
 * Binds the item_common_stock_tag layout, a ConstraintLayout root holding a stock name view and a
 * numeric range view. The inflate overloads create the view tree and pass it to bind. Bind takes
 * the root itself as the container, looks up the two text views by id and builds the binding
 * through the private constructor.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.belromex.android.widget.GeneralNumberTextView;

public final class ItemCommonStockTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Not looked up by id: bind casts the root view to fill it, so it is the same object as
   * rootLayout.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final AppCompatTextView tvStockName;

  @NonNull
  public final GeneralNumberTextView tvStockRange;

  private ItemCommonStockTagBinding(@NonNull ConstraintLayout rootLayout,
                                    @NonNull ConstraintLayout clContainer,
                                    @NonNull AppCompatTextView tvStockName,
                                    @NonNull GeneralNumberTextView tvStockRange) {
    this.rootLayout = rootLayout;
    this.clContainer = clContainer;
    this.tvStockName = tvStockName;
    this.tvStockRange = tvStockRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCommonStockTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so bind always sees the layout root. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_common_stock_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout before any lookup, so a root of another class fails with
   * ClassCastException before any missing-id check.
   */
  @NonNull
  public static ItemCommonStockTagBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    ConstraintLayout clContainer = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // The name view is found through the text_stock_name id and stored as tvStockName; it must
      // be an AppCompatTextView or a subclass.
      id = R.id.text_stock_name;
      AppCompatTextView tvStockName = rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.text_stock_range;
      // Must be a GeneralNumberTextView or a subclass. If both ids are missing, only
      // text_stock_name is reported, since it is checked first.
      GeneralNumberTextView tvStockRange = rootView.findViewById(id);
      if (tvStockRange == null) {
        break missingId;
      }

      return new ItemCommonStockTagBinding((ConstraintLayout) rootView, clContainer, tvStockName,
          tvStockRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
