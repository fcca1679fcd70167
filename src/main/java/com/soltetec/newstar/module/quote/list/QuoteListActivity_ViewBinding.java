/*
 * Binds the four views of QuoteListActivity from the inflated layout and clears them on unbind.
 * The constructor looks up each view by id and casts it to the field's type, and fails with the
 * quoted field name if the view is missing. unbind nulls its target first, so a second unbind
 * throws IllegalStateException.
 */
package com.soltetec.newstar.module.quote.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortevio.appframework.widget.TitleBar;
import com.soltetec.newstar.module.quote.optional.view.OpticalStockListHeadWrap;
import com.soltetec.newstar.support.widget.ProgressContent;
import com.soltetec.uranus.R;

public class QuoteListActivity_ViewBinding implements Unbinder {
    private QuoteListActivity target;

    /**
     * Needs the root view after setContentView, since every lookup requires the view to exist
     * already.
     */
    public QuoteListActivity_ViewBinding(QuoteListActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // head_view comes from the app's R, while the other ids come from com.soltetec.uranus.R.
        target.listHeadWrapView = Utils.findRequiredViewAsType(source, com.soltetec.newstar.R.id.head_view, "field 'listHeadWrapView'", OpticalStockListHeadWrap.class);
        target.progressContent = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'progressContent'", ProgressContent.class);
    }

    @Override
    public void unbind() {
        QuoteListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.listHeadWrapView = null;
        target.progressContent = null;
    }
}
