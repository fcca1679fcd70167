package com.soltetec.newstar.module.quote.quote.quotelist.rank;

import com.soltetec.newstar.module.quote.SortOrder;

/* Ordinal lookup table for switches over SortOrder. */
public final class RankSortOrderSwitch {
    /**
     * ASC is 2 and DES is 3. Swapping these assignments silently swaps the branches a switch
     * takes, and unlisted constants stay 0.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder = new int[SortOrder.values().length];

    static {
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortOrder.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortOrder.ASC.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortOrder.DES.ordinal()] = 3;
    }
}
