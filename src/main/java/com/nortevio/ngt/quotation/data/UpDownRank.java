package com.nortevio.ngt.quotation.data;

/**
 * A row of the up or down rank list, ranked by its change in percent (1.23 = 1.23%).
 */
public class UpDownRank extends RankResult {
    public double upDownPercent;
}
