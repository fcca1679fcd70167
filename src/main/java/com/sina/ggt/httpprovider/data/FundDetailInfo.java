package com.sina.ggt.httpprovider.data;

/**
 * One day's fund flow of a quotation, in and out per order band: very large (特大单), large (大单),
 * medium (中单) and small (小单). date is the trading day as text, empty for a padding slot.
 */
public class FundDetailInfo {
    public String date;
    public double veryLargeIn;
    public double veryLargeOut;
    public double largeIn;
    public double largeOut;
    public double mediumIn;
    public double mediumOut;
    public double smallIn;
    public double smallOut;
}
