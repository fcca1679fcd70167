/*
 * Public-field holder for one indicator record with line values, central top and floor levels and
 * a tip message.
 */
package com.lorneza.data.index.chushi;

public class CSLQBean {
    public Long feedTimestamp;
    public Double floorOfCentral;
    public Double godLine;
    public String market;
    public String period;
    public Double smartGoldLine;
    public String symbol;
    public String tipMessage;
    public Double topOfCentral;
    public Long tradingDay;
}
