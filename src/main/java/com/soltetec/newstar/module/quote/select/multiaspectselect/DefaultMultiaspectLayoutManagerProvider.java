/*
 * Supplies the three layout managers the base provider asks for: plain vertical
 * LinearLayoutManagers for the primary and secondary lists and a horizontal one, each built from
 * the context given to the constructor.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DefaultMultiaspectLayoutManagerProvider extends MultiaspectLayoutManagerProvider {

    public DefaultMultiaspectLayoutManagerProvider(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.LayoutManager createPrimaryLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    protected RecyclerView.LayoutManager createSecondaryLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    protected RecyclerView.LayoutManager createHorizontalLayoutManager(Context context) {
        // LinearLayoutManager is vertical by default, so the orientation is switched here; the
        // other two factories keep the default.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }
}
