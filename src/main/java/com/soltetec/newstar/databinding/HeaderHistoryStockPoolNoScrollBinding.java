/*
 * Binds the header_history_stock_pool_no_scroll layout, whose root is a HeaderSortLayout, exposing
 * that root and the rb_increase radio button. inflate builds the view tree and passes it to bind,
 * which looks up the one required child and throws if it is absent.
 */
package com.soltetec.newstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.soltetec.newstar.R;
import com.soltetec.newstar.module.multidimensional.view.sort.HeaderSortLayout;

public final class HeaderHistoryStockPoolNoScrollBinding implements ViewBinding {

  @NonNull
  private final HeaderSortLayout rootView;

  @NonNull
  public final AppCompatRadioButton rbIncrease;

  private HeaderHistoryStockPoolNoScrollBinding(@NonNull HeaderSortLayout rootView,
      @NonNull AppCompatRadioButton rbIncrease) {
    this.rootView = rootView;
    this.rbIncrease = rbIncrease;
  }

  @Override
  @NonNull
  public HeaderSortLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderHistoryStockPoolNoScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHistoryStockPoolNoScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for layout params; attachment is done by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_history_stock_pool_no_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHistoryStockPoolNoScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rb_increase;
      AppCompatRadioButton rbIncrease = rootView.findViewById(R.id.rb_increase);
      if (rbIncrease == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a HeaderSortLayout; any other type throws
      // ClassCastException.
      return new HeaderHistoryStockPoolNoScrollBinding((HeaderSortLayout) rootView, rbIncrease);
    }
    // Reached only when rb_increase is absent; the resource name of that ID goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
