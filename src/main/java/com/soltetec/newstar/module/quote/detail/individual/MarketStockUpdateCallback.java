/*
 * Adapts a Kotlin one-argument function so that each MarketStock it receives is forwarded to
 * IndividualFragment.onMarketIndexUpdated.
 */
package com.soltetec.newstar.module.quote.detail.individual;

import com.soltetec.newstar.module.quote.optional.market.model.MarketStock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MarketStockUpdateCallback implements Function1<MarketStock, Unit> {
    /**
     * Held strongly, so the fragment stays reachable for as long as this callback is registered.
     */
    public final IndividualFragment fragment;

    public MarketStockUpdateCallback(IndividualFragment individualFragment) {
        this.fragment = individualFragment;
    }

    @Override
    public final Unit invoke(MarketStock marketStock) {
        this.fragment.onMarketIndexUpdated(marketStock);
        return null;
    }
}
