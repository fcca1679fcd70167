/*
 * EventBus message QuantificatHistoryLoader posts after each history fetch, with both yields
 * already multiplied by 100.
 */
package com.soltetec.newstar.module.quote.select.quantificat;

public class QuantificatYieldEvent {
    // 热门A股的涨跌幅
    public double hotStockYield;
    // 沪深300的涨跌幅
    public double hs300Yield;

    public QuantificatYieldEvent(double hotStockYield, double hs300Yield) {
        this.hotStockYield = hotStockYield;
        this.hs300Yield = hs300Yield;
    }
}
