/*
 * Two lookup tables, each indexed by a SortType2 ordinal, give each sort type a small case number.
 * Both are filled once in the static initializer, but they do not agree: the first swaps the
 * numbers for ASC and DES.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.starmarket.fragment;

import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2;

public final class SortTypeFragmentSwitchMap {
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2 = new int[SortType2.values().length];
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2$;

    static {
        SortType2 defaultType = SortType2.DEFAULT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2[defaultType.ordinal()] = 1;
        SortType2 desType = SortType2.DES;
        // In this first table DES gets 2 and ASC gets 3, the reverse of the second table, so a
        // switch that reads one table must not use the other table's case numbers.
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2[desType.ordinal()] = 2;
        SortType2 ascType = SortType2.ASC;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2[ascType.ordinal()] = 3;
        // This second table uses the order DEFAULT 1, ASC 2, DES 3, the same order as in the
        // starmarket table.
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2$ = new int[SortType2.values().length];
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2$[defaultType.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2$[ascType.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2$[desType.ordinal()] = 3;
    }
}
