package com.sina.ggt.httpprovider.data.quote;

/**
 * Profit forecast of one year from research reports; the figures come as decimal strings.
 */
public class ReportProfitInfo {
    public String foreYear;
    public String roe;
    public String eps;
    public String pe;
}
