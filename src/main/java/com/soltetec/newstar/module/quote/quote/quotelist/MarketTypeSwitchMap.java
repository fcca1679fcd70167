package com.soltetec.newstar.module.quote.quote.quotelist;

import com.soltetec.newstar.module.quote.quote.quotelist.model.MarketType;

/* Ordinal lookup tables for switches over MarketType. */
public final class MarketTypeSwitchMap {
    /**
     * Indexed by ordinal. Constants not assigned below keep 0, which matches no case number and
     * falls to a switch's default branch.
     */
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType = new int[MarketType.values().length];
    public static final int[] $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType$;

    static {
        MarketType main = MarketType.MAIN;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType[main.ordinal()] = 1;
        MarketType gem = MarketType.GEM;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType[gem.ordinal()] = 2;
        MarketType hz = MarketType.HZ;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType[hz.ordinal()] = 3;
        MarketType etf = MarketType.ETF;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType[etf.ordinal()] = 4;
        MarketType china = MarketType.CHINA;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType[china.ordinal()] = 5;
        MarketType tech = MarketType.TECH;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType[tech.ordinal()] = 6;
        // This table numbers the same six constants differently: HZ is 3 in the first table but 5
        // here, and CHINA moves from 5 to 3. A switch must read the table its case labels were
        // numbered against.
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType$ = new int[MarketType.values().length];
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType$[main.ordinal()] = 1;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType$[gem.ordinal()] = 2;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType$[china.ordinal()] = 3;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType$[tech.ordinal()] = 4;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType$[hz.ordinal()] = 5;
        $SwitchMap$com$rjhy$newstar$module$quote$quote$quotelist$model$MarketType$[etf.ordinal()] = 6;
    }
}
