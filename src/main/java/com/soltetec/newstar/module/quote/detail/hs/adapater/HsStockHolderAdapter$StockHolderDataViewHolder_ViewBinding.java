/*
 * Wires the three text fields of a shareholder data row. The constructor finds each view by id in
 * the source view and stores it on the holder, failing with the field's name when a required view
 * is missing. unbind clears the fields again.
 */
package com.soltetec.newstar.module.quote.detail.hs.adapater;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.uranus.R;

public class HsStockHolderAdapter$StockHolderDataViewHolder_ViewBinding implements Unbinder {
  private HsStockHolderAdapter.StockHolderDataViewHolder target;

  public HsStockHolderAdapter$StockHolderDataViewHolder_ViewBinding(
      HsStockHolderAdapter.StockHolderDataViewHolder target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameView'", TextView.class);
    target.percentView = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'percentView'", TextView.class);
    // tv_number is resolved from the app's own R, while the other two ids come from
    // com.soltetec.uranus.R.
    target.numberview = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_number, "field 'numberview'", TextView.class);
  }

  @Override
  public void unbind() {
    HsStockHolderAdapter.StockHolderDataViewHolder target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.percentView = null;
    target.numberview = null;
  }
}
