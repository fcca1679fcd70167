package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.detail;

import com.soltetec.newstar.module.quote.SortDirection;

/* Ordinal lookup table for switches over SortDirection. */
public final class HighDownSwitchMap {
    /**
     * Only the two directions get cases 1 and 2. Any other SortDirection constant stays 0 and
     * reaches default.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$SortDirection = new int[SortDirection.values().length];

    static {
        $SwitchMap$com$rjhy$newstar$module$quote$SortDirection[SortDirection.HighDown.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$SortDirection[SortDirection.DownHigh.ordinal()] = 2;
    }
}
