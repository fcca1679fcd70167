/*
 * The four order-size categories offered in the Level2 order-detail filter; each constant stores a
 * code string and a display label.
 */
package com.lorneza.data.level2.entrustfilter;

/**
 * Level2 委托明细-委托类型
 */
public enum EntrustDetailBillType {

    SUPER("SUPER", "超大单"),      // 超大单
    BIG("BIG", "大单"),            // 大单
    MIDDLE("MIDDLE", "中单"),       // 中单
    SMALL("SMALL", "小单"),       // 小单
    ;

    private String detailBillTypeValue;
    private String introduction;

    EntrustDetailBillType(String name, String introduction) {
        this.detailBillTypeValue = name;
        this.introduction = introduction;
    }

}
