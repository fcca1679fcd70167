/*
 * Gives BK_HY, BK_GN and BK_DQ the cases 1, 2 and 3 through their ordinal(); every other
 * RankCategory constant keeps 0 and falls to a switch's default. These numbers agree with the
 * first three in RankPlateTypeSwitchMap.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank;

import com.soltetec.newstar.module.quote.quote.quotelist.model.RankCategory;

/* Ordinal lookup table for switches over RankCategory. */
public final class RankPlateTypeSwitch {
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory = new int[RankCategory.values().length];

    static {
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory[RankCategory.BK_HY.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory[RankCategory.BK_GN.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankCategory[RankCategory.BK_DQ.ordinal()] = 3;
    }
}
