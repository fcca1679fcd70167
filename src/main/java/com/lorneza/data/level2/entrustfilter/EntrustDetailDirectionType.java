/*
 * The two trade directions, buy and sell, offered in the Level2 order-detail filter, each with a
 * code string and a display label.
 */
package com.lorneza.data.level2.entrustfilter;

/**
 * Level2 委托明细-交易方向
 */
public enum EntrustDetailDirectionType {

    BUY("BUY", "买"),      // 买
    SELL("SELL", "卖"),            // 卖
    ;

    private String detailDirectionValue;
    private String introduction;

    EntrustDetailDirectionType(String name, String introduction) {
        this.detailDirectionValue = name;
        this.introduction = introduction;
    }

}
