package com.soltetec.newstar.module.quote.quote.quotelist.starmarket.fragment;

import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType;

/**
 * Ordinal-indexed lookup like the starmarket one, but here the first table numbers DES as 2 and
 * ASC as 3. The second table keeps ASC→2 and DES→3. Unlisted constants read 0.
 */
public final class SortTypeFragmentSwitchMap {
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType = new int[SortType.values().length];
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType$;

    static {
        SortType defaultType = SortType.DEFAULT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType[defaultType.ordinal()] = 1;
        SortType desType = SortType.DES;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType[desType.ordinal()] = 2;
        SortType ascType = SortType.ASC;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType[ascType.ordinal()] = 3;
        // Sized from values() when the class loads; callers must read the table matching the
        // numbering they expect.
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType$ = new int[SortType.values().length];
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType$[defaultType.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType$[ascType.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$SortType$[desType.ordinal()] = 3;
    }
}
