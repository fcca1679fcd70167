/*
 * Attaches the views of one optional-stock row to the fields of its view holder, and releases them
 * later. The constructor looks up each view by id inside the given source view and stores it on
 * the holder. The typed lookups also check the view's class. unbind reverses this by clearing both
 * the holder reference and every field.
 */
package com.soltetec.newstar.module.quote.optional.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.StockCodeView;

public class OpticalStockListAdapter$OpticalStockItemViewHolder_ViewBinding implements Unbinder {
    private OpticalStockListAdapter.OpticalStockItemViewHolder target;

    public OpticalStockListAdapter$OpticalStockItemViewHolder_ViewBinding(OpticalStockListAdapter.OpticalStockItemViewHolder target, View source) {
        this.target = target;

        // Ids come from two resource classes, the app's R and com.soltetec.uranus.R, so each field
        // must use the class that owns its id.
        target.waveView = Utils.findRequiredView(source, R.id.view_wave, "field 'waveView'");
        target.stockName = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_stock_name, "field 'stockName'", TextView.class);
        target.stockCodeView = Utils.findRequiredViewAsType(source, R.id.v_stock_code, "field 'stockCodeView'", StockCodeView.class);
        target.lastedQuotedPriced = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_lastest_quoted_price, "field 'lastedQuotedPriced'", TextView.class);
        target.raiseDownsData = Utils.findRequiredViewAsType(source, com.soltetec.uranus.R.id.tv_quoted_price_change, "field 'raiseDownsData'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'container'", RelativeLayout.class);
        target.cutLine = Utils.findRequiredView(source, R.id.v_bottom_cut_line, "field 'cutLine'");
    }

    @Override
    public void unbind() {
        OpticalStockListAdapter.OpticalStockItemViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.waveView = null;
        target.stockName = null;
        target.stockCodeView = null;
        target.lastedQuotedPriced = null;
        target.raiseDownsData = null;
        target.container = null;
        target.cutLine = null;
    }
}
