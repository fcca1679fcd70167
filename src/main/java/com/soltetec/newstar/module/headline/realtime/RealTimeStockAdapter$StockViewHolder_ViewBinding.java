/*
 * Links the four views of a stock row holder to their fields and clears them again. The
 * constructor looks each view up by id in the row and casts it to the field's type, and it fails
 * if a required view is missing. unbind nulls the fields and the target and may run only once.
 */
package com.soltetec.newstar.module.headline.realtime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.uranus.R;

public class RealTimeStockAdapter$StockViewHolder_ViewBinding implements Unbinder {
  private RealTimeStockAdapter.StockViewHolder target;

  public RealTimeStockAdapter$StockViewHolder_ViewBinding(RealTimeStockAdapter.StockViewHolder target,
      View source) {
    this.target = target;

    target.llStock = Utils.findRequiredViewAsType(source, R.id.ll_stock, "field 'llStock'", LinearLayout.class);
    target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tvStockName'", TextView.class);
    // The range text and arrow ids come from a different R class than the row and name ids.
    target.tvStockRange = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_stock_range, "field 'tvStockRange'", TextView.class);
    target.ivStockRange = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.iv_stock_range, "field 'ivStockRange'", ImageView.class);
  }

  @Override
  public void unbind() {
    RealTimeStockAdapter.StockViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStock = null;
    target.tvStockName = null;
    target.tvStockRange = null;
    target.ivStockRange = null;
  }
}
