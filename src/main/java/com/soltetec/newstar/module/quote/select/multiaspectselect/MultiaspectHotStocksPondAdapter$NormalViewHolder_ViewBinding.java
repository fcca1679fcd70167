/*
 * Connects a NormalViewHolder's fields to the views in its row layout, then clears them. The
 * constructor finds the four text views and the bottom divider by id. A missing view, or one of
 * the wrong type, fails with an error naming the field. unbind nulls every field and may run only
 * once.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.uranus.R;

public class MultiaspectHotStocksPondAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private MultiaspectHotStocksPondAdapter.NormalViewHolder target;

  @UiThread
  public MultiaspectHotStocksPondAdapter$NormalViewHolder_ViewBinding(
      MultiaspectHotStocksPondAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // The text view ids come from com.soltetec.uranus.R and the divider id from
    // com.soltetec.newstar.R, matching the @BindView annotations on the holder.
    target.stockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'stockName'", TextView.class);
    target.stockCode = Utils.findRequiredViewAsType(source, R.id.tv_stock_id, "field 'stockCode'", TextView.class);
    target.lastestPrice = Utils.findRequiredViewAsType(source, R.id.tv_lastest_quoted_price, "field 'lastestPrice'", TextView.class);
    target.priceChange = Utils.findRequiredViewAsType(source, R.id.tv_quoted_price_change, "field 'priceChange'", TextView.class);
    target.cutLine = Utils.findRequiredView(source, com.soltetec.newstar.R.id.v_bottom_cut_line, "field 'cutLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiaspectHotStocksPondAdapter.NormalViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stockName = null;
    target.stockCode = null;
    target.lastestPrice = null;
    target.priceChange = null;
    target.cutLine = null;
  }
}
