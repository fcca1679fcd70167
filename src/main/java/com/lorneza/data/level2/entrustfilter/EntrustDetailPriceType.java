/*
 * The six price levels the order-detail filter can select, each with a code string and a display
 * label: first and second bid, limit-up, first and second ask, and limit-down.
 */
package com.lorneza.data.level2.entrustfilter;

/**
 * Level2 委托明细-委托价格
 */
public enum EntrustDetailPriceType {

    BUY1("BUY1", "买1"),      // 买1
    BUY2("BUY2", "买2"),      // 买2
    UP("UP", "涨停"),      // 涨停
    SELL1("SELL1", "卖1"),            // 卖1
    SELL2("SELL2", "卖2"),            // 卖2
    DOWN("DOWN", "跌停"),            // 跌停
    ;

    private String priceValue;
    private String introduction;

    EntrustDetailPriceType(String name, String introduction) {
        this.priceValue = name;
        this.introduction = introduction;
    }

}
