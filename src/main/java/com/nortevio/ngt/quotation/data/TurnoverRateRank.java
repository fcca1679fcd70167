package com.nortevio.ngt.quotation.data;

/**
 * A row of the turnover rank list, ranked by the turnover ratio in percent.
 */
public class TurnoverRateRank extends RankResult {
    public double turnoverRatio;
}
