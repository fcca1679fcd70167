/*
 * Numbers SortType2 constants by ordinal() as DEFAULT 1, ASC 2 and DES 3, matching
 * RankSortOrderSwitch; a constant not listed finds 0 and takes the switch's default branch.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank;

import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2;

/* Ordinal lookup table for switches over SortType2. */
public final class RankSortOrderSwitchAlt {
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder = new int[SortType2.values().length];

    static {
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortType2.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortType2.ASC.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortType2.DES.ordinal()] = 3;
    }
}
