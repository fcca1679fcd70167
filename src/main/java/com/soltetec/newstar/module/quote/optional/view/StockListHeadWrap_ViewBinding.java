package com.soltetec.newstar.module.quote.optional.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;

/**
 * Binds the list head's two sort columns and its cut line from the inflated layout and clears them
 * on unbind. A view missing from the layout throws.
 */
public class StockListHeadWrap_ViewBinding implements Unbinder {

    private StockListHeadWrap target;

    public StockListHeadWrap_ViewBinding(StockListHeadWrap target, View source) {
        this.target = target;
        target.tvHeadQuotedPriceChange = Utils.findRequiredViewAsType(source, R.id.tv_head_quoted_price_change, "field 'tvHeadQuotedPriceChange'", TextView.class);
        target.tvHeadQuotedPrice = Utils.findRequiredViewAsType(source, R.id.tv_head_lastest_quoted_price, "field 'tvHeadQuotedPrice'", TextView.class);
        target.cutLine = Utils.findRequiredView(source, R.id.v_cut_line, "field 'cutLine'");
    }

    @Override
    public void unbind() {
        StockListHeadWrap target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvHeadQuotedPriceChange = null;
        target.tvHeadQuotedPrice = null;
        target.cutLine = null;
    }
}
