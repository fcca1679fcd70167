/*
 * EventBus message carrying the fragment's average stock price change.
 */
package com.soltetec.newstar.module.quote.select.quantificat;

public class QuantificatAverageEvent {
    // 股票的平均涨跌幅
    public double average;

    public QuantificatAverageEvent(double average) {
        this.average = average;
    }
}
