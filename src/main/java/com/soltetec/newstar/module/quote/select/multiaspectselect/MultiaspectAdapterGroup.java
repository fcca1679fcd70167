/*
 * Holds three RecyclerView adapters (top, middle and bottom). Each is built once, during
 * construction, by a factory method that subclasses implement. Afterwards the getters only return
 * the stored instances.
 */
package com.soltetec.newstar.module.quote.select.multiaspectselect;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MultiaspectAdapterGroup {

    RecyclerView.Adapter topAdapter;
    RecyclerView.Adapter middleAdapter;
    RecyclerView.Adapter bottomAdapter;

    /**
     * The factories run in bottom, middle, top order before the subclass constructor body runs. A
     * factory must therefore not depend on the subclass's own fields. A factory that reads another
     * adapter sees only the ones built before it.
     */
    public MultiaspectAdapterGroup() {
        initBottomAdapter();
        initMiddleAdapter();
        initTopAdapter();
    }

    private void initTopAdapter() {
        topAdapter = createTopAdapter();
    }

    private void initMiddleAdapter() {
        middleAdapter = createMiddleAdapter();
    }

    protected void initBottomAdapter() {
        bottomAdapter = createBottomAdapter();
    }

    public RecyclerView.Adapter getTopAdapter() {
        return topAdapter;
    }

    public RecyclerView.Adapter getMiddleAdapter() {
        return middleAdapter;
    }

    public RecyclerView.Adapter getBottomAdapter() {
        return bottomAdapter;
    }

    protected abstract RecyclerView.Adapter createTopAdapter();

    protected abstract RecyclerView.Adapter createMiddleAdapter();

    protected abstract RecyclerView.Adapter createBottomAdapter();

}
