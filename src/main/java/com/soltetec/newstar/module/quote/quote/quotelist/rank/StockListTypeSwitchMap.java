package com.soltetec.newstar.module.quote.quote.quotelist.rank;

import com.soltetec.newstar.module.quote.quote.quotelist.model.StockListType;

/* Ordinal lookup tables for switches over StockListType. */
public final class StockListTypeSwitchMap {
    /**
     * Filled from ordinal() at class initialisation, so reordering the enum constants is harmless.
     * Each case number here must match the label of the switch that reads this table. Unlisted
     * constants stay 0 and reach default.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType = new int[StockListType.values().length];
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$;

    static {
        // Constants are held in locals so the second table below can reuse them.
        StockListType bkPlateComponent = StockListType.BK_PLATE_COMPONENT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType[bkPlateComponent.ordinal()] = 1;
        StockListType ggPlateComponent = StockListType.GG_PLATE_COMPONENT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType[ggPlateComponent.ordinal()] = 2;
        StockListType mgPlateComponent = StockListType.MG_PLATE_COMPONENT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType[mgPlateComponent.ordinal()] = 3;
        StockListType ggHot = StockListType.GG_HOT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType[ggHot.ordinal()] = 4;
        StockListType mgHot = StockListType.MG_HOT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType[mgHot.ordinal()] = 5;
        StockListType mgEtfPlateComponent = StockListType.MG_ETF_PLATE_COMPONENT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType[mgEtfPlateComponent.ordinal()] = 6;
        StockListType ggZb = StockListType.GG_ZB;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType[ggZb.ordinal()] = 7;
        StockListType ggCy = StockListType.GG_CY;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType[ggCy.ordinal()] = 8;
        StockListType mgZgg = StockListType.MG_ZGG;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType[mgZgg.ordinal()] = 9;
        StockListType mgKjg = StockListType.MG_KJG;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType[mgKjg.ordinal()] = 10;
        StockListType gzHz = StockListType.GZ_HZ;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType[gzHz.ordinal()] = 11;
        StockListType gzEtf = StockListType.GZ_ETF;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType[gzEtf.ordinal()] = 12;
        // The same twelve constants are numbered in another order here. GG_HOT is 4 in the first
        // table but 3 here, and MG_PLATE_COMPONENT moves from 3 to 6. Only entries 1, 2 and 9 to
        // 12 agree between the two tables.
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$ = new int[StockListType.values().length];
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$[bkPlateComponent.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$[ggPlateComponent.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$[ggHot.ordinal()] = 3;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$[ggZb.ordinal()] = 4;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$[ggCy.ordinal()] = 5;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$[mgPlateComponent.ordinal()] = 6;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$[mgEtfPlateComponent.ordinal()] = 7;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$[mgHot.ordinal()] = 8;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$[mgZgg.ordinal()] = 9;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$[mgKjg.ordinal()] = 10;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$[gzHz.ordinal()] = 11;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$StockListType$[gzEtf.ordinal()] = 12;
    }
}
