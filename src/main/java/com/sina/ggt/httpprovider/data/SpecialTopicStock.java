/*
 * A Stock subtype for topic pages. It adds its own code, market, name, exchange and change-value
 * strings.
 */
package com.sina.ggt.httpprovider.data;

import com.lorneza.data.Stock;

/**
 * 专题股票使用
 */
public class SpecialTopicStock extends Stock {

    public String stockCode;

    public String stockMarket;

    public String stockName;

    public String stockExchange;

    //涨跌值
    public String range;
}
