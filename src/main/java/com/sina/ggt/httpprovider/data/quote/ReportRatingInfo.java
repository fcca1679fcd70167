package com.sina.ggt.httpprovider.data.quote;

/**
 * Counts of research report ratings over a span of foreYear months (buy, overweight, neutral,
 * underweight, sell).
 */
public class ReportRatingInfo {
    public int foreYear;
    public int buying;
    public int overweight;
    public int normal;
    public int underweight;
    public int sell;
    public int total;
}
