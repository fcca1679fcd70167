/*
 * Public-field record; boxed fields start null, so unset values read as null.
 */
package com.lorneza.data.index.dkTrend;

public class DkTrendBean {

    public Integer sign;
    public String market;
    public Long tradingDay;
    public String period;
    public Long feedTimestamp;
    public String symbol;

}
