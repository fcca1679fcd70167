/*
 * Two tables, filled at class initialisation, give the same twelve QuoteRankPage constants the
 * numbers 1 to 12 in two orders, and each slot is found through ordinal() so reordering the enum
 * does no harm. Six constants get the same number in both tables and six do not, so a switch must
 * read the table its case labels were written for. Constants outside these twelve stay 0 in both.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank;

import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage;

/* Ordinal lookup tables for switches over QuoteRankPage. */
public final class StockListTypeSwitchMap {
    /**
     * First numbering puts the plate components and hot pages at 1 to 6, then GG_ZB, GG_CY,
     * MG_ZGG, MG_KJG, GZ_HZ and GZ_ETF at 7 to 12.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage = new int[QuoteRankPage.values().length];
    /**
     * Assigned in the static block after the first table is filled, so it can reuse the locals
     * held there.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$;

    static {
        // Each local holds one constant, so both tables index the same ordinal.
        QuoteRankPage bkPlateComponent = QuoteRankPage.BK_PLATE_COMPONENT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage[bkPlateComponent.ordinal()] = 1;
        QuoteRankPage ggPlateComponent = QuoteRankPage.GG_PLATE_COMPONENT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage[ggPlateComponent.ordinal()] = 2;
        QuoteRankPage mgPlateComponent = QuoteRankPage.MG_PLATE_COMPONENT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage[mgPlateComponent.ordinal()] = 3;
        QuoteRankPage ggHot = QuoteRankPage.GG_HOT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage[ggHot.ordinal()] = 4;
        QuoteRankPage mgHot = QuoteRankPage.MG_HOT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage[mgHot.ordinal()] = 5;
        QuoteRankPage mgEtfPlateComponent = QuoteRankPage.MG_ETF_PLATE_COMPONENT;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage[mgEtfPlateComponent.ordinal()] = 6;
        QuoteRankPage ggZb = QuoteRankPage.GG_ZB;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage[ggZb.ordinal()] = 7;
        QuoteRankPage ggCy = QuoteRankPage.GG_CY;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage[ggCy.ordinal()] = 8;
        QuoteRankPage mgZgg = QuoteRankPage.MG_ZGG;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage[mgZgg.ordinal()] = 9;
        QuoteRankPage mgKjg = QuoteRankPage.MG_KJG;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage[mgKjg.ordinal()] = 10;
        QuoteRankPage gzHz = QuoteRankPage.GZ_HZ;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage[gzHz.ordinal()] = 11;
        QuoteRankPage gzEtf = QuoteRankPage.GZ_ETF;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage[gzEtf.ordinal()] = 12;
        // Here the GG_ constants take 2 to 5 and the MG_ constants 6 to 10, so MG_PLATE_COMPONENT
        // reads 3 in the first table but 6 here, and GG_ZB reads 7 but 4.
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$ = new int[QuoteRankPage.values().length];
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$[bkPlateComponent.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$[ggPlateComponent.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$[ggHot.ordinal()] = 3;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$[ggZb.ordinal()] = 4;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$[ggCy.ordinal()] = 5;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$[mgPlateComponent.ordinal()] = 6;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$[mgEtfPlateComponent.ordinal()] = 7;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$[mgHot.ordinal()] = 8;
        // MG_ZGG, MG_KJG, GZ_HZ and GZ_ETF keep 9 to 12, and BK_PLATE_COMPONENT and
        // GG_PLATE_COMPONENT keep 1 and 2; these six are the only numbers the two tables share.
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$[mgZgg.ordinal()] = 9;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$[mgKjg.ordinal()] = 10;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$[gzHz.ordinal()] = 11;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$QuoteRankPage$[gzEtf.ordinal()] = 12;
    }
}
