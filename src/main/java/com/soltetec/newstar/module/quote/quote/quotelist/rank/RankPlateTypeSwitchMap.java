package com.soltetec.newstar.module.quote.quote.quotelist.rank;

import com.soltetec.newstar.module.quote.quote.quotelist.model.RankPlateType;

/* Ordinal lookup tables for switches over RankPlateType. */
public final class RankPlateTypeSwitchMap {
    /**
     * Covers five constants. Unlisted ones stay 0 and reach a switch's default branch.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType = new int[RankPlateType.values().length];
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType$;

    static {
        RankPlateType bkHy = RankPlateType.BK_HY;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType[bkHy.ordinal()] = 1;
        RankPlateType bkGn = RankPlateType.BK_GN;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType[bkGn.ordinal()] = 2;
        RankPlateType bkDq = RankPlateType.BK_DQ;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType[bkDq.ordinal()] = 3;
        RankPlateType ggHot = RankPlateType.GG_HOT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType[ggHot.ordinal()] = 4;
        RankPlateType mgHot = RankPlateType.MG_HOT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType[mgHot.ordinal()] = 5;
        // Numbered exactly like the first table, 1 to 5 for the same constants, yet kept as its
        // own array. Changing one leaves the other as it is.
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType$ = new int[RankPlateType.values().length];
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType$[bkHy.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType$[bkGn.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType$[bkDq.ordinal()] = 3;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType$[ggHot.ordinal()] = 4;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType$[mgHot.ordinal()] = 5;
    }
}
