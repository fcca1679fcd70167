package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.detail;

import com.soltetec.newstar.module.quote.SortOrder;

/* Ordinal lookup table for switches over SortOrder. */
public final class HighDownSwitchMap {
    /**
     * Only the two directions get cases 1 and 2. Any other SortOrder constant stays 0 and
     * reaches default.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$SortDirection = new int[SortOrder.values().length];

    static {
        $SwitchMap$com$rjhy$newstar$module$quote$SortDirection[SortOrder.HighDown.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$SortDirection[SortOrder.DownHigh.ordinal()] = 2;
    }
}
