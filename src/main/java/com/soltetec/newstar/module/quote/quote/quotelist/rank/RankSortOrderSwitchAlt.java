package com.soltetec.newstar.module.quote.quote.quotelist.rank;

import com.soltetec.newstar.module.quote.SortOrder;

/* Ordinal lookup table for switches over SortOrder. */
public final class RankSortOrderSwitchAlt {
    /**
     * Same numbering as RankSortOrderSwitch but a separate array, so editing one leaves the other
     * unchanged.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder = new int[SortOrder.values().length];

    static {
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortOrder.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortOrder.ASC.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortOrder.DES.ordinal()] = 3;
    }
}
