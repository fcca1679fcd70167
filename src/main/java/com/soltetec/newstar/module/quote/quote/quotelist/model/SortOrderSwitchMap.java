package com.soltetec.newstar.module.quote.quote.quotelist.model;

/* Ordinal lookup table for switches over SortOrder. */
public final class SortOrderSwitchMap {
    /**
     * DES is 2 and ASC is 3 here. The labels of the switch reading this table must use the same
     * numbers.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder = new int[SortOrder.values().length];

    static {
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortOrder.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortOrder.DES.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortOrder.ASC.ordinal()] = 3;
    }
}
