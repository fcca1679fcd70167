/*
 * Public primitive fields default to 0, so an unset value reads as 0.
 */
package com.lorneza.data.level2;

public class EntrustDetail {
    public long direction;
    public long formSize;
    public long id;
    public long levelNum;
    public long price;
    public long status;
    public long time;
    public long tradingDay;
    public long vol;
}
