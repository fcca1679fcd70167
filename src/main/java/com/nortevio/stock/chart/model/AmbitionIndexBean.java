/*
 * Plain data record with quote text fields such as close, chg and the two limits kept as strings,
 * trade date and time as longs, and a permission flag that starts false.
 */
package com.nortevio.stock.chart.model;

public class AmbitionIndexBean {
    public String chg;
    public String close;
    public String id;
    public String limit1;
    public String limit2;
    public String market;
    public String stockCode;
    public String stockName;
    public long tradeDate;
    public long tradeTime;
    private boolean haveIndexAmbition = false;   //当前是否拥有该指标的权限

    public boolean getHaveIndexAmbition() {
        return haveIndexAmbition;
    }

    public void setHaveIndexAmbition(boolean haveIndexAmbition) {
        this.haveIndexAmbition = haveIndexAmbition;
    }
}
