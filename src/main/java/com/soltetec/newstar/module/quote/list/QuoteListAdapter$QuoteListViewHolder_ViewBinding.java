/*
 * Implements ButterKnife's Unbinder for the quote list row holder. The constructor finds each
 * required child view of the row by id and stores it in the matching holder field, and unbind
 * clears those same fields. A lookup that finds no view, or a view of another type, fails during
 * construction, and the error message names the field.
 */
package com.soltetec.newstar.module.quote.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.support.widget.StockCodeView;
import com.soltetec.uranus.R;

public class QuoteListAdapter$QuoteListViewHolder_ViewBinding implements Unbinder {
  private QuoteListAdapter.QuoteListViewHolder target;

  public QuoteListAdapter$QuoteListViewHolder_ViewBinding(QuoteListAdapter.QuoteListViewHolder target, View source) {
    this.target = target;

    target.stockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'stockName'", TextView.class);
    target.stockCodeView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.v_stock_code, "field 'stockCodeView'", StockCodeView.class);
    target.lastedQuotedPriced = Utils.findRequiredViewAsType(source, R.id.tv_lastest_quoted_price, "field 'lastedQuotedPriced'", TextView.class);
    target.raiseDownsData = Utils.findRequiredViewAsType(source, R.id.tv_quoted_price_change, "field 'raiseDownsData'", TextView.class);
    target.cutLine = Utils.findRequiredView(source, com.soltetec.newstar.R.id.v_bottom_cut_line, "field 'cutLine'");
  }

  @Override
  public void unbind() {
    QuoteListAdapter.QuoteListViewHolder target = this.target;
    // Unbind can run only once per binding. A second call finds target already null and throws
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stockName = null;
    target.stockCodeView = null;
    target.lastedQuotedPriced = null;
    target.raiseDownsData = null;
    target.cutLine = null;
  }
}
