/*
 * Maps SortType2 constants by ordinal() to cases DEFAULT 1, DES 2 and ASC 3, while
 * RankSortOrderSwitch numbers ASC 2 and DES 3, so a switch written for one table cannot read the
 * other.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.model;

/* Ordinal lookup table for switches over SortType2. */
public final class SortOrderSwitchMap {
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder = new int[SortType2.values().length];

    static {
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortType2.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortType2.DES.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortOrder[SortType2.ASC.ordinal()] = 3;
    }
}
