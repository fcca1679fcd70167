/*
 * Butter Knife view binding for the concept row holder. The constructor finds each view by id in
 * the inflated row and stores it in the holder's package-visible fields, and unbind clears those
 * fields again. ButterKnife.bind in the holder's constructor creates this class, so every lookup
 * has run before the holder sets its click listeners. The ids here must stay in step with the
 * holder's BindView annotations and the row layout.
 */
package com.soltetec.newstar.module.quote.detail.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltetec.uranus.R;

public class ConceptAnalysisAdapter$ConceptAnalysisViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can clear the holder's fields. It is null after the first unbind.
     */
    private ConceptAnalysisAdapter.ConceptAnalysisViewHolder target;

    /**
     * The quoted field names only go into the exception message that Butter Knife raises when an
     * id is not found in the row or the view has the wrong type.
     */
    public ConceptAnalysisAdapter$ConceptAnalysisViewHolder_ViewBinding(ConceptAnalysisAdapter.ConceptAnalysisViewHolder target, View view) {
        this.target = target;
        // tv_name comes from the com.soltetec.uranus R class, as in the holder's BindView. The other
        // ids come from com.soltetec.newstar.R.
        target.nameView = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'nameView'", TextView.class);
        target.namePercentView = Utils.findRequiredViewAsType(view, com.soltetec.newstar.R.id.tv_name_percent, "field 'namePercentView'", TextView.class);
        target.relativeView = Utils.findRequiredViewAsType(view, com.soltetec.newstar.R.id.tv_relative, "field 'relativeView'", TextView.class);
        target.quoteName1View = Utils.findRequiredViewAsType(view, com.soltetec.newstar.R.id.tv_quote_name1, "field 'quoteName1View'", TextView.class);
        target.quotePrice1View = Utils.findRequiredViewAsType(view, com.soltetec.newstar.R.id.tv_quote_price1, "field 'quotePrice1View'", TextView.class);
        target.quotePercent1View = Utils.findRequiredViewAsType(view, com.soltetec.newstar.R.id.tv_quote_percent1, "field 'quotePercent1View'", TextView.class);
        target.quoteName2View = Utils.findRequiredViewAsType(view, com.soltetec.newstar.R.id.tv_quote_name2, "field 'quoteName2View'", TextView.class);
        target.quotePrice2View = Utils.findRequiredViewAsType(view, com.soltetec.newstar.R.id.tv_quote_price2, "field 'quotePrice2View'", TextView.class);
        target.quotePercent2View = Utils.findRequiredViewAsType(view, com.soltetec.newstar.R.id.tv_quote_percent2, "field 'quotePercent2View'", TextView.class);
        // The more container and the divider are bound as plain View with no cast, while the two
        // stock containers must be RelativeLayout.
        target.moreContainerView = Utils.findRequiredView(view, com.soltetec.newstar.R.id.rl_more_container, "field 'moreContainerView'");
        target.lineView = Utils.findRequiredView(view, com.soltetec.newstar.R.id.line, "field 'lineView'");
        target.stockContainer1 = Utils.findRequiredViewAsType(view, com.soltetec.newstar.R.id.rl_stock_container1, "field 'stockContainer1'", RelativeLayout.class);
        target.stockContainer2 = Utils.findRequiredViewAsType(view, com.soltetec.newstar.R.id.rl_stock_container2, "field 'stockContainer2'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy is taken before the field is cleared, so a second call finds null and
        // reaches the exception below.
        ConceptAnalysisAdapter.ConceptAnalysisViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            // Nulling the fields drops the holder's references to the row's views.
            target.nameView = null;
            target.namePercentView = null;
            target.relativeView = null;
            target.quoteName1View = null;
            target.quotePrice1View = null;
            target.quotePercent1View = null;
            target.quoteName2View = null;
            target.quotePrice2View = null;
            target.quotePercent2View = null;
            target.moreContainerView = null;
            target.lineView = null;
            target.stockContainer1 = null;
            target.stockContainer2 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
