/*
 * Adapts the fragment's collectTicks into an RxJava map function: it appends the rows currently in
 * the adapter to the incoming list and returns that same list.
 */
package com.soltetec.newstar.module.contact.detail.tickdetail;

import com.soltetec.newstar.module.contact.detail.tickdetail.data.TickDetailData;

import io.reactivex.functions.Function;

import java.util.List;

public final class TickDetailLoader implements Function<List<TickDetailData>, List<TickDetailData>> {

    public final TickDetailFragment fragment;

    public TickDetailLoader(TickDetailFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public final List<TickDetailData> apply(List<TickDetailData> ticks){
        fragment.collectTicks(ticks);
        return ticks;
    }

}
