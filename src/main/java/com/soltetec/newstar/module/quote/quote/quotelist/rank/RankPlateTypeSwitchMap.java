/*
 * Fills two tables that number the same five RankCategory constants the same way, BK_HY 1 through
 * MG_HOT 5, finding each slot by ordinal() at class initialisation so reordering the enum does no
 * harm. Either table serves a switch built on this numbering, and constants not listed stay 0.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank;

import com.soltetec.newstar.module.quote.quote.quotelist.model.RankCategory;

/* Ordinal lookup tables for switches over RankCategory. */
public final class RankPlateTypeSwitchMap {
    /**
     * Sized to the whole enum, so a lookup of an unlisted constant returns 0 instead of failing on
     * the index.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory = new int[RankCategory.values().length];
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory$;

    static {
        RankCategory bkHy = RankCategory.BK_HY;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory[bkHy.ordinal()] = 1;
        RankCategory bkGn = RankCategory.BK_GN;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory[bkGn.ordinal()] = 2;
        RankCategory bkDq = RankCategory.BK_DQ;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory[bkDq.ordinal()] = 3;
        RankCategory ggHot = RankCategory.GG_HOT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory[ggHot.ordinal()] = 4;
        RankCategory mgHot = RankCategory.MG_HOT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory[mgHot.ordinal()] = 5;
        // Created after the first table is filled and reuses the same locals, giving a second,
        // separate array with equal contents.
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory$ = new int[RankCategory.values().length];
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory$[bkHy.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory$[bkGn.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory$[bkDq.ordinal()] = 3;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory$[ggHot.ordinal()] = 4;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory$[mgHot.ordinal()] = 5;
    }
}
