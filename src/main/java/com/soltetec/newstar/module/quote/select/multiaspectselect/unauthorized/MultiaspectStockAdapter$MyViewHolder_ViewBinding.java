/*
 * Sets up MultiaspectStockAdapter.MyViewHolder. The constructor finds five text views by id,
 * failing with a message naming the field if one is missing or of the wrong type. It also reads
 * the net-flow text size from resources. unbind clears the view fields and throws if called a
 * second time.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect.unauthorized;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.uranus.R;

public class MultiaspectStockAdapter$MyViewHolder_ViewBinding implements Unbinder {
	private MultiaspectStockAdapter.MyViewHolder target;

	@UiThread
	public MultiaspectStockAdapter$MyViewHolder_ViewBinding(MultiaspectStockAdapter.MyViewHolder target, View source) {
		this.target = target;

		target.stockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'stockName'", TextView.class);
		target.upPercent = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_up_percent, "field 'upPercent'", TextView.class);
		target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
		target.netInflow = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_net_inflow, "field 'netInflow'", TextView.class);
		target.netProportion = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.tv_net_proportion, "field 'netProportion'", TextView.class);
		// getDimensionPixelSize converts the dimension to a whole number of pixels.
		Context context = source.getContext();
		target.netFlowTextSize = context.getResources().getDimensionPixelSize(com.soltetec.newstar.R.dimen.net_flow_text_size);
	}

	@Override
	@CallSuper
	public void unbind() {
		MultiaspectStockAdapter.MyViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// netFlowTextSize is a primitive int, so it is left as it is.
		target.stockName = null;
		target.upPercent = null;
		target.desc = null;
		target.netInflow = null;
		target.netProportion = null;
	}
}
