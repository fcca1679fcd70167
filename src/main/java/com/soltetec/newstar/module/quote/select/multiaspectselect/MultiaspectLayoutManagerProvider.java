/*
 * Builds the three layout managers once, in the constructor, through abstract factory methods that
 * subclasses fill in, and hands the same instances out through the getters for the life of the
 * provider.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MultiaspectLayoutManagerProvider {

    RecyclerView.LayoutManager primaryLayoutManager;
    RecyclerView.LayoutManager secondaryLayoutManager;
    RecyclerView.LayoutManager horizontalLayoutManager;

    /**
     * Calls the factories in the order horizontal, secondary, primary; since this runs inside the
     * super constructor, fields a subclass sets in its own declarations or constructor are still
     * unset when its factory methods run.
     */
    public MultiaspectLayoutManagerProvider(Context context) {
        initHorizontalLayoutManager(context);
        initSecondaryLayoutManager(context);
        initPrimaryLayoutManager(context);
    }

    private void initPrimaryLayoutManager(Context context) {
        primaryLayoutManager = createPrimaryLayoutManager(context);
    }

    private void initSecondaryLayoutManager(Context context) {
        secondaryLayoutManager = createSecondaryLayoutManager(context);
    }

    protected void initHorizontalLayoutManager(Context context) {
        horizontalLayoutManager = createHorizontalLayoutManager(context);
    }

    /**
     * A LayoutManager can be attached to only one RecyclerView at a time, so each returned manager
     * can serve only one list.
     */
    public RecyclerView.LayoutManager getPrimaryLayoutManager() {
        return primaryLayoutManager;
    }

    public RecyclerView.LayoutManager getSecondaryLayoutManager() {
        return secondaryLayoutManager;
    }

    public RecyclerView.LayoutManager getHorizontalLayoutManager() {
        return horizontalLayoutManager;
    }

    protected abstract RecyclerView.LayoutManager createPrimaryLayoutManager(Context context);

    protected abstract RecyclerView.LayoutManager createSecondaryLayoutManager(Context context);

    protected abstract RecyclerView.LayoutManager createHorizontalLayoutManager(Context context);
}
