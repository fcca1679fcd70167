package com.nortevio.ngt.quotation.data;

/**
 * A row of the amplitude rank list, ranked by the day's amplitude in percent.
 */
public class AmplitudeRank extends RankResult {
    public double amplitude;
}
