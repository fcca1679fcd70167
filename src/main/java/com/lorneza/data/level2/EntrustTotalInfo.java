/*
 * Public long buy and sell figures; fields default to 0, and averages are stored, not computed.
 */
package com.lorneza.data.level2;

public class EntrustTotalInfo {
    public long buyAvgVol;
    public long buyFormCancel;
    public long buyFormNum;
    public long buyTotalVol;
    public long sellAvgVol;
    public long sellFormCancel;
    public long sellFormNum;
    public long sellTotalVol;
    public long time;
    public long tradingDay;
}
