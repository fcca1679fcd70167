package com.soltetec.newstar.module.contact.detail.chart;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Rx map step that hands the loaded list to the fragment and returns it unchanged.
 */
public final class ChartDetailListFunction implements Function {
    public final ChartDetailFragment fragment;

    public ChartDetailListFunction(ChartDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object input) {
        List list = (List) input;
        this.fragment.onListLoaded(list);
        return list;
    }
}
