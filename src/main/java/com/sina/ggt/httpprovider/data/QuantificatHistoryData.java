package com.sina.ggt.httpprovider.data;

/**
 * One day of the quantitative pick history: the CSI 300 yield and the picks' yield, as decimal
 * fraction strings.
 */
public class QuantificatHistoryData {
    public String hs300_p;
    public String data3_p;
}
