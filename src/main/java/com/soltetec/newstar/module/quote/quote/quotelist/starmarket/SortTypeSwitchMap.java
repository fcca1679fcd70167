/*
 * Two lookup tables, each indexed by a SortType2 ordinal, give each sort type a small case number.
 * Both tables are filled once, in the static initializer, with the same numbers.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.starmarket;

import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2;

/**
 * Maps each SortType2 ordinal to a case number: DEFAULT→1, ASC→2, DES→3. Any constant not listed
 * keeps the int default 0.
 */
public final class SortTypeSwitchMap {
    /**
     * Sized from values(), so every constant's ordinal is a valid index and a switch can read any
     * constant without going out of bounds.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2 = new int[SortType2.values().length];
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2$;

    static {
        SortType2 defaultType = SortType2.DEFAULT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2[defaultType.ordinal()] = 1;
        SortType2 ascType = SortType2.ASC;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2[ascType.ordinal()] = 2;
        SortType2 desType = SortType2.DES;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2[desType.ordinal()] = 3;
        // The second table is created only after the first is filled and gets identical numbers,
        // so either table gives the same case for a given constant.
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2$ = new int[SortType2.values().length];
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2$[defaultType.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2$[ascType.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType2$[desType.ordinal()] = 3;
    }
}
