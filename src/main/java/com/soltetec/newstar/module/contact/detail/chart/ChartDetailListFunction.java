package com.soltetec.newstar.module.contact.detail.chart;

import com.nortevio.chart.model.CacheKey;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Rx map step of the fragment's average list: passes the loaded keys on unchanged.
 */
public final class ChartDetailListFunction implements Function<List<CacheKey>, List<CacheKey>> {
    public final ChartDetailFragment fragment;

    public ChartDetailListFunction(ChartDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final List<CacheKey> apply(List<CacheKey> input) {
        return input;
    }
}
