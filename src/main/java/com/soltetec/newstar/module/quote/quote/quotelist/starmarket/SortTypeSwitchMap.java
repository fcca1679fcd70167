package com.soltetec.newstar.module.quote.quote.quotelist.starmarket;

import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType;

/**
 * Maps each SortType ordinal to a case number: DEFAULT→1, ASC→2, DES→3. Any constant not listed
 * keeps the int default 0.
 */
public final class SortTypeSwitchMap {
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType = new int[SortType.values().length];
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType$;

    static {
        SortType defaultType = SortType.DEFAULT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType[defaultType.ordinal()] = 1;
        SortType ascType = SortType.ASC;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType[ascType.ordinal()] = 2;
        SortType desType = SortType.DES;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType[desType.ordinal()] = 3;
        // Sized from values() when the class loads, so it follows the enum as loaded at runtime.
        // It uses the same numbering as the first table.
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType$ = new int[SortType.values().length];
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType$[defaultType.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType$[ascType.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType$[desType.ordinal()] = 3;
    }
}
