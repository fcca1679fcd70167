/*
 * Lists the quote signal kinds, each with a display title, a numeric value code and a colorType
 * sign. Codes run 1 to 22 and then 37 to 51, so they are not contiguous and do not equal ordinal
 * plus one.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms

/**
 * Look entries up by value rather than title: TYPE5 and TYPE37 share the title 大笔买入, and TYPE6 and
 * TYPE38 share 大笔卖出. In colorType, odd codes 1 to 47 have 1 and even codes 2 to 48 have -1. After
 * that, TYPE49 is 0, TYPE50 is 1 and TYPE51 is -1. For example, TYPE1 is 1 and TYPE2 is -1.
 */
enum class QuoteSignalType(val title: String, val value: Int, val colorType: Int) {
    /**
     * 股价发射
     */
    TYPE1("股价发射", 1, 1),

    /**
     * 股价坠落
     */
    TYPE2("股价坠落", 2, -1),

    /**
     * 快速反弹
     */
    TYPE3("快速反弹", 3, 1),

    /**
     * 高台跳水
     */
    TYPE4("高台跳水", 4, -1),

    /**
     * 大笔买入
     */
    TYPE5("大笔买入", 5, 1),

    /**
     * 大笔卖出
     */
    TYPE6("大笔卖出", 6, -1),

    /**
     * 封涨停板
     */
    TYPE7("封涨停板", 7, 1),

    /**
     * 封跌停板
     */
    TYPE8("封跌停板", 8, -1),

    /**
     * 打开涨停
     */
    TYPE9("打开涨停", 9, 1),

    /**
     * 打开跌停
     */
    TYPE10("打开跌停", 10, -1),

    /**
     * 超大笔买入
     */
    TYPE11("超大笔买入", 11, 1),

    /**
     * 超大笔卖出
     */
    TYPE12("超大笔卖出", 12, -1),

    /**
     * 有大买盘
     */
    TYPE13("有大买盘", 13, 1),

    /**
     * 有大卖盘
     */
    TYPE14("有大卖盘", 14, -1),

    /**
     * 竞价上涨
     */
    TYPE15("竞价上涨", 15, 1),

    /**
     * 竞价下跌
     */
    TYPE16("竞价下跌", 16, -1),

    /**
     * 高开5日线
     */
    TYPE17("高开5日线", 17, 1),

    /**
     * 低开5日线
     */
    TYPE18("低开5日线", 18, -1),

    /**
     * 向上缺口
     */
    TYPE19("向上缺口", 19, 1),

    /**
     * 向下缺口
     */
    TYPE20("向下缺口", 20, -1),

    /**
     * 60日新高
     */
    TYPE21("60日新高", 21, 1),

    /**
     * 60日新低
     */
    TYPE22("60日新低", 22, -1),

    /**
     * 大笔买入
     */
    TYPE37("大笔买入", 37, 1),

    /**
     * 大笔卖出
     */
    TYPE38("大笔卖出", 38, -1),

    /**
     * 单笔冲涨
     */
    TYPE39("单笔冲涨", 39, 1),

    /**
     * 单笔冲跌
     */
    TYPE40("单笔冲跌", 40, -1),

    /**
     * 加速拉升
     */
    TYPE41("加速拉升", 41, 1),

    /**
     * 加速下跌
     */
    TYPE42("加速下跌", 42, -1),

    /**
     * 高位回落
     */
    TYPE43("高位回落", 43, 1),

    /**
     * 低位反弹
     */
    TYPE44("低位反弹", 44, -1),

    /**
     * 撑杆跳高
     */
    TYPE45("撑杆跳高", 45, 1),

    /**
     * 平台跳水
     */
    TYPE46("平台跳水", 46, -1),

    /**
     * 区间放量(涨)
     */
    TYPE47("区间放量(涨)", 47, 1),

    /**
     * 区间放量(跌)
     */
    TYPE48("区间放量(跌)", 48, -1),

    /**
     * 区间放量(平)
     */
    TYPE49("区间放量(平)", 49, 0),

    /**
     * 大幅上涨
     */
    TYPE50("大幅上涨", 50, 1),

    /**
     * 大幅下跌
     */
    TYPE51("大幅下跌", 51, -1)
}
