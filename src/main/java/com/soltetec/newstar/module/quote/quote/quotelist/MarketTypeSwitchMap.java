/*
 * Two int tables, built once at class initialisation, turn a MarketSection constant into a case
 * number by indexing with its ordinal(). Each table gives the six listed sections the numbers 1 to
 * 6, but in a different order, so a switch must read the table its case labels were written for.
 */
package com.soltetec.newstar.module.quote.quote.quotelist;

import com.soltetec.newstar.module.quote.quote.quotelist.model.MarketSection;

/* Ordinal lookup tables for switches over MarketSection. */
public final class MarketTypeSwitchMap {
    /**
     * Sized by values().length, so every constant has a slot, and a constant not listed keeps
     * Java's default 0, which matches no numbered case.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection = new int[MarketSection.values().length];
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection$;

    static {
        // Slots come from ordinal() at run time, so reordering the enum keeps the mapping right;
        // only the case numbers are fixed here.
        MarketSection main = MarketSection.MAIN;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection[main.ordinal()] = 1;
        MarketSection gem = MarketSection.GEM;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection[gem.ordinal()] = 2;
        MarketSection hz = MarketSection.HZ;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection[hz.ordinal()] = 3;
        MarketSection etf = MarketSection.ETF;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection[etf.ordinal()] = 4;
        MarketSection china = MarketSection.CHINA;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection[china.ordinal()] = 5;
        MarketSection tech = MarketSection.TECH;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection[tech.ordinal()] = 6;
        // CHINA and TECH come before HZ and ETF here, so HZ reads 3 in the first table but 5 in
        // this one, and ETF reads 4 but 6.
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection$ = new int[MarketSection.values().length];
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection$[main.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection$[gem.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection$[china.ordinal()] = 3;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection$[tech.ordinal()] = 4;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection$[hz.ordinal()] = 5;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketSection$[etf.ordinal()] = 6;
    }
}
