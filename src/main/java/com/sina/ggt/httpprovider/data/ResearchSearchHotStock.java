/*
 * Holds one hot stock from research search: exchange, market, code and name, all strings. Sample
 * values are shown below.
 */
package com.sina.ggt.httpprovider.data;

/**
 * 研报热门股票数据bean
 */
public class ResearchSearchHotStock {


    /**
     * exchange : HK
     * securityMarket : 0
     * securityNo : 02100
     * securityName : 02100
     */

    public String exchange;
    public String securityMarket;
    public String securityNo;
    public String securityName;
}
