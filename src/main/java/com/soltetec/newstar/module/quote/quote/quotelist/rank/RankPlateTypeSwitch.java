package com.soltetec.newstar.module.quote.quote.quotelist.rank;

import com.soltetec.newstar.module.quote.quote.quotelist.model.RankPlateType;

/* Ordinal lookup table for switches over RankPlateType. */
public final class RankPlateTypeSwitch {
    /**
     * Only the three BK_ constants get cases 1 to 3. Other constants, such as GG_HOT, stay 0 and
     * fall to default.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType = new int[RankPlateType.values().length];

    static {
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType[RankPlateType.BK_HY.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType[RankPlateType.BK_GN.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$RankPlateType[RankPlateType.BK_DQ.ordinal()] = 3;
    }
}
