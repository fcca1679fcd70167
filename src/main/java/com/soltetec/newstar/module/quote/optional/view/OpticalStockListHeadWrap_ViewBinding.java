/*
 * Fills the three view fields of OpticalStockListHeadWrap from its inflated children, and unbind
 * clears them again. This is the binding ButterKnife.bind uses for that class.
 */
package com.soltetec.newstar.module.quote.optional.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.newstar.R;

public class OpticalStockListHeadWrap_ViewBinding implements Unbinder {
    private OpticalStockListHeadWrap target;

    public OpticalStockListHeadWrap_ViewBinding(OpticalStockListHeadWrap target, View source) {
        this.target = target;

        // Throws with the quoted field name if the id is missing or is not a TextView, so a bad
        // layout fails at bind time.
        target.tvHeadQuotedPriceChange = Utils.findRequiredViewAsType(source, R.id.tv_head_quoted_price_change, "field 'tvHeadQuotedPriceChange'", TextView.class);
        target.tvHeadQuotedPrice = Utils.findRequiredViewAsType(source, R.id.tv_head_lastest_quoted_price, "field 'tvHeadQuotedPrice'", TextView.class);
        // Untyped lookup: any View under this id is accepted.
        target.cutLine = Utils.findRequiredView(source, R.id.v_cut_line, "field 'cutLine'");
    }

    @Override
    public void unbind() {
        OpticalStockListHeadWrap target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards hideCutLine and showCutLine return early on their null check.
        target.tvHeadQuotedPriceChange = null;
        target.tvHeadQuotedPrice = null;
        target.cutLine = null;
    }
}
